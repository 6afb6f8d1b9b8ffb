/*
 * Callbacks that the login handlers fire after a session changes.
 */
package com.dorrivel.android.tools;

public interface SessionListener {
	public void onSessionUpdated();

	public void onAnonymousSession();
}
