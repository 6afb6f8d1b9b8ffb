package com.dorrivel.android.framework.profile;

import android.view.View;

/**
 * Opens the phone registration from the login form; Back returns to the form.
 */
class RegisterLinkClickListener implements View.OnClickListener {
	final ProfileInfoFragment fragment;

	RegisterLinkClickListener(ProfileInfoFragment owner) {
		fragment = owner;
	}

	@Override
	public void onClick(View v) {
		fragment.replaceFragment(new RegisterWithPhoneFragment()).addToBackStack(null).commit();
	}
}
