package com.dorrivel.android.controls;

/**
 * Callback fired once an event has happened.
 */
public interface OnEventListener {
	/**
	 * What to do on event.
	 */
	void onEvent();
}
