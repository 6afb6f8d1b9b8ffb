/*
 * Keeps the search view from closing: returning true tells the view that the close was handled, so
 * it stays open.
 */
package com.dorrivel.android.framework;

import com.actionbarsherlock.widget.SearchView.OnCloseListener;

class SearchCloseListener implements OnCloseListener {
	final SearchableActivity searchActivity;

	SearchCloseListener(SearchableActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public boolean onClose() {
		// consume the close event
		return true;
	}
}
