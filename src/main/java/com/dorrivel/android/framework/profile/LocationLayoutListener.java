/*
 * On each global layout pass, refreshes the no-experience message. Once the fragment is loaded and
 * has a scroll view, it records crossView's window Y position as scrollOffset for OffsetListener.
 */
package com.dorrivel.android.framework.profile;

import android.view.ViewTreeObserver;

class LocationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProfileFragment fragment;

    LocationLayoutListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onGlobalLayout() {
        this.fragment.updateNoExperienceMessage();
        if (this.fragment.loaded && this.fragment.scrollView != null) {
            int[] pos = new int[2];
            this.fragment.crossView.getLocationInWindow(pos);
            this.fragment.scrollOffset = pos[1];
            // It then unregisters fragment.layoutListener, so the offset is measured only once.
            this.fragment.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this.fragment.layoutListener);
        }
    }
}
