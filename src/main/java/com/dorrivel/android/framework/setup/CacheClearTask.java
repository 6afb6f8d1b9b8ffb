/*
 * Empties the cache directories off the UI thread and reports the outcome to the settings
 * activity's handler.
 */
package com.dorrivel.android.framework.setup;

import android.app.ProgressDialog;

import com.dorrivel.android.tools.AppUtils;

class CacheClearTask implements Runnable {
	final CacheClearConfirmListener confirmListener;
	final ProgressDialog dialog;

	CacheClearTask(CacheClearConfirmListener cacheClearConfirmListener, ProgressDialog pd) {
		confirmListener=cacheClearConfirmListener;
		dialog=pd;
	}

	@Override
	public void run() {
		try {
			// The shared cache root and the activity's own cache directory are both emptied.
			// Message 1 (success) is sent only if neither call throws.
			AppUtils.deleteFile(AppUtils.cacheRoot, false);
			AppUtils.deleteFile(confirmListener.parent.activity.getCacheDir().getPath(), false);
			confirmListener.parent.activity.handler.sendEmptyMessage(1);
		} catch(Exception e) {
			// Any exception sends message 2 instead, which the handler shows as a failure toast.
			confirmListener.parent.activity.handler.sendEmptyMessage(2);
		}

		// Reached on both the success and the failure path, so the progress dialog closes either
		// way.
		dialog.cancel();

	}
}
