/*
 * Binds one ResumeEntry to a view, so a click passes that entry and the clicked view to
 * ProfileFragment.loadCompanyInfo.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import unnamed.ResumeEntry;

class ItemClickListener implements View.OnClickListener {
    final ResumeEntry entry;
    final ProfileFragment fragment;

    ItemClickListener(ProfileFragment profileFragment, ResumeEntry resumeEntry) {
        this.fragment = profileFragment;
        this.entry = resumeEntry;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadCompanyInfo(this.entry, v);
    }
}
