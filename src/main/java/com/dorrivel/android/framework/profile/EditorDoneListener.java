/*
 * Lets the keyboard's Done action press the SkillFragment add button, so a tag added from the
 * keyboard takes the same click path as a tap.
 */
package com.dorrivel.android.framework.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorDoneListener implements TextView.OnEditorActionListener {

	final SkillFragment owner;

	EditorDoneListener(final SkillFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			owner.addTagButton.performClick();
			// True consumes Done; any other action returns false so default handling runs.
			return true;
		}
		return false;
	}

}
