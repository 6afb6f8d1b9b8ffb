/*
 * Click handler for the header card: opens the company named by the page's title, read at click
 * time.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.tools.TagNavigator;

class DetailClickListener2 implements View.OnClickListener {
	DetailClickListener2(JobTitleDetailPage owner) {
		this.page = owner;
	}

	final JobTitleDetailPage page;

	@Override
	public void onClick(View view) {
		TagNavigator.openCompany(page.title);
	}
}
