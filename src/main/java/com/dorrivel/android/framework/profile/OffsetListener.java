/*
 * Shifts crossView as the view scrolls, by y minus the stored scrollOffset. With an offset of 400
 * and a y of 250, the view gets -150.
 */
package com.dorrivel.android.framework.profile;

import com.dorrivel.android.controls.ScrollChangeListener;

class OffsetListener implements ScrollChangeListener {
    final ProfileFragment fragment;

    OffsetListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        this.fragment.crossView.setOffsetY(y - this.fragment.scrollOffset);
    }
}
