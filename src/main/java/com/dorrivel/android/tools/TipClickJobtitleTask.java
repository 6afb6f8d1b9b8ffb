package com.dorrivel.android.tools;

import com.dorrivel.android.R;

class TipClickJobtitleTask implements Runnable {
    final TipViewUpdaterRunnable owner;

    TipClickJobtitleTask(TipViewUpdaterRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (AppUtils.getTopActivity() == owner.listener.tipView.getContext()
                && AppUtils.showTipWindow(owner.listener.tipView, R.layout.tip_click_jobtitle, R.id.closeBtn, true,
                                   "tipClickJobtitle", null)) {
            ProfileStore.putIntSetting("tipClickJobtitle",
                    ProfileStore.getIntSetting("tipClickJobtitle", 0) + 1);
        }
    }
}
