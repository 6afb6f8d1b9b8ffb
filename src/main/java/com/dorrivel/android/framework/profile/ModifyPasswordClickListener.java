/*
 * Validates and sends a password change. The MD5 of the old password must equal the stored login
 * password, and the new password must have at least six characters. It then disables the submit
 * button, shows a progress dialog and starts an HttpTask whose URL ends with the login name and
 * the new hash. ModifyPasswordCallback restores the button and the dialog.
 */
package com.dorrivel.android.framework.profile;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.HttpTask;
import com.dorrivel.android.tools.ProfileStore;

class ModifyPasswordClickListener implements View.OnClickListener {

	final ChangePasswordFragment owner;
	final EditText oldPasswordField;
	final EditText newPasswordField;
	final TextView submitButton;

	ModifyPasswordClickListener(final ChangePasswordFragment owner, final EditText oldPasswordField,
			final EditText newPasswordField, final TextView submitButton) {
		this.owner = owner;
		this.oldPasswordField = oldPasswordField;
		this.newPasswordField = newPasswordField;
		this.submitButton = submitButton;
	}

	@Override
	public void onClick(final View v) {
		owner.hideSoftInput();
		// 密码正确否
		if (!ProfileStore.getLoginPassword().equals(AppUtils.md5(oldPasswordField.getText().toString()))) {
			AppUtils.showToast(owner.getActivity(), R.string.error_oldpassword, true);
			return;
		}
		// 长度
		if (newPasswordField.getText().toString().length() < 6) {
			AppUtils.showToast(owner.getActivity(), R.string.error_passwordlength, true);
			return;
		}
		final String newPassword = AppUtils.md5(newPasswordField.getText().toString());
		// 修改密码
		submitButton.setClickable(false);
		final ProgressDialog dialog = AppUtils.showProgressDialog(owner.context, R.string.submitting);
		final String resetUrl =
				owner.getActivity().getString(R.string.JSON_SURL)
						+ owner.getActivity().getString(R.string.JSON_SUBURL_LU)
						+ ProfileStore.getLoginName() + "/" + newPassword;
		new HttpTask(null, new ModifyPasswordCallback(this, dialog, newPassword)).start(new String[]{resetUrl});
	}

}
