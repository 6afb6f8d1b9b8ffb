/*
 * Toggles a ClickableWithCountView, moves its count by one, calls ProfileStore.addFollowTag or
 * removeFollowTag to match, and toasts the new state.
 */
package com.dorrivel.android.tools;

import android.app.Activity;
import android.view.View;

import com.dorrivel.android.controls.ClickableWithCountView;

final class LikeCountClickListener implements View.OnClickListener {
    final int tagType;
    final String tagName;

    LikeCountClickListener(int tagType, String tagName) {
        this.tagType = tagType;
        this.tagName = tagName;
    }

    @Override
    public void onClick(View view) {
        // AppUtils.markTipShown runs first, on every click.
        AppUtils.markTipShown(tagType);
        ClickableWithCountView likeView = (ClickableWithCountView) view;
        // Example: a view that is off with count 7 becomes on with 8 and the tag is added; a
        // second click returns it to off with 7 and removes the tag.
        boolean on = !likeView.getOn();
        likeView.setOn(on);
        if (on) {
            likeView.setCount(likeView.getCount() + 1);
            ProfileStore.addFollowTag(tagType, tagName, 1218);
        } else {
            likeView.setCount(likeView.getCount() - 1);
            ProfileStore.removeFollowTag(tagType, tagName, 1218);
        }

        // The toast reads the wanna wording for the new state, two spaces, then the tag name.
        String message = String.format("%1$s  %2$s", AppUtils.getWannaText(tagType, on), tagName);
        AppUtils.showToast((Activity) view.getContext(), message);
    }
}
