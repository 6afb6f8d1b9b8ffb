/*
 * Runnable that sets the given activity's busy field back to false when it runs.
 */
package com.dorrivel.android;

class ClearBusyFlagRunnable implements Runnable {
    final ZJZBActivity activity;

    ClearBusyFlagRunnable(ZJZBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.busy = false;
    }
}
