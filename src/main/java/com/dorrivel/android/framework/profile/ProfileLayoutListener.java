package com.dorrivel.android.framework.profile;

import android.view.ViewTreeObserver;

/**
 * Updates the empty message on each global layout pass until hasLoaded is set, then unregisters the
 * fragment's stored listener.
 */
class ProfileLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	ProfileLayoutListener(ProfileEditFragment fragment){
		this.outer = fragment;
	}
	
	final ProfileEditFragment outer;
	
	@Override
	public void onGlobalLayout() {
		outer.updateNoExpMessage();
		// Removal also needs scrollView, otherwise the listener keeps firing.
		if(outer.hasLoaded && outer.scrollView != null) {
			outer.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(outer.layoutListener);
		}
	}
}
