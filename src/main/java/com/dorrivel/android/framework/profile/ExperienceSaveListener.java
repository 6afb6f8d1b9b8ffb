package com.dorrivel.android.framework.profile;

import android.view.View;
import android.widget.Spinner;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.TypeAheadEditView;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import unnamed.ResumeEntry;

/**
 * 保存新增经历的点击事件监听器
 */
class ExperienceSaveListener implements View.OnClickListener {
	
	final ResumeEditFragment fragment;
	final TypeAheadEditView input, schoolInput;
	final Spinner degreeSpinner;
	
	ExperienceSaveListener(ResumeEditFragment fragment, TypeAheadEditView input, Spinner degreeSpinner, TypeAheadEditView schoolInput) {
		this.fragment = fragment;
		this.input = input;
		this.degreeSpinner = degreeSpinner;
		this.schoolInput = schoolInput;
	}

	@Override
	public void onClick(View v) {
			
		String content = input.getText().toString();
		// Comparing this Integer with an int literal unboxes it, so getTagType must not return
		// null.
		Integer typeId = input.getTagType();
		
		if (typeId == 1179) {
			if (content.isEmpty()) {
				AppUtils.showToast(fragment.getActivity(), R.string.warning_notfillcontent, true);
				AppUtils.showKeyboardDelayed(input);
				return;
			}
			else {	//内容不为空，根据学位判断是否需要学校，如果需要，检查学校内容
				// The spinner must have a selected item. Only the three listed degrees make the
				// school field mandatory.
				String degree = degreeSpinner.getSelectedItem().toString();
				if (("学士".equals(degree) || "硕士".equals(degree) || "博士".equals(degree)) && schoolInput.getText().toString().isEmpty()) {
					AppUtils.showToast(fragment.getActivity(), R.string.warning_notfillcontent, true);
					AppUtils.showKeyboardDelayed(schoolInput);
					return;
				}
			}
		}
		else {
			if (content.isEmpty()) {
				AppUtils.showToast(fragment.getActivity(), R.string.warning_notfillcontent, true);
				AppUtils.showKeyboardDelayed(input);
				return;
			}
		}
		
		// With no profile loaded, nothing is stored and the screen stays open.
		if (ProfileStore.getProfile() == null) {
			AppUtils.showToast(fragment.getActivity(), "你还没登录！", true);
			return;
		}
		ProfileStore.markPendingReload();
		fragment.getActivity().onBackPressed();
		
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		int sec = c.get(Calendar.SECOND);
		Integer schoolTypeId = -1, degreeTypeId = -1;
		String degreeText = "", schoolText = "";
		if (typeId == 1179) {
			typeId = 1180;
			schoolTypeId = schoolInput.getTagType();
			degreeTypeId = 1247;
			schoolText = schoolInput.getText().toString();
			degreeText = degreeSpinner.getSelectedItem().toString();
		}
			
		// Calendar months are 0-based and fragment.month is 1-based, so month 6 becomes index 5.
		// The entry uses day 1 with the current time of day.
		GregorianCalendar ca = new GregorianCalendar(fragment.year, fragment.month-1, 1, hour, min, sec);
		
		//如果是毕业生经历检查是不是同一个月已经存在两个毕业生经历
		if (typeId == 1180) {
			ResumeEntry entry = new ResumeEntry(content, typeId, ca.getTime());
			int num = 0;
			List<ResumeEntry> exist = ProfileStore.getProfile().findEntries(entry);
			// 已存在时顺延一天，直到找到未被占用的日期
			while (exist != null && exist.size() > 0) { //存在
				++num;
				ca.add(Calendar.DATE, 1);
				entry = new ResumeEntry(content, typeId, ca.getTime());
				exist = ProfileStore.getProfile().findEntries(entry);
			}
			if (num >= 2) {
				AppUtils.showToast("您在同一个月的毕业次数过多！");
				return;
			}
		}
		//添加进本地数据列表
		Boolean ret1 = ProfileStore.addEntry(new ResumeEntry(content, typeId, ca.getTime()));
		
		// Degree and school entries sit one day before the main entry. ProfileEditFragment and
		// TagDeleteListener look them up at exactly that offset.
		ca.add(Calendar.DATE, -1);
		Boolean ret2 = true, ret3 = true;
		// The -1 sentinels mean the input was not type 1179, so no degree or school entry is
		// added.
		if (degreeTypeId != -1) //毕业生
			if (!degreeText.isEmpty()) {	//学位名称不为空
				ret2 = ProfileStore.addEntry(new ResumeEntry(degreeText, degreeTypeId, ca.getTime()));
			}
		if (schoolTypeId != -1) //毕业生
			if (!schoolText.isEmpty()) {	//学校名称不为空
				ret3 = ProfileStore.addEntry(new ResumeEntry(schoolText, schoolTypeId, ca.getTime()));
			} else {
				//如果学校名为空添加“未知”
				ret3 = ProfileStore.addEntry(new ResumeEntry("未知", schoolTypeId, ca.getTime()));
			}
		// Any entry that was not added leaves the list unrefreshed. The flags default to true when
		// their entry does not apply.
		if (ret1 && ret3 && ret2 && fragment.callback != null) {
			fragment.callback.onMonthSelected(fragment.year, fragment.month);
		}
	}

}
