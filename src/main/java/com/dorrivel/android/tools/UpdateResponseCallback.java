/*
 * Handles the version-check response by storing the update type, then showing the update dialog
 * with the given description and download URL.
 */
package com.dorrivel.android.tools;

import android.app.Activity;
import android.view.View;
import org.apache.http.HttpStatus;

final class UpdateResponseCallback implements ResultCallback {
	final Activity activity;

	UpdateResponseCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSizeChanged(int width, int height) {
	}

	@Override
	public void onResult(String result, View target, int statusCode) {
		// Expects "description#-#-#-#url#-#-#-#type". Fewer than three parts throw, and a
		// non-numeric type throws as well.
		if (statusCode == HttpStatus.SC_OK) {
			String[] versionInfo = result.split("#-#-#-#");
			// The type is stored before the dialog appears, because the update listeners read
			// appUpdateType when clicked. Non-200 responses are ignored.
			ProfileStore.putIntSetting("appUpdateType", Integer.valueOf(versionInfo[2]).intValue());
			AppUtils.showUpdateDialog(versionInfo[0], versionInfo[1], activity);
		}
	}
}
