/*
 * Click handler that opens ProfileActivity, using the held list activity as the context; the
 * clicked view is ignored.
 */
package com.dorrivel.android.framework;

import android.view.View;

import com.dorrivel.android.framework.profile.ProfileActivity;
import com.dorrivel.android.tools.AppUtils;

class MyCompetenceListener implements View.OnClickListener //profile view on click
{
	final MyListActivity activity;
	MyCompetenceListener(MyListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		AppUtils.startActivity(activity, ProfileActivity.class);
	}
}
