/*
 * Re-enables the menu button in the action bar's custom view; that custom view must exist and
 * contain the menu id.
 */
package com.dorrivel.android;

class EnableMenuButtonRunnable implements Runnable {
    final ZJZBActivity activity;

    EnableMenuButtonRunnable(ZJZBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getSupportActionBar()
                .getCustomView()
                .findViewById(R.id.menu)
                .setEnabled(true);
    }
}
