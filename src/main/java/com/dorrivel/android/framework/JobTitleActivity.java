/*
 * Plugs job-title search into ListSearchActivity by supplying its layout, URL prefix, query hint,
 * top-10 cache key and list item type. createItem and bindItem each build a new JobTitleView, so
 * the only link between them is the object createItem returns, which bindItem receives and casts
 * to PaymentInfo.
 */
package com.dorrivel.android.framework;

import android.os.Bundle;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.JobTitleView;
import com.dorrivel.android.tools.ResponseCache;

import unnamed.PaymentInfo;

public class JobTitleActivity extends ListSearchActivity {
	@Override
	protected Object createItem(View view, String text) {
		JobTitleView jView;

		jView = new JobTitleView(view.getContext());
		return jView.loadInfo(view, text);
	}

	@Override
	protected void bindItem(View view, Object info) {
		JobTitleView jView;

		jView = new JobTitleView(view.getContext());
		// The cast expects the object that createItem returned through JobTitleView.loadInfo.
		jView.bindWithInfo((PaymentInfo)info, view);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.searchresult_list_jobtitle;
	}

	@Override
	protected String getSearchUrlPrefix() {
		return getString(R.string.JSON_URL) + getString(R.string.JSON_SUBURL_GETJOBTITLEBASICINFO);
	}

	@Override
	protected int getListItemType() {
		// The same code that NewsItemClickListener routes to TagNavigator.openJobTitle.
		return 1176;
	}

	@Override
	protected String getQueryHint() {
		return "搜索：头衔、职位拼音";
	}
	
	@Override
	protected String getTop10Key() {
		return ResponseCache.topJobtitle;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
