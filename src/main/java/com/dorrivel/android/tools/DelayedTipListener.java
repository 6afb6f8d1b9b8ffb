/*
 * Waits for the view's first global layout, then schedules DelayedTipRunnable 10 ms later to try
 * showing a tip popup inside that view.
 */
package com.dorrivel.android.tools;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

final class DelayedTipListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;
    final String tipKey;
    final int layoutRes;

    DelayedTipListener(View view, String tipKey, int layoutRes) {
        this.view = view;
        this.tipKey = tipKey;
        this.layoutRes = layoutRes;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this fire only once, although layout passes repeat.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        new Handler().postDelayed(new DelayedTipRunnable(this), 10L);
    }
}
