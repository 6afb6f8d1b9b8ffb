/*
 * Drives the result list from the search text: each non-blank change loads a URL built from the
 * encoded query and the item type, and a blank query brings back the title bar.
 */
package com.dorrivel.android.framework;

import android.view.View;

import com.actionbarsherlock.widget.SearchView.OnQueryTextListener;
import com.dorrivel.android.tools.AppUtils;

class SearchTextListener implements OnQueryTextListener {
	final ListSearchActivity activity;

	SearchTextListener(ListSearchActivity a) {
		activity = a;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		activity.resultList.loadUrl(AppUtils.getThUrl()
				+ AppUtils.encodeUrlPart(query) + "/"
				+ activity.getListItemType(), true);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Whitespace-only text counts as empty.
		if (newText.trim().isEmpty()) {
			activity.resultList.setVisibility(View.INVISIBLE);
			activity.titleBar.setVisibility(View.VISIBLE);
		} else {
			activity.titleBar.setVisibility(View.INVISIBLE);
			activity.resultList.setVisibility(View.VISIBLE);
			// Typing passes false as loadUrl's flag and submitting passes true; e.g. query "java"
			// with type 5 requests the base URL followed by java/5.
			activity.resultList.loadUrl(AppUtils.getThUrl()
					+ AppUtils.encodeUrlPart(newText) + "/"
					+ activity.getListItemType(), false);
		}
		return false;
	}
}
