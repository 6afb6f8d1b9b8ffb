/*
 * Handles both buttons of the month dialog built by ProfileEditFragment.showDatePicker. Either
 * button closes the dialog and clears the picker flag. Confirming a month that is not in the
 * future opens a ResumeEditFragment for it on the back stack.
 */
package com.dorrivel.android.framework.profile;

import android.content.DialogInterface;

import com.dorrivel.android.tools.AppUtils;

import java.util.Calendar;

/**
 * 选择字段的确认/取消点击事件监听器
 */
class DatePickerDialogListener implements DialogInterface.OnClickListener {
	
	final ProfileEditFragment fragment;
	
	DatePickerDialogListener(ProfileEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		fragment.pickerShowing = false;
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Calendar ca = Calendar.getInstance();
			// The date is day 1 of the chosen month at the current time of day, so any month up to
			// the current one is never after now, while a later month is.
			ca.set(fragment.selectedYear, fragment.selectedMonth, 1);
			// 如果选择日期处于未来时刻给出提示，否则显示下级编辑菜单
			if (ca.after(Calendar.getInstance())) {
				AppUtils.showToast(fragment.getActivity(), "抱歉，你选择的日期是未来！", true);
			} else {
				// selectedMonth is 0-based like Calendar, so it is passed on 1-based.
				ResumeEditFragment newFragment = new ResumeEditFragment(fragment.selectedYear, fragment.selectedMonth+1);
				newFragment.setCallback(new MonthSelectedCallback(this));
				fragment.replaceFragment(newFragment)
					.addToBackStack(null)
					.commit();
			}
		}
	}
}
