/*
 * Handles the registration reply. On success it saves the credentials and starts a session login
 * whose result goes to AutoLoginCallback; otherwise it shows an error toast.
 */
package com.dorrivel.android.framework.profile;

import android.app.ProgressDialog;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.ResultCallback;
import com.dorrivel.android.tools.SessionManager;
import org.apache.http.HttpStatus;

class RegisterResultCallback implements ResultCallback {
    final RegisterClickListener listener;
    final ProgressDialog dialog;
    final String phone;
    final String password;

    RegisterResultCallback(RegisterClickListener registerClickListener,ProgressDialog dialog, String phone, String password) {
        this.listener = registerClickListener;
        this.dialog = dialog;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onResult(String result, View widget, int code) {
        // The dialog is cancelled and the OK button re-enabled on every outcome, so a failed
        // attempt can be retried.
        this.dialog.cancel();
        this.listener.okButton.setClickable(true);
        if (code == HttpStatus.SC_OK && result != null) {
            // A body of exactly 0 with status 200 is reported as a verification-code error, and no
            // login follows.
            if ("0".equals(result)) {
                AppUtils.showToast(this.listener.fragment.getActivity(), R.string.error_verificationcode, true);
                return;
            }
            this.dialog.setMessage(this.listener.fragment.getActivity().getString(R.string.registerProgress));
            // The credentials are saved before the session request, so they are stored even if the
            // login then fails.
            ProfileStore.saveLogin(this.phone, this.password, false);
            // AutoLoginCallback keeps this object so it can reach the fragment and the dialog.
            SessionManager.fetchSession(this.phone, this.password, false, new AutoLoginCallback(this));
            return;
        }
        AppUtils.showToast(this.listener.fragment.getActivity(), R.string.error_network);
    }

    @Override
    public void onSizeChanged(int w, int h) {
    }
}
