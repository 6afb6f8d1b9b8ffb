/*
 * Runnable that shows the app description for the held activity through AppUtils.showAppDesc when
 * it runs.
 */
package com.dorrivel.android;

import com.dorrivel.android.tools.AppUtils;

class ResetAppStateRunnable implements Runnable {
    final ZJZBActivity activity;

    ResetAppStateRunnable(ZJZBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.showAppDesc(activity);
    }
}
