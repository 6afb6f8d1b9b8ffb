/*
 * Makes the keyboard's Done action on the user-name editor act as a tap on the edit button, which
 * in edit mode stores the name and leaves edit mode.
 */
package com.dorrivel.android.framework.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

class EditorDoneClickListener implements TextView.OnEditorActionListener {
	final ProfileInfoFragment fragment;
	final ImageView editButton;

	EditorDoneClickListener(ProfileInfoFragment owner, ImageView editButton) {
		this.fragment = owner;
		this.editButton = editButton;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			editButton.performClick();
			// Returning true consumes Done; any other action returns false so the field's default
			// handling runs.
			return true;
		}
		return false;
	}
}
