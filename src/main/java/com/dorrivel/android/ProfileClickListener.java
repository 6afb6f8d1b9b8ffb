/*
 * Click listener that starts ProfileActivity from the held activity; which view was clicked makes
 * no difference.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.framework.profile.ProfileActivity;
import com.dorrivel.android.tools.AppUtils;

class ProfileClickListener implements View.OnClickListener {
    final ZJZBActivity activity;

    ProfileClickListener(ZJZBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivity(activity, ProfileActivity.class);
    }
}
