/*
 * Handles the reply of the automatic login that follows a phone registration, reached through
 * RegisterResultCallback, whose fragment and progress dialog it reuses. A failure shows an error
 * toast, and a success either closes the activity or opens the first recommendation step.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.ResultCallback;
import org.apache.http.HttpStatus;

class AutoLoginCallback implements ResultCallback {
    final RegisterResultCallback callback;

    AutoLoginCallback(RegisterResultCallback registerResultCallback) {
        this.callback = registerResultCallback;
    }

    @Override
    public void onResult(String result, View widget, int code) {
        // The dialog is dismissed first, so it closes on every outcome.
        this.callback.dialog.cancel();
        if (result == null || code != HttpStatus.SC_OK) {
            AppUtils.showToast(this.callback.listener.fragment.getActivity(), R.string.error_reg_autologin, true, 5000);
            this.callback.listener.fragment.getHostActivity().advised = true;
        } else if (!this.callback.listener.fragment.getActivity().getIntent().getBooleanExtra("guess", false) || ProfileStore.getProfile() == null || (ProfileStore.getProfile().getUser().getRecommendFlags() != null && (ProfileStore.getProfile().getUser().getRecommendFlags().intValue() & 1) != 0)) {
            this.callback.listener.fragment.getActivity().finish();
        } else {
            this.callback.listener.fragment.getHostActivity().advised = true;
            this.callback.listener.fragment.replaceFragment(new RecommendStep1Fragment()).commit();
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
    }
}
