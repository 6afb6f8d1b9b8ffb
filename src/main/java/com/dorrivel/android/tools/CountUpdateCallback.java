package com.dorrivel.android.tools;

import android.view.View;

import com.dorrivel.android.controls.ClickableWithCountView;
import com.dorrivel.android.framework.ListItemData;

import unnamed.StatInfo;

final class CountUpdateCallback implements ResultCallback {
    final ListItemData target;
    final ClickableWithCountView likeView, shareView;

    CountUpdateCallback(ListItemData target, ClickableWithCountView likeView, ClickableWithCountView shareView) {
        this.target = target;
        this.likeView = likeView;
        this.shareView = shareView;
    }


    @Override
    public void onSizeChanged(int width, int height) {

    }

    @Override
    public void onResult(String result, View view, int responseCode) {
        target.countTask = null;
        if (result != null && !result.isEmpty()) {
            StatInfo countInfo = DataCodec.parseBlockResult(result);
            if (target.followCount != countInfo.getHeight().intValue()) {
                target.followCount = countInfo.getHeight();
                likeView.updateCount(target.followCount, false);
            }
            if (target.wannaCount != countInfo.getWidth().intValue()) {
                target.wannaCount = countInfo.getWidth();
                shareView.updateCount(target.wannaCount, false);
            }

            target.visible = false;
        }
    }
}
