package com.dorrivel.android.framework.profile;

import android.view.View;

/**
 * Opens the phone registration in place of the login form. It is kept off the back stack, as the
 * callbacks after registering switch pages without one.
 */
class RegisterLinkClickListener implements View.OnClickListener {
	final ProfileInfoFragment fragment;

	RegisterLinkClickListener(ProfileInfoFragment owner) {
		fragment = owner;
	}

	@Override
	public void onClick(View v) {
		// Unlike the reset form, this replace adds no back stack entry, so Back cannot undo it.
		fragment.replaceFragment(new RegisterWithPhoneFragment()).commit();
	}
}
