/*
 * One-shot layout hook that runs after the CrossView is laid out. It records the view's screen
 * position, seeds its touch Y and previous Y, and finds the hint views in the root view, then
 * unregisters itself.
 */
package com.dorrivel.android.controls;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

class CrossLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final CrossView view;

	CrossLayoutListener(CrossView view) {
		this.view = view;
	}
	
	@Override
	public void onGlobalLayout() {
		view.getLocationOnScreen(view.location);
		// Example: on a 1920-pixel display with the view at y=400, touchY = (1920 - 400) / 2 =
		// 760, using integer division.
		view.touchY = view.scrollView == null ? (AppUtils.getDisplayMetrics().heightPixels - view.location[1]) / 2
				: view.scrollView.getHeight() / 2;
		view.previousY = view.touchY;
		view.hintLayout = (LinearLayout) view.getRootView().findViewById(R.id.profile_hint);
		view.hintTextTop = (TextView) view.getRootView().findViewById(R.id.profile_hint_text_1);
		view.hintTextBottom = (TextView) view.getRootView().findViewById(R.id.profile_hint_text_2);
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
