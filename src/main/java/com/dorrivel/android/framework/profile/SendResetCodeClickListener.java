/*
 * Checks the typed phone number when the button is tapped, then disables the button, shows a
 * progress dialog and starts an HttpTask. SendResetCodeCallback receives the result; it re-enables
 * the button, cancels the dialog and picks the next page.
 */
package com.dorrivel.android.framework.profile;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.HttpTask;

/**
 * The one-segment LF request sends the reset code to the phone.
 */
class SendResetCodeClickListener implements View.OnClickListener {
	final FindPasswordFragment fragment;
	final EditText phoneInput;
	/**
	 * The callback reads this field to make the button clickable again.
	 */
	final TextView okButton;

	SendResetCodeClickListener(FindPasswordFragment owner, EditText phoneInput, TextView okButton) {
		this.fragment = owner;
		this.phoneInput = phoneInput;
		this.okButton = okButton;
	}

	@Override
	public void onClick(View v) {
		fragment.hideSoftInput();
		String phone = phoneInput.getText().toString();
		// An empty or invalid number returns before the button is disabled, so the form stays
		// usable.
		if (phone.isEmpty() || !AppUtils.isMobilePhone(phone)) {
			AppUtils.showToast(fragment.getActivity(), "请填有效的手机号", true);
			return;
		}
		// Stays disabled until the callback answers, so repeated taps cannot start a second
		// request.
		okButton.setClickable(false);
		ProgressDialog dialog = AppUtils.showProgressDialog(fragment.context, "正在发送中...");
		// The URL is JSON_SURL, then JSON_SUBURL_LF, then the phone text exactly as typed, with
		// nothing escaped.
		new HttpTask(null, new SendResetCodeCallback(this, dialog, phone)).start(new String[]{
				fragment.getActivity().getString(R.string.JSON_SURL)
						+ fragment.getActivity().getString(R.string.JSON_SUBURL_LF) + phone});
	}
}
