/*
 * Click listener bound to one item: a click toggles a tagged favorite on the clicked view, handing
 * FavoriteToggler the constant 1177 and the item's name.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.tools.FavoriteToggler;

import unnamed.BaseItem;

class ItemRankClickListener implements View.OnClickListener {
    final BaseDetailPage panel;
    final BaseItem item;

    ItemRankClickListener(BaseDetailPage parent, BaseItem item) {
        this.panel = parent;
        this.item = item;
    }

    @Override
    public void onClick(View viewItem) {
        FavoriteToggler.toggleTagged(viewItem, 1177, item.getName());
    }
}
