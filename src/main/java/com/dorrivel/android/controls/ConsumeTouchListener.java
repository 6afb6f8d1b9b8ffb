/*
 * Touch listener that reports every event as handled, so touches on the attached view go no
 * further.
 */
package com.dorrivel.android.controls;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
	final BaseEndlessListView owner;

	ConsumeTouchListener(BaseEndlessListView list) {
		owner = list;
	}

	@Override
	public boolean onTouch(View container, MotionEvent event) {
		return true;
	}
}
