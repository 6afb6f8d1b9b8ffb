package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's API object (com.tencent.mm.sdk.openapi, not served by any
 * registry), under the name MenuActivity uses. Only the members the app calls.
 */
public interface IWXAPI {
	int getWXAppSupportAPI();

	boolean registerApp(String appId);
}
