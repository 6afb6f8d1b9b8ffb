/*
 * Posted with a delay from onCreate to show the top-ten list.
 */
package com.dorrivel.android.framework;

class ShowTopListTask implements Runnable {
	final ListSearchActivity activity;

	ShowTopListTask(ListSearchActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		activity.showTopList();
	}
}
