/*
 * Toggles the page's follow state from a count view. It flips the state, adjusts the shown count
 * by one, and adds or removes a follow tag for the page type and title with the constant 1217. It
 * then toasts the follow text followed by the title.
 */
package com.dorrivel.android;

import android.app.Activity;
import android.view.View;

import com.dorrivel.android.controls.ClickableWithCountView;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

class VoteToggleClickListener implements View.OnClickListener {
    final BaseDetailPage panel;

    VoteToggleClickListener(BaseDetailPage parent) {
        this.panel = parent;
    }

    @Override
    public void onClick(View view) {
        ClickableWithCountView toggle = (ClickableWithCountView)view;
        toggle.setOn(!toggle.getOn());
        if (toggle.getOn()) {
            toggle.setCount(toggle.getCount() + 1);
        }else{
            toggle.setCount(toggle.getCount() - 1);
        }
        if(toggle.getOn()){
            ProfileStore.addFollowTag(Integer.valueOf(panel.type), panel.title, Integer.valueOf(1217));
        }else {
            ProfileStore.removeFollowTag(Integer.valueOf(panel.type), panel.title, Integer.valueOf(1217));
        }

        // The toast reflects the new state; for example, turning the toggle on gives the follow-on
        // text, two spaces, then the title.
        String proclaim = String.format("%1$s  %2$s", AppUtils.getFollowText(panel.type, toggle.getOn()), panel.title);
        AppUtils.showToast((Activity)panel.context, proclaim);
    }
}
