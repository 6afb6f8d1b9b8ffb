/*
 * Runs after the delay set in TagNavigator.setupTagList and attaches the list-end listener to its
 * list.
 */
package com.dorrivel.android.tools;

import com.dorrivel.android.controls.MultiLayoutListView;

final class ListEndRunnable implements Runnable {
	final MultiLayoutListView listView;

	ListEndRunnable(MultiLayoutListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.setOnListEndListener(new ListEndListener(this));
	}
}
