/*
 * The internal query listener: it records the current query text on the activity, then forwards
 * each event to the subclass's listener if one is set.
 */
package com.dorrivel.android.framework;

import com.actionbarsherlock.widget.SearchView.OnQueryTextListener;

class SearchQueryListener implements OnQueryTextListener {
	final SearchableActivity searchActivity;

	SearchQueryListener(SearchableActivity a) {
		searchActivity = a;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// update query text for restoring
		searchActivity.queryText = searchActivity.searchView.getQuery()
				.toString();
		// Without a subclass listener, returning false lets the search view apply its default
		// handling.
		return searchActivity.queryListener != null ? searchActivity.queryListener
				.onQueryTextChange(newText) : false;
	}

	@Override
	public boolean onQueryTextSubmit(String text) {
		// clear focus
		searchActivity.searchView.clearFocus();
		searchActivity.queryText = text;
		return searchActivity.queryListener != null ? searchActivity.queryListener
				.onQueryTextSubmit(text) : false;
	}
}
