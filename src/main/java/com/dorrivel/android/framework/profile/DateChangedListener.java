/*
 * Copies the picker's spinner values into ProfileFragment's pickerYear and pickerMonth on every
 * change, and the dialog's OK handler later reads them from there.
 */
package com.dorrivel.android.framework.profile;

import android.widget.DatePicker;

class DateChangedListener implements DatePicker.OnDateChangedListener {
	final ProfileFragment owner;
	final boolean isChooseYear;
	final int datePickerYear;

	DateChangedListener(ProfileFragment owner, boolean isChooseYear,
			int datePickerYear) {
		this.owner = owner;
		this.isChooseYear = isChooseYear;
		this.datePickerYear = datePickerYear;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// In month-only mode the year stays fixed at the dialog's year, whatever year the picker
		// reports.
		if (isChooseYear) {
			owner.pickerYear = year;
		} else {
			owner.pickerYear = datePickerYear;
		}
		owner.pickerMonth = monthOfYear;
	}
}
