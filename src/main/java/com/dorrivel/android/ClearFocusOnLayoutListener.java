/*
 * One-shot layout listener: on the first global layout it unregisters itself from the search
 * view's tree observer, then clears that view's focus.
 */
package com.dorrivel.android;

import android.view.ViewTreeObserver;

import com.dorrivel.android.tools.AppUtils;

class ClearFocusOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ZJZBActivity activity;

    ClearFocusOnLayoutListener(ZJZBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        AppUtils.getSearchView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        AppUtils.getSearchView().clearFocus();
    }
}
