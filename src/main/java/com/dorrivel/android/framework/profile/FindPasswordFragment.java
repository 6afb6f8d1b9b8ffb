package com.dorrivel.android.framework.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivel.android.R;

/**
 * Asks for the phone number of the account; the reset code goes to it, and the reset form of
 * ChangePasswordFragment takes the code and the new password.
 */
public class FindPasswordFragment extends BaseFragment {

	/**
	 * The button is passed to the listener so it can be made unclickable during the request and
	 * clickable again when the reply arrives.
	 */
	@Override
	protected void initContent(View rootView) {
		EditText phoneEdit = (EditText) rootView.findViewById(R.id.loginName);
		TextView okBtn = (TextView) rootView.findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new SendResetCodeClickListener(this, phoneEdit, okBtn));
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.user_findpwd;
	}

	@Override
	protected String getTitle() {
		return "找回密码";
	}
}
