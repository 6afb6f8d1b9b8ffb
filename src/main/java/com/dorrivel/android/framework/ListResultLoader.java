/*
 * Turns a response holding a list of strings into list rows, each tagged with the activity's item
 * type.
 */
package com.dorrivel.android.framework;

import android.view.View;

import com.dorrivel.android.controls.ItemSource;
import com.dorrivel.android.controls.TagData;
import com.dorrivel.android.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

class ListResultLoader implements ItemSource<TagData> {
	final ListSearchActivity activity;

	ListResultLoader(ListSearchActivity a) {
		activity = a;
	}

	@Override
	public ArrayList<TagData> search(String result) {
		ArrayList<TagData> coms = new ArrayList<TagData>();
		List<String> tags = AppUtils.parseStringList(result);
		for (int pos = 0; pos < tags.size(); pos++) {
			// Each row gets its own ListItemData, so rows never share counts or logos; two names
			// give two rows, in the same order.
			coms.add(new TagData(activity.getListItemType(), tags.get(pos), new ListItemData()));
		}
		return coms;
	}

	@Override
	public void bindView(View v, TagData data) {
		// NOP
	}

}
