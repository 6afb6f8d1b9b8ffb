/*
 * An activity base that replaces the action bar title with a search view and sets its behaviour.
 * The view loses focus after its first layout and whenever the back view gains focus, suggestions
 * come from a content adapter, and closing is blocked. Query events pass through an internal
 * listener that records queryText before forwarding them to the subclass's queryListener.
 * queryText is put back into the view at setup; onResume publishes the view to AppUtils and calls
 * the subclass's refreshResults.
 */
package com.dorrivel.android.framework;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.widget.SearchView;
import com.dorrivel.android.ContentSuggestionsAdapter;
import com.dorrivel.android.R;
import com.dorrivel.android.controls.MySearchView;
import com.dorrivel.android.tools.AppUtils;

import java.util.WeakHashMap;

public abstract class SearchableActivity extends SwipeBackActivity {
	protected MySearchView searchView;
	private SearchView.OnQueryTextListener internalQueryListener;
	protected SearchView.OnQueryTextListener queryListener;
	/**
	 * Holds the last query text; SearchQueryListener writes it and setupSearchView puts it back
	 * into the view.
	 */
	String queryText;

	protected abstract void refreshResults();

	private void setupSearchView() {
		ActionBar actionBar = this.getSupportActionBar();
		titleView.setVisibility(View.GONE);

		searchView = (MySearchView) actionBar.getCustomView().findViewById(
				R.id.search);
		searchView.setVisibility(View.VISIBLE);

		// clear the focus once the search view has been laid out
		searchView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ClearFocusOnLayoutListener(this));

		searchView.setSuggestionsAdapter(new ContentSuggestionsAdapter(this,
				searchView, null, new WeakHashMap<String, Drawable.ConstantState>()));
		searchView.setIconifiedByDefault(true);
		// The view is iconified by default but expanded here, so the field starts open.
		searchView.setIconified(false);

		searchView.setOnCloseListener(new SearchCloseListener(this));
		searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

		searchView.setOnSuggestionListener(new SearchSuggestionListener(this));

		LinearLayout searchLayout = (LinearLayout) searchView
				.findViewById(R.id.abs__search_plate);
		searchLayout.setBackgroundResource(R.drawable.searchview_textfield_layout);

		TextView queryTextView = (TextView) searchView
				.findViewById(R.id.abs__search_src_text);
		queryTextView.setTextColor(AppUtils
				.getColor(R.color.default_foreground_black));

		internalQueryListener = new SearchQueryListener(this);
		searchView.setOnQueryTextListener(internalQueryListener);
		// set default values
		searchView.setQuery(this.queryText, false);

		searchView.setFocusView(this.backView);
		this.backView.setOnFocusChangeListener(new FocusChangeListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupSearchView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The tips anchored to the search view look it up through AppUtils.
		AppUtils.setSearchView(searchView);

		// Runs on every resume, including the first one after onCreate.
		refreshResults();
	}
}
