/*
 * Copies date picker changes into the edit fragment's selectedYear and selectedMonth, either
 * taking the picked year or pinning it to a fixed fallback year.
 */
package com.dorrivel.android.framework.profile;

import android.widget.DatePicker;

class DateChangeListener implements DatePicker.OnDateChangedListener {
	
	DateChangeListener(ProfileEditFragment host, boolean useYear, int defaultYear){
		this.host = host;
		this.useSelected = useYear;
		this.fallbackValue = defaultYear;
	}
		
	final ProfileEditFragment host;
	final boolean useSelected;
	final int fallbackValue;

	@Override
	public void onDateChanged(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
		if(useSelected){
			host.selectedYear = selectedYear;
		} else {
			host.selectedYear = fallbackValue;
		}
		// The month is stored as the picker reports it, zero-based, in both year modes.
		host.selectedMonth = monthOfYear;
	}
}
