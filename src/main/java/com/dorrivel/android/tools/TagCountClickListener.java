package com.dorrivel.android.tools;

import android.app.Activity;
import android.view.View;

import com.dorrivel.android.controls.ClickableWithCountView;

final class TagCountClickListener implements View.OnClickListener {
    final int itemId;
    final String itemType;

    TagCountClickListener(int itemId, String itemType) {
        this.itemId = itemId;
        this.itemType = itemType;
    }

    @Override
    public void onClick(View view) {
        ClickableWithCountView clickedView = (ClickableWithCountView) view;
        boolean on = !clickedView.getOn();
        clickedView.setOn(on);
        if (on) {
            clickedView.setCount(clickedView.getCount() + 1);
            ProfileStore.addFollowTag(itemId, itemType, 1217);
        } else {
            clickedView.setCount(clickedView.getCount() - 1);
            ProfileStore.removeFollowTag(itemId, itemType, 1217);
        }

        String message = String.format("%1$s  %2$s", AppUtils.getFollowText(itemId, on), itemType);
        AppUtils.showToast((Activity) view.getContext(), message);
    }
}
