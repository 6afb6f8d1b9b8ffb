/*
 * Receives the result of the automatic login started after a password reset, and reaches the
 * fragment through ResetPasswordCallback and its click listener. In every case it closes the
 * shared progress dialog and pops the back stack. Only a 200 response with a body then opens
 * ProfileFragment.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ResultCallback;

import java.net.HttpURLConnection;

class AutoLoginCallback2 implements ResultCallback {

	final ResetPasswordCallback owner;

	AutoLoginCallback2(final ResetPasswordCallback owner) {
		this.owner = owner;
	}

	/**
	 * Reuses the reset dialog, switching its message to the login text while the login runs.
	 */
	@Override
	public void onSizeChanged(final int width, final int height) {
		// 进度显示
		owner.dialog.setMessage(AppUtils.getString(R.string.loginProgress));
	}

	@Override
	public void onResult(final String json, final View obj, final int state) {
		owner.dialog.cancel();
		// A null body or any non-200 state counts as failure and is shown with a longer toast.
		if (json == null || state != HttpURLConnection.HTTP_OK) {
			AppUtils.showToast(owner.owner.owner.getActivity(), R.string.error_fpwd_autologin, true, 5000);
			owner.owner.owner.popBackStack(true);
			return;
		}
		owner.owner.owner.popBackStack(true);
		owner.owner.owner.replaceFragment(new ProfileFragment()).commit();
	}

}
