package com.dorrivel.android.framework;

import android.content.Intent;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

class MyMostVisitListener implements View.OnClickListener {
	final MyListActivity activity;
	
	MyMostVisitListener(MyListActivity a) {
		super();
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		
		intent = new Intent();
		intent.setClass(activity, TagListActivity.class);
		
		// set the layout, title and content type of the list
		intent.putExtra("LAYOUT_ID", R.layout.main_my_mostvisit);
		intent.putExtra("TITLE", R.string.my_mostvisit);
		// Content type 2 makes TagListActivity show the most visited tags.
		intent.putExtra("CONTENT_TYPE", 2);
		
		AppUtils.startActivityThrottled(activity, intent);
	}
}
