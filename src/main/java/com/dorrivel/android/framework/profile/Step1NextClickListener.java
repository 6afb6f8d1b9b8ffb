/*
 * Moves from step one to step two of the recommendation flow. At least one of the company and
 * school fields must be non-blank. For each field whose text changed, the stored entry is
 * replaced. One entry goes to RecommendStep2Fragment: the company if one was given, otherwise the
 * school.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.TypeAheadEditView;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

import java.util.Calendar;
import java.util.Date;

import unnamed.ResumeEntry;

class Step1NextClickListener implements View.OnClickListener {

	final RecommendStep1Fragment owner;
	final TypeAheadEditView companyField;
	final TypeAheadEditView schoolField;

	Step1NextClickListener(final RecommendStep1Fragment owner, final TypeAheadEditView companyField,
			final TypeAheadEditView schoolField) {
		this.owner = owner;
		this.companyField = companyField;
		this.schoolField = schoolField;
	}

	@Override
	public void onClick(final View v) {
		owner.hideSoftInput();
		final String companyText = companyField.getText().toString().trim();
		final String schoolText = schoolField.getText().toString().trim();
		if (companyText.length() == 0 && schoolText.length() == 0) {
			AppUtils.showToast(owner.getActivity(), R.string.warning_notfillcontent);
			return;
		}
		ResumeEntry targetEntry = null;
		if (companyText.length() > 0) {
			// A new entry is made only when there is none or the trimmed text differs from its
			// name; the old entry is removed first so this screen keeps a single company entry.
			if (owner.companyTag == null || !companyText.equals(owner.companyTag.getName())) {
				if (owner.companyTag != null) {
					ProfileStore.removeEntry(owner.companyTag);
				}
				owner.companyTag = new ResumeEntry(companyText, 1177, new Date());
				ProfileStore.addEntry(owner.companyTag);
			}
			targetEntry = owner.companyTag;
		}
		if (schoolText.length() > 0) {
			if (owner.schoolTag == null || !schoolText.equals(owner.schoolTag.getName())) {
				if (owner.schoolTag != null) {
					ProfileStore.removeEntry(owner.schoolTag);
				}
				final Calendar calendar = Calendar.getInstance();
				// The school entry is dated one day before now: a click on the 10th gives a date
				// on the 9th at the same time of day.
				calendar.add(Calendar.DAY_OF_MONTH, -1);
				owner.schoolTag = new ResumeEntry(schoolText, 1180, calendar.getTime());
				ProfileStore.addEntry(owner.schoolTag);
			}
			// The company wins when both fields are filled, but the school entry is still saved.
			if (targetEntry == null) {
				targetEntry = owner.schoolTag;
			}
		}
		// targetEntry cannot be null here, because the method already returned when both fields
		// were blank.
		owner.replaceFragment(new RecommendStep2Fragment(targetEntry)).addToBackStack(null).commit();
	}

}
