/*
 * Opens the fragment's date picker at the current year, passing the root view and true as its last
 * argument.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import com.dorrivel.android.tools.AppUtils;

class SaveClickListener implements View.OnClickListener {
	
	SaveClickListener(ProfileEditFragment fragment){
		this.outer = fragment;
	}
	
	final ProfileEditFragment outer;
	
	@Override
	public void onClick(View v) {
		outer.showDatePicker(AppUtils.getCurrentYear(), outer.rootView, true);
	}
}
