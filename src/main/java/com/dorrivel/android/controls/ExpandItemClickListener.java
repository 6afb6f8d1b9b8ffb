/*
 * Row click handler for the expandable list. A row with no entry in expandedStates starts a
 * download, a row in the EXPANDING state collapses, and a row still DOWNLOADING ignores the click.
 */
package com.dorrivel.android.controls;

import android.view.View;
import android.widget.AdapterView;

class ExpandItemClickListener implements AdapterView.OnItemClickListener {

	final CustomExpandListView owner;

	ExpandItemClickListener(CustomExpandListView myExpandableListView) {
		owner = myExpandableListView;
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View container, int posi,
			long id) {
		// detach the listener while the click is handled
		owner.setOnItemClickListener(null);
		// expandedStates is keyed by the row position passed to the click.
		ExpandItem clickedItem = owner.expandedStates.get(posi);
		if (clickedItem != null) {
			if (clickedItem.state == ExpandState.EXPANDING) {
				owner.collapseItem(container, posi);
			}
		} else {
			owner.startDownload(container, posi);
		}
		owner.setOnItemClickListener(this);
	}
}
