/*
 * Phone registration screen. It wires the contract link, phone field, get-code button and OK
 * button to their listeners, and it holds the shared state that those listeners read and write.
 */
package com.dorrivel.android.framework.profile;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivel.android.R;

import java.util.Timer;

public class RegisterWithPhoneFragment extends BaseFragment {
    /**
     * Length of the resend countdown in ticks. CountdownHandler compares secondsLeft with it to
     * spot the first tick and resets the counter to it at zero.
     */
    static int countdownSeconds = 60;
    Timer countdownTimer;
    TextView getCodeButton;
    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs it.
     * CountdownTask posts to it from the Timer thread.
     */
    Handler countdownHandler = new CountdownHandler(this);
    int secondsLeft = countdownSeconds;
    /**
     * Set by SendCodeCallback from the server reply and compared by RegisterClickListener with the
     * typed code. It stays null until a code arrives.
     */
    String verificationCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.user_register_with_phone;
    }

    @Override
    protected String getTitle() {
        return "使用手机注册";
    }

    @Override
    protected void initContent(View view) {
        TextView okButton = (TextView) view.findViewById(R.id.okBtn);
        getCodeButton = (TextView) view.findViewById(R.id.getRegCodeBtn);
        EditText captchaInput = (EditText) view.findViewById(R.id.captcha);
        EditText passwordInput = (EditText) view.findViewById(R.id.registerPassword);
        EditText phoneInput = (EditText) view.findViewById(R.id.regPhone);
        view.findViewById(R.id.contractLink)
                .setOnClickListener(new ContractLinkClickListener(this));
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this, phoneInput));
        phoneInput.setOnEditorActionListener(new EnterKeyListener(this, phoneInput, okButton));
        getCodeButton.setOnClickListener(new GetCodeClickListener(this, phoneInput));
        okButton.setOnClickListener(
                new RegisterClickListener(this, phoneInput, captchaInput, passwordInput, okButton));
    }
}
