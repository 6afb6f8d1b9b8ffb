package com.dorrivel.android.framework.profile;

import android.os.Bundle;

import com.dorrivel.android.R;
import com.dorrivel.android.framework.SwipeBackActivity;
import com.dorrivel.android.tools.ProfileStore;

/**
 * Hosts the profile pages in one container; the pages switch among themselves. With the "guess"
 * extra a logged-in user starts on the resume or the first recommendation step, as after a login.
 */
public class ProfileActivity extends SwipeBackActivity {

	boolean advised;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_profile);

		// On re-creation the fragment manager restores the pages itself.
		if (savedInstanceState == null) {
			BaseFragment first;
			// Both the guess extra and a stored profile are needed. Without either, even a
			// logged-in user starts on the info page.
			if (ProfileStore.isLoggedIn() && getIntent().getBooleanExtra("guess", false)
					&& ProfileStore.getProfile() != null) {
				// Same choice as LoginResultCallback: bit 0 picks the resume page.
				if (ProfileStore.getProfile().getUserInfo().getRecommendFlags() != null
						&& (ProfileStore.getProfile().getUserInfo().getRecommendFlags() & 1) != 0)
					first = new ProfileFragment();
				else
					first = new RecommendStep1Fragment();
			} else {
				first = new ProfileInfoFragment();
			}
			// Added with no back stack entry, so Back on this first page leaves the activity.
			getSupportFragmentManager().beginTransaction().add(R.id.profile_content, first).commit();
		}
	}
}
