package com.dorrivel.android;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Keeps the recent search queries (authority com.dorrivel.android.MySugguestionProvider, queries
 * only). ProfileStore saves to it and ContentSuggestionsAdapter reads from it.
 */
public class MySugguestionProvider extends SearchRecentSuggestionsProvider {
	public MySugguestionProvider() {
		// The authority must match the provider's manifest entry and the one its callers use, or
		// no suggestions are saved or found.
		setupSuggestions("com.dorrivel.android.MySugguestionProvider", DATABASE_MODE_QUERIES);
	}
}
