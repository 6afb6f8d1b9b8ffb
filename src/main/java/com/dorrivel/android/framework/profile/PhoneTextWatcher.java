/*
 * Measures the soft keyboard's height the first time the phone text changes and stores it in
 * ProfileStore as softKeyboardHeight. The other two callbacks do nothing.
 */
package com.dorrivel.android.framework.profile;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dorrivel.android.tools.ProfileStore;

class PhoneTextWatcher implements TextWatcher {
    final RegisterWithPhoneFragment fragment;
    final EditText phoneInput;

    PhoneTextWatcher(RegisterWithPhoneFragment registerWithPhoneFragment, EditText editText) {
        this.fragment = registerWithPhoneFragment;
        this.phoneInput = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Measures only while the stored value is 0, so once a non-zero height is saved it is
        // never measured again.
        if (ProfileStore.getIntSetting("softKeyboardHeight", 0) == 0) {
            Rect visibleRect = new Rect();
            this.phoneInput.getWindowVisibleDisplayFrame(visibleRect);
            // The height is the root view's height minus the height of the visible frame. A
            // 1920-pixel root with a frame from 0 to 1100 stores 820.
            ProfileStore.putIntSetting("softKeyboardHeight",
                    this.phoneInput.getRootView().getHeight() - (visibleRect.bottom - visibleRect.top));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
