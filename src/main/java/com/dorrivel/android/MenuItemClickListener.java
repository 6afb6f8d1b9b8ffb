/*
 * One click listener shared by the activity's menu entries, which picks the action by the clicked
 * view's id. Setup and me each open their activity, and log-off asks SessionManager for an
 * anonymous session.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.framework.profile.ProfileActivity;
import com.dorrivel.android.framework.setup.SetupActivity;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.SessionManager;

class MenuItemClickListener implements View.OnClickListener {
    final ZJZBActivity activity;

    MenuItemClickListener(ZJZBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setup:
                AppUtils.startActivity(activity, SetupActivity.class);
                break;
            case R.id.me:
                AppUtils.startActivity(activity, ProfileActivity.class);
                break;
            case R.id.menuLogoff:
                // Log-off needs a network; without one the session is left unchanged and only a
                // toast is shown. Ids that match no case do nothing.
                if (AppUtils.isNetworkConnected()) {
                    SessionManager.requestAnonymousSession();
                } else {
                    AppUtils.showToast(activity, "没有网络，无法退出");
                }
                break;
        }
    }
}
