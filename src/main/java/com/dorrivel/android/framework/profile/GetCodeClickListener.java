/*
 * Validates the entered phone number and requests a verification code for it. The reply goes to
 * SendCodeCallback together with the progress dialog opened here.
 */
package com.dorrivel.android.framework.profile;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.HttpTask;

class GetCodeClickListener implements View.OnClickListener {
    final RegisterWithPhoneFragment fragment;
    final EditText phoneInput;

    GetCodeClickListener(RegisterWithPhoneFragment registerWithPhoneFragment, EditText editText) {
        this.fragment = registerWithPhoneFragment;
        this.phoneInput = editText;
    }

    @Override
    public void onClick(View v) {
        this.fragment.hideSoftInput();
        String phone = this.phoneInput.getText().toString();
        // The empty check runs first, and any failure shows a toast and sends no request.
        if (phone.isEmpty() || !AppUtils.isMobilePhone(phone)) {
            AppUtils.showToast(this.fragment.getActivity(), "请填有效的手机号", true);
            return;
        }
        // The button stays unclickable until SendCodeCallback re-enables it, so repeated taps
        // cannot start a second request.
        this.fragment.getCodeButton.setClickable(false);
        ProgressDialog progressDialog = AppUtils.showProgressDialog(this.fragment.context, "正在发送中...");
        // The request address is JSON_SURL, then JSON_SUBURL_LR, then the phone number.
        new HttpTask(null, new SendCodeCallback(this, progressDialog)).start(new String[]{this.fragment.getActivity().getString(R.string.JSON_SURL) + this.fragment.getActivity().getString(R.string.JSON_SUBURL_LR) + phone});
    }
}
