package com.dorrivel.slidingmenu;

/**
 * Called when the menu has fully opened.
 */
public interface OnMenuOpenedListener {
	/**
	 * Runs when a slide to open ends, also when the menu was already open.
	 */
	public void onMenuOpened();
}
