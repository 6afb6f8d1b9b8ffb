/*
 * Opens PeopleTagActivity with the person's type-9 resume entries, passed as parallel id and name
 * lists, plus the id, name and description read from PeopleExpActivity.
 */
package com.dorrivel.android.people;

import android.content.Intent;
import android.view.View;

import com.dorrivel.android.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResumeData;
import unnamed.ResumeEntry;

class TagsClickListener implements View.OnClickListener {

	final ResumeData person;
	final PeopleExpActivity activity;

	TagsClickListener(PeopleExpActivity activity, ResumeData data) {
		this.activity = activity;
		this.person = data;
	}

	@Override
	public void onClick(View v) {
		// ids and names are filled in the same loop, so index i of each refers to the same entry,
		// which PeopleTagActivity relies on.
		List<ResumeEntry> entries = person.getEntriesByType(9);
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<String> names = new ArrayList<String>();
		for (ResumeEntry entry : entries) {
			ids.add(entry.getId());
			names.add(entry.getName());
		}
		Intent intent = new Intent();
		intent.setClass(activity, PeopleTagActivity.class);
		intent.putExtra("PEOPLE_ID", activity.peopleId);
		intent.putExtra("PEOPLE_NAME", activity.peopleName);
		intent.putExtra("DESCRIPTION", activity.description);
		intent.putIntegerArrayListExtra("TAG_ID", ids);
		intent.putStringArrayListExtra("TAG_NAME", names);
		AppUtils.startActivityThrottled(activity, intent);
	}

};
