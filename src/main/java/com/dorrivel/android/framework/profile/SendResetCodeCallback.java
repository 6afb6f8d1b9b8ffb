package com.dorrivel.android.framework.profile;

import android.app.ProgressDialog;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ResultCallback;
import org.apache.http.HttpStatus;

/**
 * "0" means the phone has no account; any other 200 reply means the code was sent, and the reset
 * form opens with the phone as its key.
 */
class SendResetCodeCallback implements ResultCallback {
	final SendResetCodeClickListener listener;
	final ProgressDialog dialog;
	final String phone;

	SendResetCodeCallback(SendResetCodeClickListener listener, ProgressDialog dialog, String phone) {
		this.listener = listener;
		this.dialog = dialog;
		this.phone = phone;
	}

	@Override
	public void onSizeChanged(int width, int height) {}

	@Override
	public void onResult(String result, View widget, int code) {
		// The button is re-enabled and the dialog closed on every reply, failures included, so the
		// user can try again.
		listener.okButton.setClickable(true);
		dialog.cancel();
		// A non-200 code or a null body counts as a network error, before the body itself is
		// looked at.
		if (code != HttpStatus.SC_OK || result == null) {
			AppUtils.showToast(listener.fragment.getActivity(), R.string.error_network);
		} else if ("0".equals(result)) {
			AppUtils.showToast(listener.fragment.getActivity(), "该手机号还没有注册!", true);
		} else {
			AppUtils.showToast(listener.fragment.getActivity(), "验证码已发出!", true);
			listener.fragment.replaceFragment(new ChangePasswordFragment(phone)).addToBackStack(null).commit();
		}
	}
}
