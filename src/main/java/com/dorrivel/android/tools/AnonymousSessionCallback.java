/*
 * Handles the reply to an anonymous session request from SessionManager.requestAnonymousSession. A
 * status-200 reply longer than ten characters is split on ';' into a session id and a lifetime in
 * minutes. The device id becomes the stored account and its md5 hash becomes the key, the login
 * URL is rebuilt, and each registered SessionListener gets onAnonymousSession. Any other reply is
 * ignored.
 */
package com.dorrivel.android.tools;

import android.view.View;

import com.dorrivel.android.R;

import java.util.Calendar;
import java.util.Iterator;

/**
 * 
 * 匿名账户Session回调处理
 * requestAnonymousSession使用并通知sessionlistener
 */
final class AnonymousSessionCallback implements ResultCallback {
	public void onSizeChanged(int imgWidth, int imgHeight) {
	}
	
	public void onResult(String result, final View view, int statusCode) {
		if (statusCode == 200 && result != null && result.length() > 10) {
			String[] temp = result.toString().split(";");
			SessionManager.sessionId = temp[0];
			SessionManager.expireTime = Calendar.getInstance();
			// temp[1] must parse as an integer: a reply of "abcdef123456;30" gives sessionId
			// "abcdef123456", expiring thirty minutes from now.
			SessionManager.expireTime.add(Calendar.MINUTE, Integer.valueOf(temp[1]));

			SessionManager.account = ProfileStore.loadDeviceId();
			SessionManager.key = AppUtils.md5(ProfileStore.loadDeviceId());

			ProfileStore.login(SessionManager.account, SessionManager.key);
			ProfileStore.clearProfile();
			StatsReporter.restoreQueue(SessionManager.account);

			SessionManager.registerFlag = false;

			SessionManager.serverUrl = AppUtils.getString(R.string.JSON_SURL) + AppUtils.getString(R.string.JSON_SUBURL_LG) + SessionManager.account + "/" + SessionManager.key + "/" + AppUtils.getVersionCode();

			for (Iterator<SessionListener> iterator = SessionManager.listeners.iterator(); iterator.hasNext();) {
				SessionListener listener = iterator.next();
				listener.onAnonymousSession();
			}
		}
	}
}
