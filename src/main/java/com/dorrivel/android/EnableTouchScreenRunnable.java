/*
 * Runnable that turns touch input back on for the activity by calling enableTouchScreen(true) when
 * it runs.
 */
package com.dorrivel.android;

class EnableTouchScreenRunnable implements Runnable {
    final ZJZBActivity activity;

    EnableTouchScreenRunnable(ZJZBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.enableTouchScreen(true);
    }
}
