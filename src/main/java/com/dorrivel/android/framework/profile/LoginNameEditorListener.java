/*
 * Handles the keyboard's Next action on the login name field by moving focus to the password
 * field.
 */
package com.dorrivel.android.framework.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Next moves focus from the name field to the password field.
 */
class LoginNameEditorListener implements TextView.OnEditorActionListener {
	final ProfileInfoFragment fragment;
	final EditText passwordEdit;

	LoginNameEditorListener(ProfileInfoFragment owner, EditText pwdEdit) {
		fragment = owner;
		passwordEdit = pwdEdit;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (EditorInfo.IME_ACTION_NEXT == actionId) {
			v.clearFocus();
			passwordEdit.requestFocus();
			// Returning true marks Next as handled; for any other action it returns false, so the
			// field's default behaviour runs.
			return true;
		}
		return false;
	}
}
