/*
 * Handles the reply to a password reset sent by ResetPasswordClickListener. A null body closes the
 * dialog and shows a network error, while a 404 state or a body of "0" is shown as a wrong
 * verification code. Otherwise the dialog stays open with a success message while the login is
 * saved and a session fetch starts. The dialog is handed to AutoLoginCallback2, which closes it.
 */
package com.dorrivel.android.framework.profile;

import android.app.ProgressDialog;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.ResultCallback;
import com.dorrivel.android.tools.SessionManager;
import org.apache.http.HttpStatus;

class ResetPasswordCallback implements ResultCallback {

	final ResetPasswordClickListener owner;
	final ProgressDialog dialog;

	ResetPasswordCallback(final ResetPasswordClickListener owner, final ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onSizeChanged(final int width, final int height) {}

	@Override
	public void onResult(final String json, final View obj, final int state) {
		owner.submitButton.setClickable(true);
		if (json == null) {
			dialog.cancel();
			AppUtils.showToast(owner.owner.getActivity(), R.string.error_network);
			return;
		}
		if (state != HttpStatus.SC_NOT_FOUND && !"0".equals(json)) {
			dialog.setMessage(owner.owner.getActivity().getString(R.string.ok_resetpassword));
			// 自动登陆
			ProfileStore.saveLogin(owner.owner.resetKey, owner.passwordField.getText().toString(), false);
			SessionManager.fetchSession(owner.owner.resetKey, owner.passwordField.getText().toString(), true,
					new AutoLoginCallback2(this));
		}
		else {
			dialog.cancel();
			AppUtils.showToast(owner.owner.getActivity(), R.string.error_verificationcode, true);
		}
	}

}
