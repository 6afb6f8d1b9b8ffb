/*
 * Checks the login form and, if it passes, starts the login behind a progress dialog that
 * LoginResultCallback closes when the reply arrives.
 */
package com.dorrivel.android.framework.profile;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.SessionManager;

class LoginSaveClickListener implements View.OnClickListener {
	final ProfileInfoFragment fragment;
	final EditText nameEdit;
	final EditText passwordEdit;

	LoginSaveClickListener(ProfileInfoFragment owner, EditText nameEdit, EditText pwdEdit) {
		fragment = owner;
		this.nameEdit = nameEdit;
		this.passwordEdit = pwdEdit;
	}

	@Override
	public void onClick(View v) {
		fragment.hideSoftInput();
		String loginName = nameEdit.getText().toString();
		// Since && binds tighter than ||, this rejects a name that is empty or is neither an
		// e-mail address nor a mobile number; a valid e-mail passes.
		if (loginName.isEmpty() || !AppUtils.isEmail(loginName) && !AppUtils.isMobilePhone(loginName)) {
			AppUtils.showToast(fragment.getActivity(), "请填有效的手机号或邮箱", true);
			return;
		}
		// The password is checked only for being empty; its content is not checked here.
		int pwdLen = passwordEdit.getEditableText().length();
		if (pwdLen == 0) {
			AppUtils.showToast(fragment.getActivity(), "密码还没填呢!", true);
			return;
		}
		ProgressDialog progressDialog = AppUtils.showProgressDialog(fragment.context,
				AppUtils.getString(R.string.logining));
		SessionManager.fetchSession(nameEdit.getText().toString(), passwordEdit.getText().toString(), true,
				new LoginResultCallback(this, progressDialog));
	}
}
