package com.dorrivel.android;

import android.view.View;

import com.dorrivel.slidingmenu.SlidingFragmentActivity;

/**
 * A row of the company page's filter menu: shows the page for that job title (none, id 0: the
 * whole company) and closes the menu.
 */
class FilterItemClickListener implements View.OnClickListener {
	final JobTitleDetailPage page;
	final String jobTitle;
	final int jobTitleId;

	FilterItemClickListener(JobTitleDetailPage page, String jobTitle, int jobTitleId) {
		this.page = page;
		this.jobTitle = jobTitle;
		this.jobTitleId = jobTitleId;
	}

	@Override
	public void onClick(View view) {
		page.selectedJobTitle = jobTitle;
		page.selectedJobTitleId = jobTitleId;
		// The selection is stored before refreshData so the refresh reads the new job title. The
		// menu closes only after that.
		page.refreshData();
		((SlidingFragmentActivity) page.context).getSlidingMenu().toggle();
	}
}
