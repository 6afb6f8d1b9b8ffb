package com.dorrivel.slidingmenu;

/**
 * Called when the menu has fully closed.
 */
public interface OnMenuClosedListener {
	/**
	 * Runs when a slide to closed has finished, even when the menu was already closed.
	 */
	public void onMenuClosed();
}
