/*
 * Reconfigures the resume entry form whenever a different category radio button is checked. The
 * button checked before, kept in the fragment's shared checkedRadio field, goes back to gray, and
 * the new one takes the category colour, which the OK button also takes. Each category sets its
 * own tag type and hint on the main input, and only the school case shows the major field and the
 * degree spinner. Last, the main input switches between number and text entry, and the keyboard
 * restarts only when that type actually changes.
 */
package com.dorrivel.android.framework.profile;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.TypeAheadEditView;
import com.dorrivel.android.tools.AppUtils;

class CategoryCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final ResumeEditFragment fragment;
	final View rootView;
	final TypeAheadEditView inputEdit;
	final TypeAheadEditView majorEdit;
	final Spinner degreeSpinner;
	final TextView okButton;

	CategoryCheckedListener(ResumeEditFragment owner, View rootView,
			TypeAheadEditView inputEdit, TypeAheadEditView majorEdit,
			Spinner degreeSpinner, TextView okButton) {
		this.fragment = owner;
		this.rootView = rootView;
		this.inputEdit = inputEdit;
		this.majorEdit = majorEdit;
		this.degreeSpinner = degreeSpinner;
		this.okButton = okButton;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Null before the first check, since the fragment starts with no checked button; after
		// that it holds the button to reset.
		if (fragment.checkedRadio != null) {
			fragment.checkedRadio.setTextColor(Color.BLACK);
			fragment.checkedRadio.setBackgroundColor(AppUtils.getColor(R.color.default_foreground_lightgray));
		}
		// The id is looked up under rootView, so checkedId must belong to a view inside it, and
		// the cast expects a RadioButton.
		fragment.checkedRadio = (RadioButton) rootView.findViewById(checkedId);
		fragment.checkedRadio.setTextColor(Color.WHITE);
		switch (checkedId) {
		case R.id.CategoryJobtitle:
			fragment.checkedRadio.setBackgroundColor(AppUtils.getColor(R.color.jobtitle));
			inputEdit.setTagType(1176);
			inputEdit.setHint(fragment.getString(R.string.AddJobTitleHint));
			// Hidden again here because an earlier school selection may have shown them.
			majorEdit.setVisibility(View.GONE);
			degreeSpinner.setVisibility(View.GONE);
			okButton.setText(R.string.ok_jobtitle);
			okButton.setBackgroundColor(AppUtils.getColor(R.color.jobtitle));
			break;
		case R.id.CategoryCompany:
			fragment.checkedRadio.setBackgroundColor(AppUtils.getColor(R.color.company));
			inputEdit.setTagType(1177);
			inputEdit.setHint(fragment.getString(R.string.AddCompanyHint));
			majorEdit.setVisibility(View.GONE);
			degreeSpinner.setVisibility(View.GONE);
			okButton.setText(R.string.ok_company);
			okButton.setBackgroundColor(AppUtils.getColor(R.color.company));
			break;
		case R.id.CategorySalary:
			fragment.checkedRadio.setBackgroundColor(AppUtils.getColor(R.color.salary));
			inputEdit.setTagType(7);
			inputEdit.setHint(fragment.getString(R.string.AddSalaryHint));
			majorEdit.setVisibility(View.GONE);
			degreeSpinner.setVisibility(View.GONE);
			okButton.setText(R.string.ok_salary);
			okButton.setBackgroundColor(AppUtils.getColor(R.color.salary));
			break;
		case R.id.CategorySchool:
			fragment.checkedRadio.setBackgroundColor(AppUtils.getColor(R.color.school));
			inputEdit.setTagType(1179);
			inputEdit.setHint(fragment.getString(R.string.AddSchoolHint));
			majorEdit.setVisibility(View.VISIBLE);
			majorEdit.setTagType(1244);
			majorEdit.setHint(fragment
					.getString(R.string.AddMajorHint));
			degreeSpinner.setVisibility(View.VISIBLE);
			okButton.setText(R.string.ok_school);
			okButton.setBackgroundColor(AppUtils.getColor(R.color.school));
			break;
		// An unknown id keeps the white text but sets no new background and leaves the inputs as
		// they were; the input type below still falls to text.
		default:
			break;
		}
		// Fetched for every category but used only when the input type changes.
		InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (checkedId == R.id.CategorySalary) {
			// For example, moving from company to salary changes TYPE_CLASS_TEXT to
			// TYPE_CLASS_NUMBER, and restartInput makes the keyboard pick up the numeric type.
			if (inputEdit.getInputType() != InputType.TYPE_CLASS_NUMBER) {
				inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				if (imm != null) {
					imm.restartInput(inputEdit);
				}
			}
		} else {
			if (inputEdit.getInputType() != InputType.TYPE_CLASS_TEXT) {
				inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				if (imm != null) {
					imm.restartInput(inputEdit);
				}
			}
		}
	}
}
