/*
 * Replaces this page with the password-recovery page and adds the swap to the back stack, so Back
 * returns to the login form.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
	final ProfileInfoFragment fragment;

	ForgotPasswordClickListener(ProfileInfoFragment owner) {
		fragment = owner;
	}

	@Override
	public void onClick(View v) {
		fragment.replaceFragment(new FindPasswordFragment()).addToBackStack(null).commit();
	}
}
