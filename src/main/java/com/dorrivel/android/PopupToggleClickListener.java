/*
 * Shows the page's text popup at the tips button. The popup is created once, from the page title,
 * on the first click; if it is already showing, it is dismissed and then shown again at the
 * button.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.tools.AppUtils;

class PopupToggleClickListener implements View.OnClickListener {
    final BaseDetailPage panel;

    PopupToggleClickListener(BaseDetailPage parent) {
        this.panel = parent;
    }

    @Override
    public void onClick(View tipsBtn) {
        if (panel.tipPopup == null) {
            panel.tipPopup = AppUtils.createTextPopup(panel.title, tipsBtn);
        }
        if (panel.tipPopup.isShowing() == true) {
            panel.tipPopup.dismiss();
        }
        panel.tipPopup.showAt(tipsBtn);
    }
}
