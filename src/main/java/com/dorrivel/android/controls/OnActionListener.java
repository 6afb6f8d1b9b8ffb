/*
 * Single no-argument callback, invoked when some action occurs.
 */
package com.dorrivel.android.controls;

public interface OnActionListener {
	public void onAction();
}
