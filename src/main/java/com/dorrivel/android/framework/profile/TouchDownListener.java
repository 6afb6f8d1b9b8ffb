/*
 * Hides the soft keyboard on the first touch of a gesture in the SkillFragment view, and returns
 * false so the touch still reaches the view's own handling.
 */
package com.dorrivel.android.framework.profile;

import android.view.MotionEvent;
import android.view.View;

class TouchDownListener implements View.OnTouchListener {

	final SkillFragment owner;

	TouchDownListener(final SkillFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// Masking drops the pointer-index bits, so multi-touch down events still match
		// ACTION_DOWN.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			owner.hideSoftInput();
			break;
		default:
			break;
		}
		return false;
	}

}
