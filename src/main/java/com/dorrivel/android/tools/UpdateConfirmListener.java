/*
 * Starts the app update download when the user confirms. It turns the progress dialog into a
 * non-cancelable horizontal bar whose cancel button uses UpdateCancelListener. It locks the back
 * and menu keys when appUpdateType is 1, then starts the download thread.
 */
package com.dorrivel.android.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.IEventControl;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final ProgressDialog progressDialog;
	final Thread downloadThread;
	final String description;
	final String downloadUrl;
	final Activity activity;

	UpdateConfirmListener(ProgressDialog progressDialog, Thread downloadThread, String description, String downloadUrl, Activity activity) {
		this.progressDialog = progressDialog;
		this.downloadThread = downloadThread;
		this.description = description;
		this.downloadUrl = downloadUrl;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// show update progress
		progressDialog.setMessage("正在下载...");
		progressDialog.setIndeterminate(false);
		// Back and outside touches cannot cancel the dialog, so its cancel button is the only way
		// out and always reaches UpdateCancelListener.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new UpdateCancelListener(this));
		progressDialog.show();

		if (ProfileStore.getIntSetting("appUpdateType", 0) == 1) {
			((IEventControl) AppUtils.getTopActivity()).enableBackKey(false);
			((IEventControl) AppUtils.getTopActivity()).enableMenuKey(false);
		}
		// The thread is started last, after the dialog is shown. It must not have been started
		// before, because Thread.start throws IllegalThreadStateException on a second call.
		downloadThread.start();
	}
}
