package com.dorrivel.android;

import android.view.MotionEvent;
import android.view.View;

// Swallows every touch on the summary area
class ConsumeTouchListener implements View.OnTouchListener
{
	final JobTitleView owner;
	
	ConsumeTouchListener(JobTitleView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}
}
