package com.dorrivel.slidingmenu;

/**
 * Called when the menu starts to open.
 */
public interface OnMenuOpenListener {
	/**
	 * Runs only when a closed menu is told to open, before the slide starts.
	 */
	public void onMenuOpen();
}
