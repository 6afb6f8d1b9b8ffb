/*
 * Feeds a paged tag list: search turns each response into TagData rows of this loader's tag type,
 * and bindView fills a row's view through RelationRowBinder.
 */
package com.dorrivel.android.tools;

import android.view.View;

import com.dorrivel.android.RelationRowBinder;
import com.dorrivel.android.controls.ItemSource;
import com.dorrivel.android.controls.MultiLayoutListView;
import com.dorrivel.android.controls.TagData;
import com.dorrivel.android.framework.ListItemData;

import java.util.ArrayList;

final class TagItemLoader implements ItemSource<TagData> {
	final int tagType;
	final MultiLayoutListView listView;

	TagItemLoader(MultiLayoutListView listView, int tagType) {
		this.listView = listView;
		this.tagType = tagType;
	}

	@Override
	public ArrayList<TagData> search(String result) {
		// On a refresh the existing rows are dropped before the new page is returned.
		if (listView.isRefreshing())
			listView.clearItems();

		ArrayList<String> returnJson = DataCodec.parseArray(result).toStringList();
		ArrayList<TagData> dataList = new ArrayList<TagData>();
		// When toStringList yields null, an empty list is returned rather than null.
		if (returnJson != null)
			for (String singleJson : returnJson) {
				dataList.add(new TagData(0, tagType, singleJson, new ListItemData()));
			}
		return dataList;
	}

	@Override
	public void bindView(View cell, TagData item) {
		RelationRowBinder.bind(item, cell);
	}

}
