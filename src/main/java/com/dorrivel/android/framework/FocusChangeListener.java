/*
 * Whenever the view it watches gains focus, clears the search view's focus; losing focus is
 * ignored.
 */
package com.dorrivel.android.framework;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
	final SearchableActivity searchActivity;

	FocusChangeListener(SearchableActivity a) {
		searchActivity = a;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			searchActivity.searchView.clearFocus();
		}
	}
}
