/*
 * When the menu opens, registers the activity's sensor and then marks the menu as open.
 */
package com.dorrivel.android.framework;

import com.dorrivel.slidingmenu.OnMenuOpenedListener;

class TagMenuOpenListener implements OnMenuOpenedListener {
	final TagDetailActivity activity;

	TagMenuOpenListener(TagDetailActivity c) {
		activity = c;
	}

	@Override
	public void onMenuOpened() {
		activity.registerSensor();
		activity.setMenuOpen(true);
	}
}
