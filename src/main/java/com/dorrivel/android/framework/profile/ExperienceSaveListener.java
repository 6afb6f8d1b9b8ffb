/*
 * Validates and saves a new resume entry from the edit form, then notifies the fragment's
 * callback. Type 1179 input also needs a major for three listed degrees. It is stored as type
 * 1180, with degree and major entries one day earlier. Before storing, the listener leaves the
 * screen and marks the profile for reload. A 1180 entry is pushed forward day by day past dates
 * that already hold a matching entry.
 */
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
	final TypeAheadEditView input, majorInput;
	final Spinner degreeSpinner;
	
	ExperienceSaveListener(ResumeEditFragment fragment, TypeAheadEditView input, Spinner degreeSpinner, TypeAheadEditView majorInput) {
		this.fragment = fragment;
		this.input = input;
		this.degreeSpinner = degreeSpinner;
		this.majorInput = majorInput;
	}

	@Override
	public void onClick(View v) {
			
		String content = input.getText().toString();
		// The tag type of the chosen suggestion decides which validation path and which stored
		// type apply.
		Integer typeId = input.getTagType();
		
		if (typeId == 1179) {
			if (content.isEmpty()) {
				AppUtils.showToast(fragment.getActivity(), R.string.warning_notfillcontent, true);
				AppUtils.showKeyboardDelayed(input);
				return;
			}
			else {	//内容不为空，根据学位判断是否需要专业，如果需要，检查专业内容
				// The spinner must have a selected item. Only the three listed degrees make the
				// major field mandatory.
				String degree = degreeSpinner.getSelectedItem().toString();
				if (("学士".equals(degree) || "硕士".equals(degree) || "博士".equals(degree)) && majorInput.getText().toString().isEmpty()) {
					AppUtils.showToast(fragment.getActivity(), R.string.warning_notfillcontent, true);
					AppUtils.showKeyboardDelayed(majorInput);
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
		
		if (ProfileStore.getProfile() == null) {
			AppUtils.showToast(fragment.getActivity(), "你还没登录！", true);
			return;
		}
		// Marking a pending reload and going back both happen before any entry is stored.
		ProfileStore.markPendingReload();
		fragment.getActivity().onBackPressed();
		
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		int sec = c.get(Calendar.SECOND);
		// The -1 ids and empty strings are the defaults for any type other than 1179. Only that
		// type fills them, and it is switched to 1180.
		Integer majorTypeId = -1, degreeTypeId = -1;
		String degreeText = "", majorText = "";
		if (typeId == 1179) {
			typeId = 1180;
			majorTypeId = majorInput.getTagType();
			degreeTypeId = 1247;
			majorText = majorInput.getText().toString();
			degreeText = degreeSpinner.getSelectedItem().toString();
		}
			
		// fragment.month is 1-based, hence the -1. The day is 1 and the time of day is the current
		// one.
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
		Boolean entryAdded = ProfileStore.addEntry(new ResumeEntry(content, typeId, ca.getTime()));
		
		// Degree and major entries sit one day before the main entry. ProfileEditFragment and
		// TagDeleteListener look them up at exactly that offset.
		ca.add(Calendar.DATE, -1);
		Boolean degreeAdded = true, majorAdded = true;
		// The -1 sentinels mean the input was not type 1179, so no degree or major entry is
		// added.
		if (degreeTypeId != -1) //毕业生
			if (!degreeText.isEmpty()) {	//学位名称不为空
				degreeAdded = ProfileStore.addEntry(new ResumeEntry(degreeText, degreeTypeId, ca.getTime()));
			}
		if (majorTypeId != -1) //毕业生
			if (!majorText.isEmpty()) {	//专业名称不为空
				majorAdded = ProfileStore.addEntry(new ResumeEntry(majorText, majorTypeId, ca.getTime()));
			} else {
				//如果专业名为空添加“未知”
				majorAdded = ProfileStore.addEntry(new ResumeEntry("未知", majorTypeId, ca.getTime()));
			}
		// The callback fires only when every add reported success. For types without degree or
		// major, both of those flags stay true.
		if (entryAdded && majorAdded && degreeAdded && fragment.callback != null) {
			fragment.callback.onMonthSelected(fragment.year, fragment.month);
		}
	}

}
