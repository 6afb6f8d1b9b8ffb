/*
 * A one-shot layout callback that drops the search view's focus after its first global layout.
 */
package com.dorrivel.android.framework;

import android.view.ViewTreeObserver;

class ClearFocusOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SearchableActivity searchActivity;

	ClearFocusOnLayoutListener(SearchableActivity a) {
		searchActivity = a;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		ViewTreeObserver obs = searchActivity.searchView.getViewTreeObserver();
		// Unregistering first makes this run only once, not on every later layout pass.
		obs.removeGlobalOnLayoutListener(this);
		// now we can clear focus safely
		searchActivity.searchView.clearFocus();
	}
}
