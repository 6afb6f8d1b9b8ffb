/*
 * Supplies search suggestions by querying a content provider. Each call builds a content URI for
 * the search_suggest_query path on a fixed authority, adds the limit when it is positive, and
 * passes the typed query as the sole selection argument.
 */
package com.dorrivel.android;

import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.actionbarsherlock.widget.SearchView;
import com.actionbarsherlock.widget.PublicSuggestionsAdapter;

import java.util.WeakHashMap;

public class ContentSuggestionsAdapter extends PublicSuggestionsAdapter{
	private Cursor cursor = null;
	
	public ContentSuggestionsAdapter(Context context, SearchView searchView,
			SearchableInfo searchable,
			WeakHashMap<String, Drawable.ConstantState> outsideDrawablesCache) {
		super(context, searchView, searchable, outsideDrawablesCache);
	}

	@Override
	public Cursor getSuggestions(String query, int limit) {
		Uri.Builder uriBuilder = new Uri.Builder().scheme("content").authority("com.dorrivel.android.MySugguestionProvider").query("").fragment("");
		uriBuilder.appendPath("search_suggest_query");
		// A limit of zero or less adds no limit parameter, which leaves the row count to the
		// provider.
		if (limit > 0) {
			uriBuilder.appendQueryParameter("limit", String.valueOf(limit));
		}
		
		Uri uri = uriBuilder.build();
		String selection = "?";
		String[] selectionArgs = new String[]{query};
		// ask the suggestion provider, passing the typed text as the only argument
		ContentResolver contentResolver = this.mContext.getContentResolver();
		
		// The returned cursor is also kept in the field; ContentResolver.query yields null when no
		// provider answers.
		cursor = contentResolver.query(uri, null, selection, selectionArgs, null);
		
		return cursor;
	}
	
	
	

}
