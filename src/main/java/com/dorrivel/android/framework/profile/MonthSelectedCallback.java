/*
 * Callback handed to the ResumeEditFragment opened from the picker. After a save it redraws the
 * timeline, rebuilds the experience list and updates the no-experience message, ignoring year and
 * month.
 */
package com.dorrivel.android.framework.profile;

class MonthSelectedCallback implements OnMonthSelectedListener {

	final DatePickerDialogListener parent;
	
	MonthSelectedCallback(DatePickerDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public void onMonthSelected(int year, int month) {
		parent.fragment.timeLine.requestLayoutUpdate();
		parent.fragment.refreshExperienceList();
		parent.fragment.updateNoExpMessage();
	}
}
