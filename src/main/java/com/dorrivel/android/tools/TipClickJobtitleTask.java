/*
 * Shows the tip_click_jobtitle popup anchored at owner.owner.view when that view's activity is on
 * top, and adds one to the tipClickJobtitle setting for each shown tip.
 */
package com.dorrivel.android.tools;

import com.dorrivel.android.R;

class TipClickJobtitleTask implements Runnable {
    final SquareScrollRunnable owner;

    TipClickJobtitleTask(SquareScrollRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // No stored count is checked here, so each run that shows the window raises the count.
        if (AppUtils.getTopActivity() == owner.owner.view.getContext()
                && AppUtils.showTipWindow(owner.owner.view, R.layout.tip_click_jobtitle, R.id.closeBtn, true,
                                   "tipClickJobtitle", null)) {
            ProfileStore.putIntSetting("tipClickJobtitle",
                    ProfileStore.getIntSetting("tipClickJobtitle", 0) + 1);
        }
    }
}
