/*
 * Hides the shared bottom and center toast views held in AppUtils when they are visible; null
 * views are skipped.
 */
package com.dorrivel.android.tools;

import android.view.View;

final class HideViewsTask implements Runnable {
    @Override
    public void run() {
        if (AppUtils.bottomToastView != null && AppUtils.bottomToastView.getVisibility() == View.VISIBLE)
            AppUtils.bottomToastView.setVisibility(View.GONE);

        if (AppUtils.centerToastView != null && AppUtils.centerToastView.getVisibility() == View.VISIBLE)
            AppUtils.centerToastView.setVisibility(View.GONE);
    }
}
