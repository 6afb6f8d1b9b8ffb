/*
 * Replaces the current screen with ProfileEditFragment and adds the transaction to the back stack,
 * so Back returns to the profile.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

class OpenFragmentClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    OpenFragmentClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.replaceFragment(new ProfileEditFragment()).addToBackStack(null).commit();
    }
}
