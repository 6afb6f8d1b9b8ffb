/*
 * Listens once for layout and then starts the scroll-and-tip chain by posting
 * SquareScrollRunnable.
 */
package com.dorrivel.android.tools;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dorrivel.android.controls.NewSquareViewGroup;

final class SquareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final NewSquareViewGroup group;
	final View view;
	final View targetView;

	SquareLayoutListener(NewSquareViewGroup group, View view, View targetView) {
		this.group = group;
		this.view = view;
		this.targetView = targetView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// Removing itself first keeps later layout passes from posting the chain again. The post
		// runs after this layout callback has returned.
		group.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		new Handler().postDelayed(new SquareScrollRunnable(this), 10);
	}
}
