/*
 * Receives the reply to a login request, closes the progress dialog, then sorts the reply into a
 * network failure, a wrong password, an unknown user or a success. On success it finishes the
 * activity, unless the launching intent carries the guess flag. With that flag it stays in the
 * activity, marks the host activity as advised and swaps in the next page according to the stored
 * profile's recommendation flags.
 */
package com.dorrivel.android.framework.profile;

import android.app.ProgressDialog;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.ResultCallback;
import org.apache.http.HttpStatus;

class LoginResultCallback implements ResultCallback {
	final ProgressDialog progressDialog;
	final LoginSaveClickListener clickListener;

	LoginResultCallback(LoginSaveClickListener owner, ProgressDialog progressDialog) {
		this.clickListener = owner;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onSizeChanged(int totalSize, int currentSize) {
		// Progress updates only reset the dialog text; the sizes are not shown.
		progressDialog.setMessage(AppUtils.getString(R.string.loginProgress));
	}

	@Override
	public void onResult(String data, View target, int resultCode) {
		// Cancelled before any branch, so the dialog closes on every outcome.
		progressDialog.cancel();
		if (data == null) {
			AppUtils.showToast(clickListener.fragment.getActivity(), R.string.error_network);
			return;
		} else if (resultCode != HttpStatus.SC_OK) {
			AppUtils.showToast(clickListener.fragment.getActivity(), R.string.error_network);
			return;
		} else if (data.equals("0")) {
			AppUtils.showToast(clickListener.fragment.getActivity(), R.string.error_password, true);
			return;
		} else if (data.equals("-1")) {
			AppUtils.showToast(clickListener.fragment.getActivity(), R.string.error_username, true);
			return;
		} else {
			if (clickListener.fragment.getActivity().getIntent().getBooleanExtra("guess", false)) {
				clickListener.fragment.getHostActivity().advised = true;
				// With no stored profile, no page is swapped in and the current page stays shown.
				if (ProfileStore.getProfile() != null) {
					// bit 0 of the recommend flags (recommendations seen) picks the next page
					if (ProfileStore.getProfile().getUserInfo().getRecommendFlags() != null
							&& (ProfileStore.getProfile().getUserInfo().getRecommendFlags() & 1) != 0)
						clickListener.fragment.replaceFragment(new ProfileFragment()).commit();
					else
						clickListener.fragment.replaceFragment(new RecommendStep1Fragment()).commit();
				}
			} else {
				clickListener.fragment.getActivity().finish();
			}
		}
	}
}
