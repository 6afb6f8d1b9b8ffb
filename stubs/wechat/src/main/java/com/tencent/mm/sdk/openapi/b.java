package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's API object under the name AppUtils uses: a() tells whether WeChat
 * is installed, b() whether it supports the call, a(d) sends a request, c() and a(String) are
 * IWXAPI's support level and registration.
 */
public interface b extends IWXAPI {
	boolean a();

	boolean b();

	boolean a(d req);

	int c();

	boolean a(String appId);
}
