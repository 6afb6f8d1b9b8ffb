package com.dorrivel.android.framework;

import android.content.Intent;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

class MyMostVisitListener implements View.OnClickListener {
	final MyListActivity activity;
	final int title, contentType;
	
	MyMostVisitListener(MyListActivity a) {
		this(a, R.string.my_mostvisit, 2);
	}

	/**
	 * The same list page for another content type: 0 liked (1218) tags, 1 followed (1217) tags.
	 */
	MyMostVisitListener(MyListActivity a, int title, int contentType) {
		super();
		activity = a;
		this.title = title;
		this.contentType = contentType;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		
		intent = new Intent();
		intent.setClass(activity, TagListActivity.class);
		
		// set the layout, title and content type of the list
		intent.putExtra("LAYOUT_ID", R.layout.main_my_mostvisit);
		intent.putExtra("TITLE", title);
		// Content type 2 makes TagListActivity show the most visited tags.
		intent.putExtra("CONTENT_TYPE", contentType);
		
		AppUtils.startActivityThrottled(activity, intent);
	}
}
