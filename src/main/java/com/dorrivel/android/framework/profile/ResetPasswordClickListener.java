/*
 * Sends a password reset for the key held by ChangePasswordFragment. The new password needs at
 * least six characters; then the submit button is disabled, a progress dialog is shown and an
 * HttpTask requests a URL built from the reset key, the MD5 of the password and the captcha text.
 * ResetPasswordCallback re-enables the button and handles the reply.
 */
package com.dorrivel.android.framework.profile;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.HttpTask;

class ResetPasswordClickListener implements View.OnClickListener {

	final ChangePasswordFragment owner;

	final EditText passwordField;
	final TextView submitButton;

	final EditText captchaField;

	ResetPasswordClickListener(final ChangePasswordFragment owner, final EditText passwordField,
			final TextView submitButton, final EditText captchaField) {
		this.owner = owner;
		this.passwordField = passwordField;
		this.submitButton = submitButton;
		this.captchaField = captchaField;
	}

	@Override
	public void onClick(final View v) {
		owner.hideSoftInput();
		final String newPassword = passwordField.getText().toString();
		// 长度
		if (newPassword.length() < 6) {
			AppUtils.showToast(owner.getActivity(), R.string.error_passwordlength, true);
			return;
		}
		final String md5password = AppUtils.md5(passwordField.getText().toString());
		// 修改密码
		submitButton.setClickable(false);
		final ProgressDialog dialog = AppUtils.showProgressDialog(owner.context, R.string.submitting);
		// The segments are joined with slashes, as key/hash/code, and the captcha text goes in as
		// typed.
		final String resetUrl =
				owner.getActivity().getString(R.string.JSON_SURL)
						+ owner.getActivity().getString(R.string.JSON_SUBURL_LF) + owner.resetKey + "/" + md5password
						+ "/" + captchaField.getText().toString();
		new HttpTask(null, new ResetPasswordCallback(this, dialog)).start(new String[]{resetUrl});
	}

}
