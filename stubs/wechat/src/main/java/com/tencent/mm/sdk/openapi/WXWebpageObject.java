package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's web page object (com.tencent.mm.sdk.openapi): the shared link.
 */
public class WXWebpageObject {
	public String webpageUrl;
}
