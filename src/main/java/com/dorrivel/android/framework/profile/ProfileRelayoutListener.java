/*
 * After the root view's next global layout, makes the profile scroll view measure and draw again,
 * then unregisters itself so it runs only once.
 */
package com.dorrivel.android.framework.profile;

import android.view.ViewTreeObserver;

class ProfileRelayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	ProfileRelayoutListener(ProfileEditFragment fragment){
		this.outer = fragment;
	}
	
	final ProfileEditFragment outer;
	
	@Override
	public void onGlobalLayout() {
		if(outer.scrollView!=null){
			outer.scrollView.requestLayout();
			outer.scrollView.invalidate();
		}
		outer.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
