/*
 * Cancel button of the update download dialog. It closes the progress dialog, interrupts the
 * download thread and records the cancel in AppUtils. When appUpdateType is 1, it then reopens the
 * update dialog.
 */
package com.dorrivel.android.tools;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	final UpdateConfirmListener parent;

	UpdateCancelListener(UpdateConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.progressDialog.cancel();
		parent.downloadThread.interrupt();
		AppUtils.downloadCancelled = true;
		if (ProfileStore.getIntSetting("appUpdateType", 0) == 1) {
			AppUtils.showUpdateDialog(parent.description, parent.downloadUrl, parent.activity);
		}
	}
}
