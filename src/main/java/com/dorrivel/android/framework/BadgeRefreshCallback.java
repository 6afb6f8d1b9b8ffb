/*
 * Session listener: each session update makes the home fragment recheck its badges and reload its
 * ads; anonymous sessions are ignored.
 */
package com.dorrivel.android.framework;

import com.dorrivel.android.tools.SessionListener;

class BadgeRefreshCallback implements SessionListener
{
	final MainHomeFragment fragment;
	BadgeRefreshCallback(MainHomeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onSessionUpdated()
	{
		fragment.refreshBadges();
	}

	@Override
	public void onAnonymousSession()
	{
	}
}
