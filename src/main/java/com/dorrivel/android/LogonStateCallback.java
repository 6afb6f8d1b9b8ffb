/*
 * Keeps the action bar logon icon and the log-off menu entry in line with the session. An
 * anonymous session shows the logged-off icon and removes the log-off entry from the layout; an
 * updated session shows the logged-on icon and shows the entry again.
 */
package com.dorrivel.android;

import android.view.View;
import android.widget.ImageView;

import com.dorrivel.android.tools.SessionListener;

class LogonStateCallback implements SessionListener {
    final ImageView icon;
    final ZJZBActivity activity;

    LogonStateCallback(ZJZBActivity activity, ImageView logonIcon) {
        this.activity = activity;
        icon = logonIcon;
    }

    @Override
    public void onAnonymousSession() {
        icon.setImageResource(R.drawable.ic_logoff_w);
        activity.findViewById(R.id.menuLogoff).setVisibility(View.GONE);
    }

    @Override
    public void onSessionUpdated() {
        icon.setImageResource(R.drawable.ic_logon);
        activity.findViewById(R.id.menuLogoff).setVisibility(View.VISIBLE);
    }
}
