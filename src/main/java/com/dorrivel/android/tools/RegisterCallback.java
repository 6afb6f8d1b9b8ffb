/*
 * Handles the login reply from SessionManager.fetchSession. A session id of "-1" falls back to the
 * anonymous account and clears isGetRegister. Otherwise the expiry is set and the caller gets
 * onSizeChanged(0, 0) as an early signal. Then either the account is switched and listeners are
 * told, or, when fetchUser is set, the user's data is requested and UserLookupCallback finishes
 * the login.
 */
package com.dorrivel.android.tools;

import android.view.View;

import com.dorrivel.android.R;

import java.util.Calendar;
import java.util.Iterator;

final class RegisterCallback implements ResultCallback {

	final ResultCallback callback;
	final boolean fetchUser;
	final String account;
	final String key;

	RegisterCallback(ResultCallback callback, boolean fetchUser, String account, String key) {
		this.callback = callback;
		this.fetchUser = fetchUser;
		this.account = account;
		this.key = key;
	}

	public void onSizeChanged(int imgWidth, int imgHeight) {
	}

	public void onResult(String result, final View view, int statusCode) {
		if (statusCode == 200 && result != null && result.length() > 10) {
			String[] temp = result.toString().split(";");
			SessionManager.sessionId = temp[0];

			if (SessionManager.sessionId.contentEquals("-1")) {
				SessionManager.useAnonymousAccount();
				ProfileStore.putBooleanSetting("isGetRegister", false);
			} else {
				SessionManager.expireTime = Calendar.getInstance();
				SessionManager.expireTime.add(Calendar.MINUTE, Integer.valueOf(temp[1]));
				if (callback != null) callback.onSizeChanged(0, 0);

				if (!fetchUser) {
					SessionManager.switchAccount(account, key);

					for (Iterator<SessionListener> iterator = SessionManager.listeners.iterator(); iterator.hasNext();) {
						SessionListener listener = iterator.next();
						listener.onSessionUpdated();
					}
					if (callback != null) callback.onResult(result, view, statusCode);
				} else {
					// The user lookup gets twice the login timeout and no delay, and carries this
					// callback so it can reuse account, key and callback.
					new HttpTask(null, SessionManager.defaultTimeout * 2, 0, new UserLookupCallback(this)).start(new String[] { AppUtils.getString(R.string.JSON_URL) + AppUtils.getString(R.string.JSON_SUBURL_UP_GETUSER) });
				}
			}
		} else {
			// For a failed reply without fetchUser, a boolean setting keyed by the account name is
			// set to true; UserLookupCallback later reads that flag to switch the account instead
			// of loading its profile.
			if (!fetchUser) ProfileStore.putBooleanSetting(account, true);
			if (callback != null) callback.onResult(result, view, statusCode);
		}
	}
}
