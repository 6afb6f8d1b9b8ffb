/*
 * A list source for tag rows that only binds views; search never parses the response and always
 * returns null.
 */
package com.dorrivel.android.framework;

import android.view.View;

import com.dorrivel.android.RelationRowBinder;
import com.dorrivel.android.controls.ItemSource;
import com.dorrivel.android.controls.TagData;

import java.util.ArrayList;

class TagListLoader implements ItemSource<TagData> {
	final TagListActivity activity;

	TagListLoader(TagListActivity a) {
		activity = a;
	}

	@Override
	public ArrayList<TagData> search(String result) {
		return null;
	}

	@Override
	public void bindView(View tagView, TagData data) {
		RelationRowBinder.bind(data, tagView);
	}
}
