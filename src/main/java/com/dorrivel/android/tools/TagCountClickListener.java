/*
 * Toggles a ClickableWithCountView, moves its count by one, calls ProfileStore.addFollowTag or
 * removeFollowTag to match, and toasts the follow wording with the tag name.
 */
package com.dorrivel.android.tools;

import android.app.Activity;
import android.view.View;

import com.dorrivel.android.controls.ClickableWithCountView;

final class TagCountClickListener implements View.OnClickListener {
    final int tagType;
    final String tagName;

    TagCountClickListener(int tagType, String tagName) {
        this.tagType = tagType;
        this.tagName = tagName;
    }

    @Override
    public void onClick(View view) {
        // Unlike LikeCountClickListener, this skips AppUtils.markTipShown and passes 1217 instead
        // of 1218 to ProfileStore.
        ClickableWithCountView clickedView = (ClickableWithCountView) view;
        boolean on = !clickedView.getOn();
        clickedView.setOn(on);
        // Example: a view that is off with count 2 becomes on with 3 and the tag is added;
        // clicking again gives off with 2 and removes it.
        if (on) {
            clickedView.setCount(clickedView.getCount() + 1);
            ProfileStore.addFollowTag(tagType, tagName, 1217);
        } else {
            clickedView.setCount(clickedView.getCount() - 1);
            ProfileStore.removeFollowTag(tagType, tagName, 1217);
        }

        String message = String.format("%1$s  %2$s", AppUtils.getFollowText(tagType, on), tagName);
        AppUtils.showToast((Activity) view.getContext(), message);
    }
}
