/*
 * Result callback that parses a returned stats string and pushes its follow and wanna counts into
 * the detail page's two count views; size changes are ignored.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.ResultCallback;

import unnamed.StatInfo;

class ImageLoadCallback implements ResultCallback {
    final BaseDetailPage panel;

    ImageLoadCallback(BaseDetailPage parent) {
        this.panel = parent;
    }

    @Override
    public void onResult(String result, View view, int status) {
        // A null or empty result leaves both indicators unchanged.
        if (result != null && !result.isEmpty()) {
            // Both counts are unboxed, so the parsed entry must carry non-null follow and wanna
            // counts.
            StatInfo entry = DataCodec.parseBlockResult(result);
            panel.followView.updateCount(entry.getFollowCount().intValue(), false);
            panel.wannaView.updateCount(entry.getWannaCount().intValue(), false);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {}
}
