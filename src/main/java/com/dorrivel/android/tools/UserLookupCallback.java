/*
 * Finishes a login that needed the user's data. A non-200 reply clears sessionId. On success, if a
 * flag set by an earlier failed login exists, the account is switched and the flag cleared;
 * otherwise the returned profile is parsed, saved and made the current login. Listeners are told
 * on success, and the original callback, if any, receives the reply.
 */
package com.dorrivel.android.tools;

import android.view.View;

import com.dorrivel.android.R;

import java.util.Iterator;
import org.apache.http.HttpStatus;

class UserLookupCallback implements ResultCallback {

	final RegisterCallback parent;

	UserLookupCallback(RegisterCallback parent) {
		this.parent = parent;
	}

	public void onSizeChanged(int imgWidth, int imgHeight) {
	}

	public void onResult(String result, final View view, int statusCode) {
		if (statusCode != HttpStatus.SC_OK) {
			SessionManager.sessionId = null;
		} else {
			try {
				if (ProfileStore.getBooleanSetting(parent.account, false)) {
					SessionManager.switchAccount(parent.account, parent.key);
					ProfileStore.putBooleanSetting(parent.account, false);
				} else {
					ProfileStore.saveProfile(DataCodec.parseResumeData(result));
					
					ProfileStore.login(parent.account, parent.key);
					StatsReporter.restoreQueue(parent.account);

					SessionManager.account = parent.account;
					SessionManager.key = parent.key;
					SessionManager.serverUrl = AppUtils.getString(R.string.JSON_SURL) + AppUtils.getString(R.string.JSON_SUBURL_LG) + SessionManager.account + "/" + SessionManager.key + "/" + AppUtils.getVersionCode();
					SessionManager.registerFlag = true;
				}

				// Exceptions from parsing or from listeners are swallowed, so some listeners may
				// go unnotified, but the caller's callback below still runs.
				for (Iterator<SessionListener> iterator = SessionManager.listeners.iterator(); iterator.hasNext();) {
					SessionListener listener = iterator.next();
					listener.onSessionUpdated();
				}
			} catch (Exception ex) {
			}
		}
		if (parent.callback != null) {
			parent.callback.onResult(result, view, statusCode);
		}
	}
}
