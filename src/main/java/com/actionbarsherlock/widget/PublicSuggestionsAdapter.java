package com.actionbarsherlock.widget;

import android.app.SearchableInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.WeakHashMap;

/**
 * ActionBarSherlock 4.4.0's SuggestionsAdapter is package-private; this subclass in its package
 * lets the app's adapter extend it.
 */
public class PublicSuggestionsAdapter extends SuggestionsAdapter {
	public PublicSuggestionsAdapter(Context context, SearchView searchView,
			SearchableInfo searchable,
			WeakHashMap<String, Drawable.ConstantState> outsideDrawablesCache) {
		// Every argument goes unchanged to the package-private superclass, so this adapter behaves
		// exactly like SuggestionsAdapter.
		super(context, searchView, searchable, outsideDrawablesCache);
	}
}
