/*
 * Plugs company search into ListSearchActivity by supplying its layout, URL prefix, query hint,
 * top-10 cache key and list item type. Items are loaded and bound through a JobTitleDetailPage
 * that is created fresh on each call, so nothing passes from createItem to bindItem except the
 * returned object, which bindItem casts to OrderInfo.
 */
package com.dorrivel.android.framework;

import android.os.Bundle;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.JobTitleDetailPage;
import com.dorrivel.android.tools.ResponseCache;

import unnamed.OrderInfo;

public class CompanyActivity extends ListSearchActivity {
	@Override
	protected Object createItem(View view, String text) {
		JobTitleDetailPage page;

		page = new JobTitleDetailPage(view.getContext());
		return page.loadInfo(view, text);
	}

	@Override
	protected void bindItem(View view, Object info) {
		JobTitleDetailPage page;

		page = new JobTitleDetailPage(view.getContext());
		page.bindWithInfo((OrderInfo)info, view);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.searchresult_list_company;
	}

	@Override
	protected int getListItemType() {
		// The same code that NewsItemClickListener routes to TagNavigator.openCompany.
		return 1177;
	}

	@Override
	protected String getSearchUrlPrefix() {
		return getString(R.string.JSON_URL) + getString(R.string.JSON_SUBURL_GETCOMPANYBASICINFO);
	}

	@Override
	protected String getQueryHint() {
		return "搜索：公司拼音";
	}

	@Override
	protected String getTop10Key() {
		return ResponseCache.topCompany;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
