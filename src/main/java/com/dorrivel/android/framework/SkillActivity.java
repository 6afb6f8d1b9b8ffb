/*
 * Plugs skill search into ListSearchActivity by supplying its layout, URL prefix, query hint,
 * top-10 cache key and list item type. createItem and bindItem each build a new SkillDetailView,
 * so the only link between them is the object that createItem returns, which bindItem casts to
 * SkillInfo.
 */
package com.dorrivel.android.framework;

import android.os.Bundle;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.SkillDetailView;
import com.dorrivel.android.tools.ResponseCache;

import unnamed.SkillInfo;

public class SkillActivity extends ListSearchActivity {
	@Override
	protected Object createItem(View view, String queryText) {
		SkillDetailView kView;

		kView = new SkillDetailView(view.getContext());
		return kView.loadData(view, queryText);
	}

	@Override
	protected void bindItem(View view, Object info) {
		SkillDetailView kView;

		kView = new SkillDetailView(view.getContext());
		kView.setData((SkillInfo)info, view);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.searchresult_list_skill;
	}

	@Override
	protected int getListItemType() {
		// The same code that NewsItemClickListener routes to TagNavigator.openSkill.
		return 9;
	}

	@Override
	protected String getSearchUrlPrefix() {
		return getString(R.string.JSON_URL) + getString(R.string.JSON_SUBURL_GETSKILLBASICINFO);
	}

	@Override
	protected String getQueryHint() {
		return "搜索：标签拼音";
	}

	@Override
	protected String getTop10Key() {
		return ResponseCache.topSkill;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
