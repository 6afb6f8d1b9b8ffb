/*
 * Listens once for the group's first layout, then starts the add-skill tip chain by posting
 * TipScrollRunnable.
 */
package com.dorrivel.android.tools;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dorrivel.android.controls.SmallTagViewGroup;

final class TagTipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SmallTagViewGroup group;
	final View view;
	final View targetView;

	TagTipLayoutListener(SmallTagViewGroup group, View view, View targetView) {
		this.group = group;
		this.view = view;
		this.targetView = targetView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// Unregistering first means later layouts never post the chain again.
		group.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		new Handler().postDelayed(new TipScrollRunnable(this), 10);
	}
}
