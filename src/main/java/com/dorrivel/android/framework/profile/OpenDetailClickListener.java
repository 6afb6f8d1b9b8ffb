package com.dorrivel.android.framework.profile;

import android.view.View;

class OpenDetailClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    OpenDetailClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.replaceFragment(new ProfileEditFragment()).addToBackStack(null).commit();
    }
}
