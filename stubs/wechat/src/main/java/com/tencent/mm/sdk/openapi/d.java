package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's send request as AppUtils fills it: a is the transaction id, b the
 * message, c the scene (0 a chat session, 1 the timeline).
 */
public class d {
	public String a;
	public WXMediaMessage b;
	public int c;
}
