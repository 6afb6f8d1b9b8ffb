/*
 * Invalidates the options menu of the activity held by its posting listener, so the action bar
 * menu is rebuilt.
 */
package com.dorrivel.android;

class DelayedRefreshRunnable implements Runnable {
    final DelayedRefreshClickListener listener;

    DelayedRefreshRunnable(DelayedRefreshClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.activity.supportInvalidateOptionsMenu();
    }
}
