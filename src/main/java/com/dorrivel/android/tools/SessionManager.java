/*
 * Keeps the login session as static state shared with the callback classes in this package:
 * account, key, sessionId, its expiry and serverUrl built from them. init picks the stored login
 * or the device account and starts a daemon PeriodicRefresher that calls refreshSession every 55
 * seconds. refreshSession does nothing until expireTime passes, then registers the device once if
 * needed, reads "id;minutes[;flag]" from serverUrl and resets the expiry. fetchSession and
 * requestAnonymousSession send async logins whose callbacks write the same fields. init must run
 * before refreshSessionId, which interrupts the thread init creates.
 */
package com.dorrivel.android.tools;

import android.os.Handler;
import android.os.Message;

import com.dorrivel.android.R;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ResumeData;

/**
 * 会话管理，负责管理登录验证等，有必要的话负责自动注册，负责周期 性验证登录和更新，记录帐号，管理token等
 */
public class SessionManager {
	final static int defaultTimeout = ProfileStore.getClientConfig().getLoginTimeout();
	static String sessionId = null;
	static Calendar expireTime = null;
	/**
	 * Set from the optional third field of the session reply, where anything but "0" means true,
	 * and also by the login callbacks.
	 */
	static Boolean registerFlag = null;
	private static Thread refreshThread = null;
	static String serverUrl = null;
	static String account = null, key = null;
	static ArrayList<SessionListener> listeners;
	private static HttpClient httpClient = null;
	private static HttpTask currentTask = null;
	private static String configData = null;
	private static Runnable refreshRunnable = null;
	/**
	 * Waits for the first refresh attempt; it receives one message and is then dropped.
	 */
	private static Handler callbackHandler = null;
	/**
	 * Until this moment refreshSessionId returns the current id without starting a refresh.
	 */
	private static Calendar retryTime = null;

	/**
	 * 
	 * @description 获取当前sessionId，出错时返回null
	 */
	public static String getSessionId() {
		// Any exception from refreshSessionId is turned into null.
		try {
			return refreshSessionId(false);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * 
	 * @description sessionId为空或强制刷新时启动后台线程刷新，返回当前sessionId；强制刷新后2分钟内直接返回当前值
	 */
	public static String refreshSessionId(boolean force) {
		// Example: a forced call at 10:00 sets retryTime to 10:02, and any call before 10:02,
		// forced or not, returns sessionId unchanged.
		if (retryTime != null && Calendar.getInstance().before(retryTime)) return sessionId;
		if (force) {
			retryTime = Calendar.getInstance();
			retryTime.add(Calendar.MINUTE, 2);
		}
		if (sessionId == null || force) {
			// If Invalid Session, signal the refresher thread to refresh the
			// session
			refreshThread.interrupt();
			// Setting the expiry to now lets the new thread's first refreshSession pass its expiry
			// check and contact the server at once.
			expireTime = Calendar.getInstance();
			// The old thread leaves its loop once the interrupt reaches its sleep; refreshSession
			// is synchronized, so the old and new threads cannot refresh at the same time.
			refreshThread = new Thread(refreshRunnable);
			refreshThread.setDaemon(true);
			refreshThread.start();
		}

		return sessionId;
	}

	public static void setCallbackHandler(Handler handler) {
		// With a session already present the handler is signalled at once instead of stored; a
		// later call replaces a stored handler.
		if (sessionId != null) {
			handler.sendEmptyMessage(0);
		} else {
			callbackHandler = handler;
		}
	}

	public static void addListener(SessionListener listener) {
		// The callbacks iterate this list without a null check, so a listener should be added
		// before any login reply arrives.
		if (listeners == null) {
			listeners = new ArrayList<SessionListener>();
		}
		listeners.add(listener);
	}

	public static void removeListener(SessionListener listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	/**
	 * 
	 * @description 设置key并保存登录信息
	 */
	public static void setKey(String key) {
		SessionManager.key = key;
		ProfileStore.login(account, SessionManager.key);
	}

	/**
	 * 
	 * @description 登录时获取sessionid，结果由RegisterCallback处理
	 */
	public static void fetchSession(String params, String md5, boolean refreshInfo, ResultCallback listener) {
		// Cancelling the previous login keeps its reply from being delivered.
		if (currentTask != null) {
			currentTask.cancel(true);
		}
		// The md5 argument is replaced by its md5 hash, which goes into the URL path and into
		// RegisterCallback as the key; params is used as the account name.
		md5 = AppUtils.md5(md5);
		currentTask = new HttpTask(null, defaultTimeout, 100, new RegisterCallback(listener, refreshInfo, params, md5));
		currentTask.start(new String[] { AppUtils.getString(R.string.JSON_SURL) + AppUtils.getString(R.string.JSON_SUBURL_LG) + params + "/" + md5 + "/" + AppUtils.getVersionCode() });
	}
	
	public static void init() {
		if (!ProfileStore.isLoggedIn()) {
			useAnonymousAccount();
		} else {
			account = ProfileStore.getLoginName();
			key = ProfileStore.getLoginPassword();
		}

		serverUrl = AppUtils.getString(R.string.JSON_SURL) + AppUtils.getString(R.string.JSON_SUBURL_LG) + account + "/" + key + "/" + AppUtils.getVersionCode();

		// This client is replaced by one using defaultTimeout after the first refresh that wakes a
		// waiting handler.
		httpClient = new HttpClient(3000);
		httpClient.setRequestHeader("Content-Encoding", "gzip");

		// Set the session expiry time at any point in the past, so that the
		// session gets refreshed
		expireTime = Calendar.getInstance();

		// Start a background thread to refresh the session
		refreshRunnable = new PeriodicRefresher();
		refreshThread = new Thread(refreshRunnable);
		refreshThread.setDaemon(true);
		refreshThread.start();
	}

	static void switchAccount(String params, String md5) {
		// A blank profile for the new account is saved before login, then the anonymous profile's
		// items and records are appended to it.
		ResumeData resumeData = new ResumeData();
		resumeData.getBasicInfo().setUserName("");
		resumeData.getBasicInfo().setAccount(params);
		ProfileStore.saveProfile(resumeData);
		ProfileStore.login(params, md5);

		if (ProfileStore.getAnonymousProfile() != null) {
			if(ProfileStore.getAnonymousProfile().getDetails() != null) ProfileStore.saveAnonymousProfile(ProfileStore.getAnonymousProfile().getDetails());
			ProfileStore.getProfile().getItemList().addAll(ProfileStore.getAnonymousProfile().getItemList());
			ProfileStore.getProfile().getRecordList().addAll(ProfileStore.getAnonymousProfile().getRecordList());
		}

		account = params;
		key = md5;
		serverUrl = AppUtils.getString(R.string.JSON_SURL) + AppUtils.getString(R.string.JSON_SUBURL_LG) + account + "/" + key + "/" + AppUtils.getVersionCode();

		registerFlag = true;
	}

	/**
	 * 以设备id请求匿名账户的sessionId，结果由AnonymousSessionCallback处理
	 */
	public static void requestAnonymousSession() {
		new HttpTask(null, defaultTimeout, 100, new AnonymousSessionCallback()).start(new String[] { AppUtils.getString(R.string.JSON_SURL) + AppUtils.getString(R.string.JSON_SUBURL_LG) + ProfileStore.loadDeviceId() + "/" + AppUtils.md5(ProfileStore.loadDeviceId()) + "/" + AppUtils.getVersionCode() });
	}

	static synchronized void refreshSession() {
		// Runs on the refresher thread every 55 seconds but returns at once until expireTime has
		// passed.
		if (Calendar.getInstance().before(expireTime)) return;

		// The device registration POST happens until one succeeds; on a non-200 reply the waiting
		// handler is released and this pass ends, leaving the expiry in the past so the next pass
		// retries.
		if (!ProfileStore.getBooleanSetting("isGetRegister", false)) {
			httpClient.postString(AppUtils.getString(R.string.JSON_SURL) + AppUtils.getString(R.string.JSON_SUBURL_LR)+ account + "/" + key + "/" + account, AppUtils.getDeviceInfo()); // For POST form the parameter string would be content
			if (httpClient.getResponseCode() != 200) {
				// Notify any waiting content fetchers to wake up
				if (callbackHandler != null) {
					callbackHandler.sendEmptyMessage(0);
					httpClient = new HttpClient(defaultTimeout);
					httpClient.setRequestHeader("Content-Encoding", "gzip");
					callbackHandler = null;
				}
				return;
			}
			ProfileStore.putBooleanSetting("isGetRegister", true);
		}
		String responseContent = httpClient.getString(serverUrl);
		int statusCode = httpClient.getResponseCode();

		// Notify any waiting content fetchers to wake up
		if (callbackHandler != null) {
			callbackHandler.sendMessage(new Message());
			httpClient = new HttpClient(defaultTimeout);
			callbackHandler = null;
		}

		if (statusCode == 200 && responseContent != null && !responseContent.isEmpty()) {
			// A status-200 reply shorter than ten characters switches to the device account
			// without touching sessionId; the next pass retries with the new serverUrl.
			if (responseContent.length() < 10) {
				useAnonymousAccount();
				return;
			}
			// Example: "s123456789;20;1" gives sessionId "s123456789", an expiry twenty minutes
			// away and registerFlag true; a two-field reply leaves registerFlag unchanged.
			String[] temp = responseContent.toString().split(";");
			sessionId = temp[0];
			expireTime = Calendar.getInstance();
			expireTime.add(Calendar.MINUTE, Integer.valueOf(temp[1]));
			if (temp.length > 2) registerFlag = !temp[2].equals("0") ? true : false;

			// Client config is requested on each successful refresh until a non-null reply is
			// stored; import errors are ignored.
			if (configData == null) {
				configData = httpClient.getString(AppUtils.getString(R.string.JSON_SURL) + "l/c");
				try {
					ProfileStore.importClientConfig(configData);
				} catch (Exception ex) {
				}
			}

			try {
				// A user who is not logged in and has no cached anonymous profile gets it
				// downloaded and saved; any failure here is ignored.
				if (sessionId != null && !ProfileStore.isLoggedIn() && ResponseCache.read(AppUtils.getString(R.string.JSON_URL) + AppUtils.getString(R.string.JSON_SUBURL_UP_GETANONYMOUS), true) == null) {
					String val = httpClient.getString(AppUtils.getString(R.string.JSON_URL) + AppUtils.getString(R.string.JSON_SUBURL_UP_GETANONYMOUS));
					if (val != null) ProfileStore.saveAnonymousProfile(DataCodec.parseAnonymousData(val));
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * 
	 * @description 准备匿名账户数据，包括account、key
	 */
	static void useAnonymousAccount() {
		// Derives the same account and key as AnonymousSessionCallback but leaves sessionId and
		// the expiry alone.
		account = ProfileStore.loadDeviceId();
		key = AppUtils.md5(ProfileStore.loadDeviceId());
		ProfileStore.login(account, key);
		serverUrl = AppUtils.getString(R.string.JSON_SURL) + AppUtils.getString(R.string.JSON_SUBURL_LG) + account + "/" + key + "/" + AppUtils.getVersionCode();
	}
}
