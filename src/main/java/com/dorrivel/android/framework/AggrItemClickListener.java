/*
 * Opens a tag list screen for the aggregation behind a tapped row, passing its title, description
 * and tags as extras.
 */
package com.dorrivel.android.framework;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

import unnamed.Aggregation;
import unnamed.TagInfo;

class AggrItemClickListener implements AdapterView.OnItemClickListener {
	final AggrListActivity activity;

	AggrItemClickListener(AggrListActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Object obj = view.getTag();
		// Rows whose view carries no tag object are ignored, so tapping them opens nothing.
		if (obj != null) {
			Aggregation aggr = (Aggregation) obj;
			Intent intent = new Intent();
			intent.setClass(activity, TagListActivity.class);
			intent.putExtra("LAYOUT_ID", R.layout.aggr_info);
			intent.putExtra("TITLE_STRING", aggr.getTitle());
			intent.putExtra("CONTENT_TYPE", 3);
			// The tags are split into three parallel arrays of equal length, so index i in names,
			// ids and types describes the same tag; with no tags all three arrays are empty.
			String[] names = new String[aggr.getTags().size()];
			int[] ids = new int[aggr.getTags().size()];
			int[] types = new int[aggr.getTags().size()];
			int index = 0;
			for (TagInfo tag : aggr.getTags()) {
				names[index] = tag.getName();
				ids[index] = tag.getId();
				types[index] = tag.getType();
				index++;
			}
			intent.putExtra("CONTENT_TAGNAME", names);
			intent.putExtra("CONTENT_TAGID", ids);
			intent.putExtra("CONTENT_TAGTYPE", types);
			intent.putExtra("DESCRIPTION", aggr.getDescription());
			AppUtils.startActivityThrottled(activity, intent);
		}
	}
}
