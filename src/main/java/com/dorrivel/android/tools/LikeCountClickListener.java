package com.dorrivel.android.tools;

import android.app.Activity;
import android.view.View;

import com.dorrivel.android.controls.ClickableWithCountView;

final class LikeCountClickListener implements View.OnClickListener {
    final int itemId;
    final String itemType;

    LikeCountClickListener(int itemId, String itemType) {
        this.itemId = itemId;
        this.itemType = itemType;
    }

    @Override
    public void onClick(View view) {
        AppUtils.markTipShown(itemId);
        ClickableWithCountView likeView = (ClickableWithCountView) view;
        boolean on = !likeView.getOn();
        likeView.setOn(on);
        if (on) {
            likeView.setCount(likeView.getCount() + 1);
            ProfileStore.addFollowTag(itemId, itemType, 1218);
        } else {
            likeView.setCount(likeView.getCount() - 1);
            ProfileStore.removeFollowTag(itemId, itemType, 1218);
        }

        String message = String.format("%1$s  %2$s", AppUtils.getWannaText(itemId, on), itemType);
        AppUtils.showToast((Activity) view.getContext(), message);
    }
}
