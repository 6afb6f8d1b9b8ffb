/*
 * Stores the detail response in pendingUrl whatever the status and posts the activity's load
 * runnable 300 ms later; size changes are ignored.
 */
package com.dorrivel.android.framework;

import android.os.Handler;
import android.view.View;

import com.dorrivel.android.tools.ResultCallback;

class TagSearchCallback implements ResultCallback {
	final TagDetailActivity activity;

	TagSearchCallback(TagDetailActivity c) {
		activity = c;
	}

	@Override
	public void onResult(String response, View tagView, int status) {
		activity.pendingUrl = response;
		// show content after a short delay
		new Handler().postDelayed(activity.loadRunnable, 300);

	}

	@Override
	public void onSizeChanged(int w, int h) {
		// NOP
	}
}
