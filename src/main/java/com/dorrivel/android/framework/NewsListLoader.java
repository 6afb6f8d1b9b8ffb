/*
 * Parses update responses into rows for an endless list and binds each row with the adding-info
 * binder.
 */
package com.dorrivel.android.framework;

import android.view.View;

import com.dorrivel.android.RelationRowBinder;
import com.dorrivel.android.controls.EndlessListView;
import com.dorrivel.android.controls.ItemSource;
import com.dorrivel.android.controls.TagData;
import com.dorrivel.android.tools.DataCodec;

import java.util.ArrayList;

import unnamed.LoginInfo;

class NewsListLoader implements ItemSource<TagData> {
	final NewsListActivity activity;
	final EndlessListView listView;

	NewsListLoader(NewsListActivity a, EndlessListView l) {
		activity = a;
		listView = l;
	}

	@Override
	public void bindView(View v, TagData data) {
		RelationRowBinder.bindAddingInfo(data, v);
	}

	@Override
	public ArrayList<TagData> search(String result) {
		ArrayList<TagData> rows = null;
		if (result != null && result.length() != 0) {
			ArrayList<LoginInfo> updates = DataCodec.parseDetailResult(result).getItems();
			// A null or empty response, or a result with no items, returns null.
			if (updates != null) {
				rows = new ArrayList<TagData>();
				for (LoginInfo update : updates) {
					AddingInfoData rowData = new AddingInfoData();
					rowData.update = update;
					rowData.info = new ListItemData();

					// Each row pairs its update with a fresh ListItemData for counts and logo, and
					// takes its row type from the update's type.
					rows.add(new TagData(update.getType().intValue(), update
							.getName(), rowData));
				}
				// When the list reports no more data, the new rows go ahead of every row it
				// already holds and the list is emptied, so the returned list replaces its
				// content; e.g. 2 new rows and 3 old ones give 5 rows, new ones first.
				if (!listView.hasMoreData()) {
					// keep the items already in the list after the new ones
					for (int pos = 0; pos < listView.getEndlessAdapter()
							.getCount(); pos++) {
						rows.add((TagData) listView.getEndlessAdapter().getItem(
								pos));
					}
					listView.clearItems();
				}
			}
		}
		return rows;
	}
}
