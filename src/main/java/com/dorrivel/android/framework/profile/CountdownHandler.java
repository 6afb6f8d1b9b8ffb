/*
 * Drives the once-per-second countdown on the get-code button, using the secondsLeft counter that
 * RegisterWithPhoneFragment owns and CountdownTask ticks.
 */
package com.dorrivel.android.framework.profile;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.dorrivel.android.R;

class CountdownHandler extends Handler {
    final RegisterWithPhoneFragment fragment;

    CountdownHandler(RegisterWithPhoneFragment registerWithPhoneFragment) {
        this.fragment = registerWithPhoneFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // At zero the timer stops, the button's label, clickability and background are restored,
        // and the counter is reset to countdownSeconds for the next request.
        if (this.fragment.secondsLeft == 0) {
            this.fragment.countdownTimer.cancel();
            this.fragment.getCodeButton.setText("获取验证码");
            this.fragment.getCodeButton.setEnabled(true);
            this.fragment.getCodeButton.setClickable(true);
            this.fragment.getCodeButton.setBackgroundResource(R.drawable.rect_solid_signin_button_color);
            this.fragment.secondsLeft = RegisterWithPhoneFragment.countdownSeconds;
            return;
        }
        // On the first tick, while the counter still holds the full count, the button is disabled.
        // With 60 seconds the label shows 60 down to 1 over sixty ticks, and the sixty-first tick
        // resets everything.
        if (this.fragment.secondsLeft == RegisterWithPhoneFragment.countdownSeconds) {
            this.fragment.getCodeButton.setEnabled(false);
            this.fragment.getCodeButton.setClickable(false);
            this.fragment.getCodeButton.setBackgroundColor(Color.GRAY);
        }
        this.fragment.getCodeButton.setText(this.fragment.secondsLeft + "秒");
        this.fragment.secondsLeft--;
    }
}
