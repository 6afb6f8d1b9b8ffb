package com.dorrivel.android.framework.profile;

import com.dorrivel.android.controls.SelectionListener;

/**
 * Opens the month picker at the year the cross was dragged to.
 */
class ProfilePopupListener implements SelectionListener {
	
	ProfilePopupListener(ProfileEditFragment fragment){
		this.outer = fragment;
	}
	
	final ProfileEditFragment outer;
	
	@Override
	public void onDismiss() {}

	@Override
	public void onChanged(boolean selected, int year, int month) {
		// Deselection events are ignored.
		if(selected){
			outer.showDatePicker(year, outer.rootView, false);
		}
	}
}
