/*
 * Applies a count result, parsed by DataCodec.parseBlockResult, to a list item and its follow and
 * wanna count views, changing only the counts that differ.
 */
package com.dorrivel.android.tools;

import android.view.View;

import com.dorrivel.android.controls.ClickableWithCountView;
import com.dorrivel.android.framework.ListItemData;

import unnamed.StatInfo;

final class CountUpdateCallback implements ResultCallback {
    final ListItemData target;
    final ClickableWithCountView followView, wannaView;

    CountUpdateCallback(ListItemData target, ClickableWithCountView followView, ClickableWithCountView wannaView) {
        this.target = target;
        this.followView = followView;
        this.wannaView = wannaView;
    }


    /**
     * Size changes are ignored by this callback.
     */
    @Override
    public void onSizeChanged(int width, int height) {

    }

    @Override
    public void onResult(String result, View view, int responseCode) {
        // Cleared on every result, including null or empty ones, so the item no longer holds this
        // finished request.
        target.countTask = null;
        if (result != null && !result.isEmpty()) {
            StatInfo countInfo = DataCodec.parseBlockResult(result);
            // Each count is stored and its view refreshed only when it changed, e.g. stored 3 and
            // parsed 3 leaves the view alone, while parsed 4 stores 4 and calls updateCount(4,
            // false).
            if (target.followCount != countInfo.getFollowCount().intValue()) {
                target.followCount = countInfo.getFollowCount();
                followView.updateCount(target.followCount, false);
            }
            if (target.wannaCount != countInfo.getWannaCount().intValue()) {
                target.wannaCount = countInfo.getWannaCount();
                wannaView.updateCount(target.wannaCount, false);
            }

            // visible is reset only after a non-empty result; a null or empty result leaves it as
            // it was.
            target.visible = false;
        }
    }
}
