/*
 * Shows the tip layout anchored at the view's wanna child once per tip key: a successful show
 * raises the stored count, which blocks later attempts.
 */
package com.dorrivel.android.tools;

import com.dorrivel.android.R;

class DelayedTipRunnable implements Runnable {
    final DelayedTipListener listener;

    DelayedTipRunnable(DelayedTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The checks short-circuit, so showTipWindow is called only when the view's activity is on
        // top and the stored count is below 1; e.g. count 0 shows and stores 1, after which the
        // check fails.
        if (AppUtils.getTopActivity() == listener.view.getContext()
                && ProfileStore.getIntSetting(listener.tipKey, 0) < 1
                && AppUtils.showTipWindow(listener.view.findViewById(R.id.wanna), listener.layoutRes, R.id.closeBtn, true,
                                   listener.tipKey, null)) {
            ProfileStore.putIntSetting(listener.tipKey, ProfileStore.getIntSetting(listener.tipKey, 0) + 1);
        }
    }
}
