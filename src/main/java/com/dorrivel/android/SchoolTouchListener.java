package com.dorrivel.android;

import android.view.MotionEvent;
import android.view.View;

// Swallows all touch events on the summary area.
class SchoolTouchListener implements View.OnTouchListener {
	final SchoolDetailView owner;
	
	SchoolTouchListener(final SchoolDetailView owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true; 
	}

}
