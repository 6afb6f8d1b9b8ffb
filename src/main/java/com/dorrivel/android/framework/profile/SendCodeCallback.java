/*
 * Handles the verification-code reply. It re-enables the get-code button and closes the progress
 * dialog, and when a code arrives it starts the countdown timer.
 */
package com.dorrivel.android.framework.profile;

import android.app.ProgressDialog;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ResultCallback;

import java.util.Timer;
import org.apache.http.HttpStatus;

class SendCodeCallback implements ResultCallback {
    final GetCodeClickListener listener;
    final ProgressDialog progressDialog;

    SendCodeCallback(GetCodeClickListener getCodeClickListener, ProgressDialog progressDialog) {
        this.listener = getCodeClickListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResult(String result, View widget, int code) {
        this.listener.fragment.getCodeButton.setClickable(true);
        this.progressDialog.cancel();
        // A status other than 200 shows a network error; bodies of 0 and of 1 each show their own
        // failure toast.
        if (code != HttpStatus.SC_OK) {
            AppUtils.showToast(this.listener.fragment.getActivity(), R.string.error_network);
        } else if ("0".equals(result)) {
            AppUtils.showToast(this.listener.fragment.getActivity(), "手机号已被注册!", true);
        } else if ("1".equals(result)) {
            AppUtils.showToast(this.listener.fragment.getActivity(), "发送失败，请重新获取!", true);
        } else if (result.length() > 0) {
            this.listener.fragment.verificationCode = result;
            AppUtils.showToast(this.listener.fragment.getActivity(), "验证码已发出!", true);
            this.listener.fragment.countdownTimer = new Timer();
            // The first tick comes after 100 ms and then every 1000 ms, so a 60-second countdown
            // resets about 60.1 seconds later.
            this.listener.fragment.countdownTimer.schedule(new CountdownTask(this), 100, 1000);
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
    }
}
