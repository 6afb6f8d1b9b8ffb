package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the WeChat SDK's factory under the name AppUtils uses.
 */
public class e {
	public static b a(Context context, String appId, boolean checkSignature) {
		return new StandInWXAPI();
	}
}
