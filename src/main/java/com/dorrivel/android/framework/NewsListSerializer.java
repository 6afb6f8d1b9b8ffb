/*
 * Turns list rows back into compact JSON by gathering each row's update into a list container.
 */
package com.dorrivel.android.framework;

import com.dorrivel.android.controls.ListTextFormatter;
import com.dorrivel.android.controls.TagData;
import com.dorrivel.android.tools.DataCodec;

import java.util.ArrayList;

import unnamed.LoginInfo;
import unnamed.LoginInfoList;

class NewsListSerializer implements ListTextFormatter {
	final NewsListActivity activity;

	NewsListSerializer(NewsListActivity a) {
		activity = a;
	}

	@Override
	public String format(ArrayList<Object> list) {
		String str = null;
		// Null or empty input gives null, not an empty JSON list.
		if (list != null && list.size() != 0) {
			LoginInfoList listContainer = new LoginInfoList();
			ArrayList<LoginInfo> updates = new ArrayList<LoginInfo>();
			for (Object item : list) {
				TagData row = (TagData) item;
				// Rows without a payload are skipped; every other payload is cast to
				// AddingInfoData.
				if (row.payload != null) {
					updates.add(((AddingInfoData) row.payload).update);
				}
			}
			listContainer.setItems(updates);
			str = DataCodec.toJsonCompact(listContainer);
		}
		return str;
	}

}
