/*
 * When a suggestion is clicked, moves the adapter's cursor to that row, converts the row to query
 * text, submits it and clears focus. Selection events are left to the default handling.
 */
package com.dorrivel.android;

import android.database.Cursor;

import com.actionbarsherlock.widget.SearchView;

class SearchSuggestionListener implements SearchView.OnSuggestionListener {
    final ZJZBActivity activity;
	
	SearchSuggestionListener(ZJZBActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public boolean onSuggestionClick(int position) {
		
		Cursor cur = activity.searchView.getSuggestionsAdapter().getCursor();
		cur.moveToPosition(position);
		CharSequence text = activity.searchView.getSuggestionsAdapter().convertToString(cur);
		activity.searchView.setQuery(text, true);
		activity.searchView.clearFocus();
		return true;
	}

	@Override
	public boolean onSuggestionSelect(int position) {
		return false;
	}
}
