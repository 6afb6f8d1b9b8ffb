package com.dorrivel.android.framework.profile;

import android.view.ViewTreeObserver;

class LocationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProfileFragment fragment;

    LocationLayoutListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onGlobalLayout() {
        this.fragment.measureLayout();
        if (this.fragment.ready && this.fragment.scrollTarget != null) {
            int[] pos = new int[2];
            this.fragment.anchorView.getLocationInWindow(pos);
            this.fragment.scrollOffset = pos[1];
            this.fragment.scrollTarget.getViewTreeObserver().removeGlobalOnLayoutListener(this.fragment.layoutListener);
        }
    }
}
