/*
 * Records that the side menu has been opened by raising the tipSlideRight setting to 1 the first
 * time; later opens leave it unchanged.
 */
package com.dorrivel.android.framework;

import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.slidingmenu.OnMenuOpenListener;

class MenuOpenListener implements OnMenuOpenListener {
	final MenuActivity activity;

	MenuOpenListener(MenuActivity a) {
		activity = a;
	}

	@Override
	public void onMenuOpen() {
		if (ProfileStore.getIntSetting("tipSlideRight", 0) < 1) {
			ProfileStore.putIntSetting("tipSlideRight", 1);
		}
	}
}
