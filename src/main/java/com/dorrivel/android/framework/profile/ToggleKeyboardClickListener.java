/*
 * Shows or hides the soft keyboard on a click by asking InputMethodManager to toggle it; with
 * HIDE_IMPLICIT_ONLY, the hide side applies only to a keyboard that was not shown explicitly.
 */
package com.dorrivel.android.framework.profile;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ToggleKeyboardClickListener implements View.OnClickListener {

	final SkillFragment owner;

	ToggleKeyboardClickListener(final SkillFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		final InputMethodManager imm =
				(InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

}
