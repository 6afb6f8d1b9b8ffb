/*
 * Applies a follow toggle whose new state the caller has stored as a Boolean tag on the view, then
 * shows a toast with the result.
 */
package com.dorrivel.android.tools;

import android.app.Activity;
import android.view.View;

public class FavoriteToggler {

    public static void toggleTagged(View v, int tagType, String tagName) {
        // Unboxing throws if the tag is null. The view's context must be an Activity for the toast
        // cast below.
        boolean tag = (Boolean) v.getTag();
        if (tag) {
            ProfileStore.addFollowTag(tagType, tagName, 1217);
        } else {
            ProfileStore.removeFollowTag(tagType, tagName, 1217);
        }
        String tipText = String.format("%1$s  %2$s", AppUtils.getFollowText(tagType, tag), tagName);
        AppUtils.showToast((Activity) v.getContext(), tipText);
    }
}
