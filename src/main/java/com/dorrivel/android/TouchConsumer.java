package com.dorrivel.android;

import android.view.MotionEvent;
import android.view.View;

// Swallows all touch events on the view it is attached to.
class TouchConsumer implements View.OnTouchListener {
	final JobTitleDetailView owner;
	
	TouchConsumer(final JobTitleDetailView owner) {
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
