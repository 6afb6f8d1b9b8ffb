/*
 * When run, refreshes the profile's user name and then its skill tags.
 */
package com.dorrivel.android.framework.profile;

class RefreshRunnable implements Runnable {
    final ProfileFragment fragment;

    RefreshRunnable(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void run() {
        this.fragment.updateUserName();
        this.fragment.updateSkillTags();
    }
}
