/*
 * Builds the form for adding one resume entry for the year and month shown in the title. initForm
 * fills the degree list, starts a cached request whose TagListCallback may replace that list, and
 * attaches length watchers to the main and major inputs. The category radio group, degree spinner,
 * OK button and Done key are each tied to a listener that uses this fragment's fields, chiefly
 * checkedRadio, which CategoryCheckedListener updates. The callback field is set from outside
 * through setCallback.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.TypeAheadEditView;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.HttpTask;
import com.dorrivel.android.tools.ProfileStore;

import java.util.ArrayList;

public class ResumeEditFragment extends BaseFragment {

	ArrayList<String> degreeList = null;
	int year, month;
	RadioButton checkedRadio;
	OnMonthSelectedListener callback;
	
	public ResumeEditFragment()
	{
		// With these defaults the title ends in year 1900, month 0.
		this(1900, 0);
	}
	
	public ResumeEditFragment(int year, int month)
	{
		super();
		this.year = year;
		this.month = month;
		// Null tells CategoryCheckedListener there is no earlier button to reset.
		checkedRadio = null;
	}
	
	private void initForm(View view)
	{
		TypeAheadEditView editBox = (TypeAheadEditView) view.findViewById(R.id.resumeEditTextBox);
		editBox.addTextChangedListener(new ResumeTextWatcher(this, editBox));
		// 1176 is the tag type CategoryCheckedListener sets for job title; the OK button's text
		// and colour below match that same starting category.
		editBox.setTagType(1176);
		final TypeAheadEditView majorEditBox = (TypeAheadEditView)view.findViewById(R.id.majorEditTextBox);
		majorEditBox.addTextChangedListener(new MajorTextWatcher(this, majorEditBox));
		majorEditBox.setTagType(1244);
		
		degreeList = new ArrayList<String>();
		degreeList.add("学士");
		degreeList.add("硕士");
		degreeList.add("博士");
		degreeList.add("大专");
		degreeList.add("高职");
		degreeList.add("高中");
		degreeList.add("中专");
		degreeList.add("初中");
		degreeList.add("小学");
		String tagURL = AppUtils.getString(R.string.JSON_URL)+AppUtils.getString(R.string.JSON_SUBURL_TAGINFO_GETTAGS)+"1247/0/8";
		// The request uses the configured timeouts and may be served from cache; its reply goes
		// only to TagListCallback.
		HttpTask tagTask = new HttpTask(null, 
				ProfileStore.getClientConfig().getConnectTimeout(),
				ProfileStore.getClientConfig().getReadTimeout(),
				new TagListCallback(this));
		tagTask.setUseCache(true);
		tagTask.start(new String[] {tagURL});
		final Spinner degreeSpinner = (Spinner) view.findViewById(R.id.degreeEditTextBox);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, degreeList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		degreeSpinner.setAdapter(dataAdapter);
		degreeSpinner.setOnItemSelectedListener(new DegreeSelectedListener(this, degreeSpinner, majorEditBox));
		TextView okBtn = (TextView)view.findViewById(R.id.okBtn);
		okBtn.setText(R.string.ok_jobtitle);
		okBtn.setBackgroundColor(AppUtils.getColor(R.color.jobtitle));
		RadioGroup toggle = (RadioGroup) view.findViewById(R.id.radioGroupTagType);
		toggle.setOnCheckedChangeListener(new CategoryCheckedListener(this, view, editBox, majorEditBox, degreeSpinner, okBtn));
		toggle.getViewTreeObserver().addOnGlobalLayoutListener(new ClickFirstRadioOnLayout(this, toggle));
		view.findViewById(R.id.okBtn).setOnClickListener(new ExperienceSaveListener(this, editBox, degreeSpinner, majorEditBox));
		editBox.setOnEditorActionListener(new EditorDoneListener2(this, view));
	}
	
	@Override
	protected void initContent(View rootView) {
		initForm(rootView);
	}

	public void setCallback(OnMonthSelectedListener callback)
	{
		this.callback = callback;
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.user_resume_edit;
	}

	@Override
	protected String getTitle() {
		// Year and month are shown as stored; the defaults give 1900 and 0.
		return "新增经历　" + year + "年" + month + "月";
	}

}
