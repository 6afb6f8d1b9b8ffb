/*
 * Runs after the month editor reports a choice. It reaches ProfileFragment through the dialog
 * listener, then redraws the timeline, the experience cards and the empty message; the reported
 * year and month are not used.
 */
package com.dorrivel.android.framework.profile;

class RefreshAfterCalendarListener implements
		OnMonthSelectedListener {
	final DatePickerDialogClickListener dialogListener;

	RefreshAfterCalendarListener(
			DatePickerDialogClickListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	@Override
	public void onMonthSelected(int year, int month) {
		this.dialogListener.owner.timeLineView.requestLayoutUpdate();
		this.dialogListener.owner.refreshExperienceList();
		this.dialogListener.owner.updateNoExperienceMessage();
	}
}
