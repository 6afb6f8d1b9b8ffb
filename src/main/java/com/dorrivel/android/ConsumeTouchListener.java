package com.dorrivel.android;

import android.view.MotionEvent;
import android.view.View;

// Swallows every touch on the summary area
class ConsumeTouchListener implements View.OnTouchListener
{
	final BaseDetailPage owner;
	
	ConsumeTouchListener(BaseDetailPage owner)
	{
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}
}
