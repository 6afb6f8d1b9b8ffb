/*
 * When run, rebuilds the profile's experience list through ProfileFragment.refreshExperienceList.
 */
package com.dorrivel.android.framework.profile;

class UpdateRunnable implements Runnable {
    final ProfileFragment fragment;

    UpdateRunnable(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void run() {
        this.fragment.refreshExperienceList();
    }
}
