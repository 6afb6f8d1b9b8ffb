/*
 * Checks the registration form and sends the registration request, handing the phone and password
 * to RegisterResultCallback for the follow-up login. The checks run in the order phone, code,
 * password, and only the first failure is reported.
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

class RegisterClickListener implements View.OnClickListener {
    final RegisterWithPhoneFragment fragment;
    final EditText captchaInput;
    final EditText passwordInput;
    final EditText phoneInput;
    final TextView okButton;

    RegisterClickListener(RegisterWithPhoneFragment registerWithPhoneFragment, EditText phoneInput,
                          EditText captchaInput, EditText passwordInput, TextView okButton) {
        this.fragment = registerWithPhoneFragment;
        this.phoneInput = phoneInput;
        this.captchaInput = captchaInput;
        this.passwordInput = passwordInput;
        this.okButton = okButton;
    }

    @Override
    public void onClick(View v) {
        this.fragment.hideSoftInput();
        String phone = this.phoneInput.getText().toString();
        String captcha = this.captchaInput.getText().toString();
        String password = this.passwordInput.getText().toString();
        // Only emptiness is checked here; GetCodeClickListener checks the phone format when a code
        // is requested.
        if (phone.isEmpty()) {
            AppUtils.showToast(this.fragment.getActivity(), "请填有效的手机号", true);
        } else if (captcha.isEmpty() || !captcha.equals(this.fragment.verificationCode)) {
            AppUtils.showToast(this.fragment.getActivity(), "请填正确的验证码", true);
            this.captchaInput.setText("");
        } else if (password.length() < 6) {
            AppUtils.showToast(this.fragment.getActivity(), "密码长度至少为6位", true);
            this.passwordInput.setText("");
        } else {
            // The OK button stays unclickable until RegisterResultCallback re-enables it.
            this.okButton.setClickable(false);
            ProgressDialog dialog = AppUtils.showProgressDialog(this.fragment.context,
                    R.string.submitting);
            // The timeout comes from the client config, and the device info is sent as post data.
            HttpTask httpTask = new HttpTask(null, ProfileStore.getClientConfig().getLoginTimeout(), 10,
                    new RegisterResultCallback(this, dialog, phone, password));
            httpTask.setPostData(AppUtils.getDeviceInfo());
            // The address appends the phone, the MD5 of the password and the stored device id,
            // separated by slashes, to JSON_SURL and JSON_SUBURL_LR.
            httpTask.start(new String[]{this.fragment.getActivity().getString(R.string.JSON_SURL) +
                    this.fragment.getActivity().getString(R.string.JSON_SUBURL_LR) + phone + "/" + AppUtils.md5(password) + "/" + ProfileStore.loadDeviceId()});
        }
    }
}
