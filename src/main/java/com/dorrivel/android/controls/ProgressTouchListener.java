/*
 * Touch listener that returns true for every event, so touches on an expanded row's content are
 * consumed rather than passed on.
 */
package com.dorrivel.android.controls;

import android.view.MotionEvent;
import android.view.View;

class ProgressTouchListener implements View.OnTouchListener {
	final ExpandLoadCallback owner;

	ProgressTouchListener(ExpandLoadCallback callback) {
		this.owner = callback;
	}

	@Override
	public boolean onTouch(View container, MotionEvent event) {
		return true;
	}
}
