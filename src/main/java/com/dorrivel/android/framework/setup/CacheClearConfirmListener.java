/*
 * Handles the positive button of the clear-cache dialog. It shows a progress dialog on the
 * settings activity and starts a background thread that runs the clearing task.
 */
package com.dorrivel.android.framework.setup;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dorrivel.android.tools.AppUtils;

class CacheClearConfirmListener implements DialogInterface.OnClickListener {
	final PreferenceClickHandler parent;

	CacheClearConfirmListener(PreferenceClickHandler preferenceClickHandler) {
		parent = preferenceClickHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// The progress dialog is handed to the task, which cancels it when deletion ends.
		final ProgressDialog pd = AppUtils.showProgressDialog(parent.activity, "请稍候, 清除中...");
		new Thread(new CacheClearTask(this , pd)).start();
	}
}
