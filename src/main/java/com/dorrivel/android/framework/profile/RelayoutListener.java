/*
 * One-shot layout listener. It forces crossView, when present, to lay out and redraw again, then
 * removes itself from the root view's observer after the first pass.
 */
package com.dorrivel.android.framework.profile;

import android.view.ViewTreeObserver;

class RelayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProfileFragment fragment;

    RelayoutListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onGlobalLayout() {
        if (this.fragment.crossView != null) {
            this.fragment.crossView.requestLayout();
            this.fragment.crossView.invalidate();
        }
        this.fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
