/*
 * When the session becomes anonymous, schedules deletion of the cached recommendation response
 * keyed by RecommendFragment.recommendUrl; session updates are ignored.
 */
package com.dorrivel.android.framework.profile;

import com.dorrivel.android.tools.ResponseCache;
import com.dorrivel.android.tools.SessionListener;

class RecommendLoadCallback implements SessionListener {
	
	final RecommendFragment host;
	
	RecommendLoadCallback(RecommendFragment host) {
		this.host = host;
	}
	
	@Override
	public void onAnonymousSession() {
		ResponseCache.scheduleDelete(RecommendFragment.recommendUrl);
	}

	@Override
	public void onSessionUpdated() {}
}
