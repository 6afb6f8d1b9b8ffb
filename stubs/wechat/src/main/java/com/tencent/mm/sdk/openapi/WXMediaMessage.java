package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's media message (com.tencent.mm.sdk.openapi): a web page with title,
 * description and thumbnail, as AppUtils fills it.
 */
public class WXMediaMessage {
	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
