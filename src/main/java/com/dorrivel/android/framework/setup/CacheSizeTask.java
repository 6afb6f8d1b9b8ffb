/*
 * Measures the cache size in MB on a background thread and posts it to the settings handler as
 * message 3.
 */
package com.dorrivel.android.framework.setup;

import com.dorrivel.android.tools.AppUtils;

class CacheSizeTask implements Runnable {
	final SetupActivity activity;

	CacheSizeTask(SetupActivity setupActivity) {
		activity = setupActivity;
	}

	@Override
	public void run() {
		// If measuring throws, the size stays 0. The handler then stores 0 and a clear tap reports
		// that there is nothing to clear.
		Float size=0.0f;
		try{
			size=AppUtils.getDirSizeMB(AppUtils.cacheRoot)+AppUtils.getDirSizeMB(activity.getCacheDir().getPath());
		}catch(Exception e){
		}
		activity.handler.obtainMessage(3, size).sendToTarget();
	}
}
