/*
 * Tells the detail activity its side menu is closed; TagMenuOpenListener sets the flag back to
 * true.
 */
package com.dorrivel.android.framework;

import com.dorrivel.slidingmenu.OnMenuClosedListener;

class TagMenuCloseListener implements OnMenuClosedListener {
	final TagDetailActivity activity;

	TagMenuCloseListener(TagDetailActivity c) {
		activity = c;
	}

	@Override
	public void onMenuClosed() {
		activity.setMenuOpen(false);
	}
}
