/*
 * Turns the people-list reply into ContactInfo items for the list view and binds each row through
 * FamousPeopleView.
 */
package com.dorrivel.android.people;

import android.view.View;

import com.dorrivel.android.FamousPeopleView;
import com.dorrivel.android.controls.ItemSource;
import com.dorrivel.android.tools.DataCodec;

import java.util.ArrayList;

import unnamed.ContactInfo;

class PeopleListCallback implements ItemSource<ContactInfo> {

	final PeopleListActivity activity;

	PeopleListCallback(PeopleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public ArrayList<ContactInfo> search(String jsonString) {
		// A null or empty body, or one DataCodec cannot parse, yields null rather than an empty
		// list; otherwise the items keep array order.
		if (jsonString == null || jsonString.length() == 0) {
			return null;
		}
		ContactInfo[] contacts = DataCodec.parseContacts(jsonString);
		if (contacts == null) {
			return null;
		}
		ArrayList<ContactInfo> ret = new ArrayList<ContactInfo>();
		for (ContactInfo info : contacts) {
			ret.add(info);
		}
		return ret;
	}

	@Override
	public void bindView(View convertView, ContactInfo data) {
		FamousPeopleView.bind(data, convertView);
	}

}
