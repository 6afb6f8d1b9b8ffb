/*
 * Click handler that makes the action bar's back view behave like the back key.
 */
package com.dorrivel.android.framework;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final SwipeBackActivity activity;
	BackClickListener(SwipeBackActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.onBackPressed();
	}
}
