/*
 * Once the radio group has been laid out, unregisters itself and clicks the group's first child,
 * so that option starts selected and its click handling runs.
 */
package com.dorrivel.android.framework.profile;

import android.view.ViewTreeObserver;
import android.widget.RadioGroup;

class ClickFirstRadioOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final ResumeEditFragment fragment;
	final RadioGroup group;
	
	ClickFirstRadioOnLayout(ResumeEditFragment fragment, RadioGroup group) {
		this.fragment = fragment;
		this.group = group;
	}

	@Override
	public void onGlobalLayout() {
		group.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		group.getChildAt(0).performClick();
	}

}
