/*
 * Clears the search view's focus when a touch starts on the result list; other touch actions are
 * ignored.
 */
package com.dorrivel.android.framework;

import android.view.MotionEvent;

import com.dorrivel.android.controls.TouchListener;

class ListTouchListener implements TouchListener {
	final ListSearchActivity activity;

	ListTouchListener(ListSearchActivity c) {
		activity = c;
	}

	@Override
	public void onTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.searchView.clearFocus();
		}
	}
}
