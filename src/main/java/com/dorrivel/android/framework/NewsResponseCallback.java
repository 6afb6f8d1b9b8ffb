/*
 * Handles the check for new updates: on HTTP 200 it reads a count and a time from the body and
 * asks the activity to load that many new items.
 */
package com.dorrivel.android.framework;

import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ResultCallback;

import org.apache.http.HttpStatus;

class NewsResponseCallback implements ResultCallback {
	final NewsListActivity activity;

	NewsResponseCallback(NewsListActivity a) {
		activity = a;
	}

	@Override
	public void onResult(String response, View container, int status) {
		// Any other status only shows a network-error toast and loads nothing.
		if (status != HttpStatus.SC_OK) {
			AppUtils.showToast(activity, R.string.error_network);
			return;
		}
		// The body must be "count,time", e.g. "5,20140101000000" gives count 5 and that time.
		// Without a comma, substring throws.
		int index = response.indexOf(",");
		int count = Integer.parseInt(response.substring(0, index));
		// Everything after the first comma is kept as the time text, including any further commas.
		String time = response.substring(index + 1, response.length());
		activity.loadNewItems(count, time);
	}

	@Override
	public void onSizeChanged(int w, int h) {
		// NOP
	}
}
