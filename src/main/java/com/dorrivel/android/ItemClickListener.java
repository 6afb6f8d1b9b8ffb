/*
 * Click handler for one job-title square: it opens the company job-title view with the page's id,
 * the entry's id, and the company name and entry text joined by a space.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.tools.TagNavigator;

import unnamed.ProfileEntry;

class ItemClickListener implements View.OnClickListener {

    final CompanyCompareView owner;
    final ProfileEntry item;

    ItemClickListener(CompanyCompareView owner, ProfileEntry item) {
        super();
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        TagNavigator.openCompanyJobTitle(owner.id, item.getId(), owner.companyName + " " + item.getText());
    }
}
