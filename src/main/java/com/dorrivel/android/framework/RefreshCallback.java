/*
 * Refreshes the activity's visible rows whenever the session becomes anonymous or is updated.
 */
package com.dorrivel.android.framework;

import com.dorrivel.android.tools.SessionListener;

class RefreshCallback implements SessionListener {
	final ListSearchActivity activity;

	RefreshCallback(ListSearchActivity a) {
		activity = a;
	}

	@Override
	public void onAnonymousSession() {
		activity.refreshResults();
	}

	@Override
	public void onSessionUpdated() {
		activity.refreshResults();
	}
}
