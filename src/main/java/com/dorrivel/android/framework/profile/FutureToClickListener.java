/*
 * Starts a job-title lookup for the bound resume entry when its view is tapped, and passes the
 * tapped view on as the request's caller.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import unnamed.ResumeEntry;

class FutureToClickListener implements View.OnClickListener {
	final ResumeEntry entry;
	final ProfileFragment owner;

	FutureToClickListener(ProfileFragment owner, ResumeEntry entry) {
		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		owner.loadJobTitleInfo(entry, v);
	}
}
