package com.dorrivel.android.framework.profile;

import com.dorrivel.android.controls.ScrollChangeListener;

/**
 * Mirrors the vertical scroll position into the cross view's offset.
 */
class ScrollOffsetListener implements ScrollChangeListener {
	
	ScrollOffsetListener(ProfileEditFragment fragment){
		this.outer = fragment;
	}
	
	final ProfileEditFragment outer;
	
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		outer.crossView.setOffsetY(t);
	}
}
