/*
 * Click handler for job-title squares: opens the clicked entry's job title through TagNavigator,
 * using its name alone.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.tools.TagNavigator;

import unnamed.ProfileEntry;

class JobTitleItemClickListener implements View.OnClickListener {
	JobTitleItemClickListener(JobTitleDetailPage owner, ProfileEntry item) {
		this.page = owner;
		this.item = item;
	}

	final JobTitleDetailPage page;
	final ProfileEntry item;

	@Override
	public void onClick(View view) {
		TagNavigator.openJobTitle(item.getName());
	}
}
