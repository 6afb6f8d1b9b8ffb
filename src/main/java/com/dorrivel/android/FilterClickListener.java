package com.dorrivel.android;

import android.view.View;

import com.dorrivel.slidingmenu.SlidingFragmentActivity;

/**
 * The company page's filter button: slides the filter menu behind the page open or closed.
 */
class FilterClickListener implements View.OnClickListener {
	final JobTitleDetailPage page;

	FilterClickListener(JobTitleDetailPage page) {
		this.page = page;
	}

	/**
	 * page.context must be a SlidingFragmentActivity, or the cast in onClick throws
	 * ClassCastException.
	 */
	@Override
	public void onClick(View view) {
		((SlidingFragmentActivity) page.context).getSlidingMenu().toggle();
	}
}
