/*
 * Opens the change-password page in place of this page, hiding the keyboard first and adding the
 * swap to the back stack so Back returns here.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
	final ProfileInfoFragment fragment;

	ChangePasswordClickListener(ProfileInfoFragment owner) {
		fragment = owner;
	}

	@Override
	public void onClick(View v) {
		fragment.hideSoftInput();
		fragment.replaceFragment(new ChangePasswordFragment()).addToBackStack(null).commit();
	}
}
