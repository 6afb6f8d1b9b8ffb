/*
 * Handles the server reply to a password change sent by ModifyPasswordClickListener. It re-enables
 * the submit button and closes the progress dialog in every case. On 200 it stores the new hashed
 * password with SessionManager and leaves the screen; any other state shows a network error.
 */
package com.dorrivel.android.framework.profile;

import android.app.ProgressDialog;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ResultCallback;
import com.dorrivel.android.tools.SessionManager;

import java.net.HttpURLConnection;

class ModifyPasswordCallback implements ResultCallback {

	final ModifyPasswordClickListener owner;
	final ProgressDialog dialog;
	final String newPassword;

	ModifyPasswordCallback(final ModifyPasswordClickListener owner, final ProgressDialog dialog,
			final String newPassword) {
		this.owner = owner;
		this.dialog = dialog;
		this.newPassword = newPassword;
	}

	@Override
	public void onSizeChanged(final int width, final int height) {}

	@Override
	public void onResult(final String json, final View obj, final int state) {
		owner.submitButton.setClickable(true);
		dialog.cancel();
		// 非200的场合为网络错误或其他
		if (state != HttpURLConnection.HTTP_OK) {
			AppUtils.showToast(owner.owner.getActivity(), R.string.error_network);
		}
		else {
			AppUtils.showToast(owner.owner.getActivity(), R.string.ok_modifypassword, true);
			// The stored key is the MD5 value passed in, the same value the change request sent,
			// not the plain text.
			SessionManager.setKey(newPassword);
			owner.owner.getActivity().onBackPressed();
		}
	}

}
