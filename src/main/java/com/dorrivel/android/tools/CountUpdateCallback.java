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
        target.imageInfo = null;
        if (result != null && !result.isEmpty()) {
            StatInfo countInfo = DataCodec.parseBlockResult(result);
            if (target.height != countInfo.getHeight().intValue()) {
                target.height = countInfo.getHeight();
                likeView.updateCount(target.height, false);
            }
            if (target.width != countInfo.getWidth().intValue()) {
                target.width = countInfo.getWidth();
                shareView.updateCount(target.width, false);
            }

            target.visible = false;
        }
    }
}
