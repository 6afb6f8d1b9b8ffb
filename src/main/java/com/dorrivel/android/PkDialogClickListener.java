/*
 * Opens the compare popup on the detail page unless a tip window is already up. Logged-in users
 * get the score dialog, with both share buttons wired to the page's share listener. Other users
 * get an ask-login dialog whose login button leads to the profile screen.
 */
package com.dorrivel.android;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

class PkDialogClickListener implements View.OnClickListener {
    final BaseDetailPage panel;

    PkDialogClickListener(BaseDetailPage parent) {
        this.panel = parent;
    }

    @Override
    public void onClick(View v) {
        // While AppUtils.tipWindow is set, the click is ignored, so no popup opens over a tip.
        if(AppUtils.tipWindow == null)
        {
            if (ProfileStore.isLoggedIn()) {
                panel.popupWindow = AppUtils.showPopupWindow(panel.rootView, R.layout.user_compare_dialog, null);
                // popupView is kept so the share listener can read the score fields from it later.
                panel.popupView = panel.popupWindow.getContentView();
                panel.popupView.findViewById(R.id.sharetowxf).setOnClickListener(panel.shareClickListener);
                panel.popupView.findViewById(R.id.sharetowx).setOnClickListener(panel.shareClickListener);
                panel.showScorePopup();
            } else {
                panel.popupWindow = AppUtils.showPopupWindow(panel.rootView, R.layout.ask_login_dialog, null);
                ((TextView) panel.popupWindow.getContentView().findViewById(R.id.message)).setText(R.string.warning_notlogin_pk);
                panel.popupWindow.getContentView().findViewById(R.id.loginBtn).setOnClickListener(new LoginDialogClickListener(this));
                panel.popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
            }
        }
    }
}
