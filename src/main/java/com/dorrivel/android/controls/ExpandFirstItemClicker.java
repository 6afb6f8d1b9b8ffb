/*
 * One-shot layout hook that unregisters itself first. Then, if the list's endless adapter holds
 * any items, it simulates a click on the first row so that row is handled as if the user tapped
 * it.
 */
package com.dorrivel.android.controls;

import android.view.View;
import android.view.ViewTreeObserver;

class ExpandFirstItemClicker implements ViewTreeObserver.OnGlobalLayoutListener {

	final CustomExpandListView owner;

	ExpandFirstItemClicker(CustomExpandListView list) {
		owner = list;
	}

	@Override
	public void onGlobalLayout() {
		owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if (owner.getEndlessAdapter().getCount() <= 0)
			return;
		View view = owner.getChildAt(0);
		owner.performItemClick(view, 0, 0);
	}
}
