/*
 * Click listener bound to one item: a click passes the item's name to TagNavigator.openCompany,
 * which navigates by that name.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.tools.TagNavigator;

import unnamed.BaseItem;

class ItemLikeClickListener implements View.OnClickListener {
    final BaseDetailPage panel;
    final BaseItem item;

    ItemLikeClickListener(BaseDetailPage parent, BaseItem item) {
        this.panel = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        TagNavigator.openCompany(item.getName());
    }
}
