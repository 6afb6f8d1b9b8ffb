/*
 * Handles the reply to the recommendation request started from ProfileFragment. It closes the
 * loading dialog, then on success shows the parsed result in a RecommendFragment pushed on the
 * back stack.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.ResultCallback;
import org.apache.http.HttpStatus;

class PageLoadCallback implements ResultCallback {
    final ProfileFragment fragment;

    PageLoadCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onResult(String result, View widget, int code) {
        // The isShowing check keeps cancel from running on a dialog that is already closed.
        if (this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.cancel();
        }
        // Success needs both status 200 and a body; anything else shows a network error toast.
        if (HttpStatus.SC_OK == code && result != null) {
            this.fragment.replaceFragment(new RecommendFragment(DataCodec.parseRecommend(result))).addToBackStack(null).commit();
        } else {
            AppUtils.showToast(this.fragment.getActivity(), R.string.error_network, true);
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
    }
}
