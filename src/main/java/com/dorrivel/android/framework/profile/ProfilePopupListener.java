package com.dorrivel.android.framework.profile;

import com.dorrivel.android.controls.SelectionListener;

/**
 * Treats the selected resource id as the year to open the picker at.
 */
class ProfilePopupListener implements SelectionListener {
	
	ProfilePopupListener(ProfileEditFragment fragment){
		this.outer = fragment;
	}
	
	final ProfileEditFragment outer;
	
	@Override
	public void onDismiss() {}

	@Override
	public void onChanged(boolean wasSelected, int resourceId, int level) {
		// Deselection events are ignored.
		if(wasSelected){
			int year = resourceId;
			outer.showDatePicker(year, outer.rootView, false);
		}
	}
}
