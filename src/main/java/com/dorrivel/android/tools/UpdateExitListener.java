/*
 * Exit button of the update dialog. With appUpdateType 1 it ends the process; otherwise it only
 * closes the dialog.
 */
package com.dorrivel.android.tools;

import android.content.DialogInterface;

final class UpdateExitListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ProfileStore.getIntSetting("appUpdateType", 0) == 1) {
			System.exit(0);
		} else {
			dialog.cancel();
		}
	}
}
