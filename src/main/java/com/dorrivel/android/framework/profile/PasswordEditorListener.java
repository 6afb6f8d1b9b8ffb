/*
 * On the keyboard's Done action, clears focus from the given password field and clicks the submit
 * button, so the form is sent without a tap. The field that loses focus is the stored one, not the
 * view that raised the action.
 */
package com.dorrivel.android.framework.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class PasswordEditorListener implements TextView.OnEditorActionListener {

	final ChangePasswordFragment owner;
	final EditText passwordField;
	final TextView submitButton;

	PasswordEditorListener(final ChangePasswordFragment owner, final EditText passwordField,
			final TextView submitButton) {
		this.owner = owner;
		this.passwordField = passwordField;
		this.submitButton = submitButton;
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		if (EditorInfo.IME_ACTION_DONE == actionId) {
			passwordField.clearFocus();
			submitButton.performClick();
			return true;
		}
		return false;
	}

}
