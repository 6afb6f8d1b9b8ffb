package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat app behind the SDK: it is taken as installed and able to share to the
 * timeline, and the last request sent is kept in lastRequest, so that a share can be seen.
 */
public class StandInWXAPI implements b {
	/**
	 * The support level reported: the level from which the app registers and shares to the timeline.
	 */
	static final int SUPPORT_API = 553779201;
	public static d lastRequest;
	String appId;

	public boolean a() {
		return true;
	}

	public boolean b() {
		return true;
	}

	public boolean a(d req) {
		// Stored only; the SDK sends it to WeChat.
		lastRequest = req;
		return true;
	}

	public int c() {
		return getWXAppSupportAPI();
	}

	public boolean a(String appId) {
		return registerApp(appId);
	}

	public int getWXAppSupportAPI() {
		return SUPPORT_API;
	}

	public boolean registerApp(String appId) {
		this.appId = appId;
		return true;
	}
}
