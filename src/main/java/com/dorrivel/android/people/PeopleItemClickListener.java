/*
 * Opens PeopleExpActivity for a tapped list row, passing the row's ContactInfo id, name and
 * description under the extra keys that activity reads.
 */
package com.dorrivel.android.people;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrivel.android.tools.AppUtils;

import unnamed.ContactInfo;

class PeopleItemClickListener implements AdapterView.OnItemClickListener {

	final PeopleListActivity activity;

	PeopleItemClickListener(PeopleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object tag = view.getTag();
		// Rows without a tag are ignored; any other tag must be a ContactInfo, or the cast throws.
		if (tag == null) {
			return;
		}
		ContactInfo info = (ContactInfo) tag;
		Intent intent = new Intent();
		intent.setClass(activity, PeopleExpActivity.class);
		intent.putExtra("PEOPLE_ID", info.getId());
		intent.putExtra("PEOPLE_NAME", info.getName());
		intent.putExtra("DESCRIPTION", info.getDescription());
		AppUtils.startActivityThrottled(activity, intent);
	}
}
