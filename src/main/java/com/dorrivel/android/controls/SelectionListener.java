/*
 * Told when an item on a page is switched on or off, and when the selection is dismissed.
 */
package com.dorrivel.android.controls;

public abstract interface SelectionListener {

	public abstract void onChanged(boolean on, int page, int item);

	public abstract void onDismiss();
}
