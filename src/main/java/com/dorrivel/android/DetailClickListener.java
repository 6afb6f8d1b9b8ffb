/*
 * Opens the job-title page for the owning view's title, read at click time rather than when the
 * listener is built.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.tools.TagNavigator;

class DetailClickListener implements View.OnClickListener
{
	final JobTitleView owner;
	
	DetailClickListener(JobTitleView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		TagNavigator.openJobTitle(owner.title);
	}
}
