package com.dorrivel.android.controls;

import android.view.View;

import com.dorrivel.android.tools.HttpTask;

/**
 * State of one list row: its download task, then its view and bound tag once expanded.
 */
class ExpandItem {

	final CustomExpandListView owner;
	Object tag;
	ExpandState state;
	View itemView;
	HttpTask task;

	/**
	 * Constructor.
	 * 
	 * @param myExpandableListView
	 *            the parent
	 * @param httpTask
	 *            the download task
	 */
	public ExpandItem(CustomExpandListView myExpandableListView,
			HttpTask httpTask) {
		owner = myExpandableListView;
		itemView = null;
		this.tag = null;
		// Every item starts downloading; setState drops the task once the state moves on.
		this.state = ExpandState.DOWNLOADING;
		this.task = httpTask;
	}

	/**
	 * Set the state and drop the task.
	 * 
	 * @param state
	 *            the state
	 */
	public void setState(ExpandState state) {
		this.state = state;
		this.task = null;
	}
}
