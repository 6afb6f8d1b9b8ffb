/*
 * Scroll listener for the endless list. It calls onListEnd once the last row is visible and no
 * load task is running. It also records each scroll state before forwarding it. Example: with 20
 * rows, a last visible index of 19 gives 19 + 1 == 20 and triggers it.
 */
package com.dorrivel.android.controls;

import android.widget.AbsListView;

class ExpandScrollListener implements AbsListView.OnScrollListener {
	final BaseEndlessListView owner;

	ExpandScrollListener(BaseEndlessListView list) {
		owner = list;
	}

	@Override
	public void onScroll(AbsListView listView, int current, int visible,
			int total) {
		if (owner.getLastVisiblePosition() + 1 != total)
			return;
		if (owner.loadTask != null) {
			return;
		}
		owner.onListEnd();
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int state) {
		// The scroll state is stored before being passed on.
		owner.scrollState = state;
		owner.onScrollStateChange(listView, state);
	}

}
