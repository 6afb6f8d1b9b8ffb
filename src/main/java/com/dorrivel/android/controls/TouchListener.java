/*
 * Callback that receives raw motion events and returns nothing, so it cannot mark an event as
 * consumed.
 */
package com.dorrivel.android.controls;

import android.view.MotionEvent;

public abstract interface TouchListener {
	public abstract void onTouch(MotionEvent event);
}
