/*
 * On the keyboard's Next action in the change-password form, moves focus from the edited field to
 * the given input field.
 */
package com.dorrivel.android.framework.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class EditorNextFocusListener implements TextView.OnEditorActionListener {

	final ChangePasswordFragment owner;
	final EditText inputField;

	EditorNextFocusListener(final ChangePasswordFragment owner, final EditText inputField) {
		this.owner = owner;
		this.inputField = inputField;
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		if (EditorInfo.IME_ACTION_NEXT == actionId) {
			// Clearing the current focus first leaves only the target focused; returning true
			// marks the action as handled, while other actions fall through.
			v.clearFocus();
			inputField.requestFocus();
			return true;
		}
		return false;
	}

}
