/*
 * Shows a list of people in a SampleListView loaded from a fixed URL; PeopleListCallback turns the
 * reply into rows and PeopleItemClickListener opens a person.
 */
package com.dorrivel.android.people;

import android.os.Bundle;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.SampleListView;
import com.dorrivel.android.framework.SwipeBackActivity;
import com.dorrivel.android.tools.AppUtils;

public class PeopleListActivity extends SwipeBackActivity {

	/**
	 * Built once, when the class is initialized, from the base and sub-path string resources.
	 */
	private static final String listUrl = 
			AppUtils.getString(R.string.JSON_URL)
			+ AppUtils.getString(R.string.JSON_SUBURL_GETFAMOUSLIST);
	
	private String title;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_people);
		title = getIntent().getStringExtra("TITLE");
		if (title != null) {
			setTitle(title);
		}
		initList();
	}

	private void initList() {
		SampleListView lv = (SampleListView) findViewById(R.id.lv_main_people);
		lv.clearItems();
		lv.setOnItemClickListener(new PeopleItemClickListener(this));
		lv.setDataListener(new PeopleListCallback(this));
		// The URL is set after both listeners are attached.
		lv.setUrl(listUrl);
	}

}
