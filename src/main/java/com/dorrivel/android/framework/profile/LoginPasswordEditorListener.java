/*
 * Ties the password field's Done action to the login save button, so finishing the password runs
 * the same checks and login request as a tap.
 */
package com.dorrivel.android.framework.profile;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dorrivel.android.R;

/**
 * Done submits the form by clicking the Save button.
 */
class LoginPasswordEditorListener implements TextView.OnEditorActionListener {
	final ProfileInfoFragment fragment;
	final View rootView;

	LoginPasswordEditorListener(ProfileInfoFragment owner, View rootView) {
		this.fragment = owner;
		this.rootView = rootView;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (EditorInfo.IME_ACTION_DONE == actionId) {
			v.clearFocus();
			// The button is looked up by id on each Done under the view given at construction, so
			// that view must contain loginSaveBtn.
			rootView.findViewById(R.id.loginSaveBtn).performClick();
			return true;
		}
		return false;
	}
}
