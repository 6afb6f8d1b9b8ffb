package com.dorrivel.android.controls;

import android.view.View;

/**
 * View tag that keeps the content view for a row.
 */
class ExpandHolder {

	final CustomExpandListView owner;
	View view;

	/**
	 * Constructor.
	 * 
	 * @param myExpandableListView
	 *            the parent
	 * @param view
	 *            the view
	 */
	public ExpandHolder(CustomExpandListView myExpandableListView, View view) {
		owner = myExpandableListView;
		this.view = view;
	}
}
