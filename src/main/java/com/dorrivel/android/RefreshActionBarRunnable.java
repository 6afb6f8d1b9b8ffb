package com.dorrivel.android;

/**
 * Posted to rebuild the action bar menu.
 */
class RefreshActionBarRunnable implements Runnable {
    final ZJZBActivity activity;

    RefreshActionBarRunnable(ZJZBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.supportInvalidateOptionsMenu();
    }
}
