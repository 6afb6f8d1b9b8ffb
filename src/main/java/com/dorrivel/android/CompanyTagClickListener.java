/*
 * Click handler for a right-column name in the job-title page's before/after bars: it shows that
 * name in the owner's popup, anchored at the clicked view.
 */
package com.dorrivel.android;

import android.view.View;

class CompanyTagClickListener implements View.OnClickListener {
	final JobTitleDetailView owner;
	final String tagName;

	CompanyTagClickListener(final JobTitleDetailView owner, final String tagName) {
		this.owner = owner;
		this.tagName = tagName;
	}

	@Override
	public void onClick(final View view) {
		owner.showPopup(tagName, view);
	}
}
