/*
 * When the bar is clicked, opens the profile screen with the guess extra set to true, using the
 * throttled activity starter.
 */
package com.dorrivel.android.framework;

import android.content.Intent;
import android.view.View;

import com.dorrivel.android.framework.profile.ProfileActivity;
import com.dorrivel.android.tools.AppUtils;

class ProfileClickListener implements View.OnClickListener {
	final TagDetailActivity activity;

	ProfileClickListener(TagDetailActivity c) {
		activity = c;
	}

	@Override
	public void onClick(View bar) {
		Intent intent = new Intent();
		intent.setClass(activity, ProfileActivity.class);
		intent.putExtra("guess", true);
		AppUtils.startActivityThrottled(activity, intent);
	}
}
