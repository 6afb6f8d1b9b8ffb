/*
 * Plugs school search into ListSearchActivity by supplying its layout, URL prefix, query hint,
 * top-10 cache key and list item type. createItem and bindItem each build a new SchoolDetailView,
 * so the only link between them is the object that createItem returns, which bindItem casts to
 * ShipmentInfo.
 */
package com.dorrivel.android.framework;

import android.os.Bundle;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.SchoolDetailView;
import com.dorrivel.android.tools.ResponseCache;

import unnamed.ShipmentInfo;

public class SchoolActivity extends ListSearchActivity {
	@Override
	protected Object createItem(View view, String text) {
		SchoolDetailView sView;

		sView = new SchoolDetailView(view.getContext());
		return sView.loadData(view, text);
	}

	@Override
	protected void bindItem(View view, Object info) {
		SchoolDetailView sView;

		sView = new SchoolDetailView(view.getContext());
		sView.setData((ShipmentInfo)info, view);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.searchresult_list_school;
	}

	@Override
	protected int getListItemType() {
		// The same code that NewsItemClickListener routes to TagNavigator.openSchool.
		return 1179;
	}

	@Override
	protected String getSearchUrlPrefix() {
		return getString(R.string.JSON_URL) + getString(R.string.JSON_SUBURL_GETSCHOOLBASICINFO);
	}

	@Override
	protected String getQueryHint() {
		return "搜索：大学、中学拼音";
	}

	@Override
	protected String getTop10Key() {
		return ResponseCache.topSchool;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
