package com.dorrivel.android;

import android.os.Handler;
import android.view.View;

/**
 * The action bar's menu button: slides the menu open or closed. The button and the screen stay
 * locked while the menu moves.
 */
class MenuButtonClickListener implements View.OnClickListener {
    final ZJZBActivity activity;

    MenuButtonClickListener(ZJZBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button and the touch screen are both re-enabled 300 ms later, so a second tap cannot
        // toggle the menu while it slides.
        v.setEnabled(false);
        activity.enableTouchScreen(false);
        activity.getSlidingMenu().toggle();
        Handler handler = new Handler();
        handler.postDelayed(new EnableMenuButtonRunnable(activity), 300);
        handler.postDelayed(new EnableTouchScreenRunnable(activity), 300);
    }
}
