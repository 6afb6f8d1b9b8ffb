/*
 * Opens the detail screen for a tapped tag row: the row's name text is read and passed, with this
 * listener's fixed tag type, to TagNavigator.openByType.
 */
package com.dorrivel.android.tools;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrivel.android.R;

final class TagItemClickListener implements AdapterView.OnItemClickListener {
	final int tagType;

	TagItemClickListener(int tagType) {
		this.tagType = tagType;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView textTitle = (TextView) view.findViewById(R.id.name);
		// Rows without a name view are ignored.
		if (textTitle != null) {
			String title = textTitle.getText().toString();
			TagNavigator.openByType(tagType, title);
		}
	}
}
