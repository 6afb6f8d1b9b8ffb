/*
 * Shows a list of aggregated entries loaded from a fixed server URL, with the title optionally
 * taken from the launching intent's TITLE extra.
 */
package com.dorrivel.android.framework;

import android.content.Intent;
import android.os.Bundle;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.SampleListView;
import com.dorrivel.android.tools.AppUtils;

public class AggrListActivity extends SwipeBackActivity {
	private String title = null;
	/**
	 * Built once when the class loads, so AppUtils must already be able to read string resources
	 * at that point.
	 */
	static private final String aggrInfoUrl = AppUtils.getString(R.string.JSON_URL) + AppUtils.getString(R.string.JSON_SUBURL_GETAGGRINFO);

	private void initListView() {
		SampleListView lv;

		lv = (SampleListView) findViewById(R.id.lv_main_aggrinfo);
		// Clearing first drops any items left from an earlier call before the loader and URL are
		// set.
		lv.clearItems();
		lv.setOnItemClickListener(new AggrItemClickListener(this));
		lv.setDataListener(new AggrListLoader(this));
		lv.setUrl(aggrInfoUrl);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_aggr_info);

		// set the title from the intent
		intent = getIntent();

		title = intent.getStringExtra("TITLE");
		if (title != null) this.setTitle(title);

		initListView();
	}

}
