/*
 * Handles the login button of the ask-login popup. It first closes the popup held by the parent
 * listener's page, then opens the profile activity from the clicked view's context.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.framework.profile.ProfileActivity;
import com.dorrivel.android.tools.AppUtils;

class LoginDialogClickListener implements View.OnClickListener {
    final PkDialogClickListener parent;

    LoginDialogClickListener(PkDialogClickListener parent) {
        this.parent = parent;
    }

    public void onClick(View v) {
        parent.panel.popupWindow.dismiss();
        AppUtils.startActivity(v.getContext(), ProfileActivity.class);
    }
}
