/*
 * Lets the Done key on the phone field submit the form by clicking the OK button.
 */
package com.dorrivel.android.framework.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener {
    final RegisterWithPhoneFragment fragment;
    final EditText phoneInput;
    final TextView okButton;

    EnterKeyListener(RegisterWithPhoneFragment registerWithPhoneFragment, EditText editText, TextView textView) {
        this.fragment = registerWithPhoneFragment;
        this.phoneInput = editText;
        this.okButton = textView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other editor action returns false, so the system still handles it.
        if (EditorInfo.IME_ACTION_DONE != actionId) {
            return false;
        }
        // Focus is cleared before the click, and returning true marks the Done action as consumed.
        this.phoneInput.clearFocus();
        this.okButton.performClick();
        return true;
    }
}
