/*
 * Routes a click by bit 0 of the user's recommend flags. When the bit is clear or the flags are
 * null, it opens the first recommendation step on the back stack; when the bit is set, it requests
 * a recommendation directly.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import com.dorrivel.android.tools.ProfileStore;

class CheckVerifiedClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    CheckVerifiedClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        if (ProfileStore.getProfile().getUser().getRecommendFlags() == null || (ProfileStore.getProfile().getUser().getRecommendFlags().intValue() & 1) == 0) {
            this.fragment.replaceFragment(new RecommendStep1Fragment()).addToBackStack(null).commit();
        } else {
            this.fragment.requestRecommendation();
        }
    }
}
