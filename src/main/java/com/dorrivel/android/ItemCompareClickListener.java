/*
 * Click listener bound to one item: a click toggles a tagged favorite on the clicked view, passing
 * the constant 1179 and the item's name to FavoriteToggler.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.tools.FavoriteToggler;

import unnamed.BaseItem;

class ItemCompareClickListener implements View.OnClickListener {
    final BaseDetailPage panel;
    final BaseItem item;

    ItemCompareClickListener(BaseDetailPage parent, BaseItem item) {
        this.panel = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        FavoriteToggler.toggleTagged(v, 1179, item.getName());
    }
}
