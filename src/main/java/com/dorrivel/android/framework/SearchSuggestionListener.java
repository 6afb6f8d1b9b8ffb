/*
 * Turns a tapped suggestion into a submitted query.
 */
package com.dorrivel.android.framework;

import android.database.Cursor;

import com.actionbarsherlock.widget.SearchView.OnSuggestionListener;

class SearchSuggestionListener implements OnSuggestionListener {
	final SearchableActivity searchActivity;

	SearchSuggestionListener(SearchableActivity a) {
		searchActivity = a;
	}

	@Override
	public boolean onSuggestionSelect(int position) {
		// Selection is left unhandled, so the search view keeps its default behaviour.
		return false;
	}

	@Override
	public boolean onSuggestionClick(int position) {
		Cursor cursor = searchActivity.searchView.getSuggestionsAdapter()
				.getCursor();
		// The cursor must sit on the tapped row before convertToString reads it.
		cursor.moveToPosition(position);
		CharSequence tagName = searchActivity.searchView.getSuggestionsAdapter()
				.convertToString(cursor);

		// use suggestion value as new query content
		searchActivity.searchView.setQuery(tagName, true);
		searchActivity.searchView.clearFocus();
		return true;
	}
}
