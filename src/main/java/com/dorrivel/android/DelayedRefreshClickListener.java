/*
 * On click, clears the search view's focus, then rebuilds the options menu 60 ms later through
 * DelayedRefreshRunnable, so the rebuild follows the focus change.
 */
package com.dorrivel.android;

import android.os.Handler;
import android.view.View;

class DelayedRefreshClickListener implements View.OnClickListener {
    final ZJZBActivity activity;

    DelayedRefreshClickListener(ZJZBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchView.clearFocus();
        (new Handler()).postDelayed(new DelayedRefreshRunnable(this), 60);
    }
}
