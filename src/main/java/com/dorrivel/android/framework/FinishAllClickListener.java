/*
 * Finishes every activity recorded on the shared swipe-back stack when the view is clicked.
 */
package com.dorrivel.android.framework;

import android.app.Activity;
import android.view.View;

class FinishAllClickListener implements View.OnClickListener {
	final TagDetailActivity activity;

	FinishAllClickListener(TagDetailActivity c) {
		activity = c;
	}

	@Override
	public void onClick(View v) {
		for (Activity a : SwipeBackActivity.activityStack) {
			a.finish();
		}
		// The stack is emptied afterwards so it keeps no finished activities.
		SwipeBackActivity.activityStack.clear();
	}
}
