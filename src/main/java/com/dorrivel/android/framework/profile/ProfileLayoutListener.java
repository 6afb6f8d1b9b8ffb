package com.dorrivel.android.framework.profile;

import android.view.ViewTreeObserver;

/**
 * Recomputes layout on each global layout pass until laidOut is set, then unregisters the
 * fragment's stored listener.
 */
class ProfileLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	ProfileLayoutListener(ProfileEditFragment fragment){
		this.outer = fragment;
	}
	
	final ProfileEditFragment outer;
	
	@Override
	public void onGlobalLayout() {
		outer.updateLayout();
		// Removal also needs anchorView, otherwise the listener keeps firing.
		if(outer.laidOut && outer.anchorView != null) {
			outer.anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(outer.layoutListener);
		}
	}
}
