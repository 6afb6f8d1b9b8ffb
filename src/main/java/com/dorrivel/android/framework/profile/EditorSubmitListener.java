/*
 * Submits the change-password form from the keyboard: on Done the edited view loses focus and the
 * submit button's click listener runs, and other actions are left to default handling.
 */
package com.dorrivel.android.framework.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorSubmitListener implements TextView.OnEditorActionListener {

	final ChangePasswordFragment owner;
	final TextView submitButton;

	EditorSubmitListener(final ChangePasswordFragment owner, final TextView submitButton) {
		this.owner = owner;
		this.submitButton = submitButton;
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		if (EditorInfo.IME_ACTION_DONE == actionId) {
			v.clearFocus();
			submitButton.performClick();
			return true;
		}
		return false;
	}

}
