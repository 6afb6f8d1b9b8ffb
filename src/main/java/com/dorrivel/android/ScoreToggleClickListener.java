/*
 * Toggles the page's wanna state from a count view. It flips the state, adjusts the shown count by
 * one, and adds or removes a follow tag for the page type and title with the constant 1218. It
 * then toasts the matching text followed by the title.
 */
package com.dorrivel.android;

import android.app.Activity;
import android.view.View;

import com.dorrivel.android.controls.ClickableWithCountView;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

class ScoreToggleClickListener implements View.OnClickListener {
    final BaseDetailPage panel;

    ScoreToggleClickListener(BaseDetailPage parent) {
        this.panel = parent;
    }

    @Override
    public void onClick(View view) {
        // AppUtils.markTipShown runs for the page type on every click, before the state is
        // toggled.
        AppUtils.markTipShown(panel.type);
        ClickableWithCountView toggle = (ClickableWithCountView)view;
        toggle.setOn(!toggle.getOn());
        if (toggle.getOn()) {
            toggle.setCount(toggle.getCount() + 1);
            ProfileStore.addFollowTag(Integer.valueOf(panel.type), panel.title, Integer.valueOf(1218));
        } else {
            ProfileStore.removeFollowTag(Integer.valueOf(panel.type), panel.title, Integer.valueOf(1218));
            toggle.setCount(toggle.getCount() - 1);
        }
        String proclaim = String.format("%1$s  %2$s", AppUtils.getWannaText(panel.type, toggle.getOn()), panel.title);
        AppUtils.showToast((Activity)panel.context, proclaim);
    }
}
