package com.dorrivel.android.controls;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivel.android.framework.ListItemData;

/**
 * Holds a list row's views; the loader starts null and is set later.
 */
class ExpandRowViews {
	final CustomExpandListView owner;
	RelativeLayout container;
	TextView label;
	View indicator;
	ListItemData loader;

	/**
	 * Constructor.
	 * 
	 * @param myExpandableListView
	 *            the my expandable list view
	 * @param container
	 *            the container
	 * @param label
	 *            the label
	 * @param indicator
	 *            the indicator
	 */
	public ExpandRowViews(CustomExpandListView myExpandableListView,
			RelativeLayout container, TextView label, View indicator) {
		owner = myExpandableListView;
		this.container = container;
		this.label = label;
		this.indicator = indicator;
		this.loader = null;
	}
}
