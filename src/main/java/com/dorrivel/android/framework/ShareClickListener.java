/*
 * Opens the fragment's link in the in-app web view screen, passing its title, URL and a fixed type
 * code, using the throttled starter.
 */
package com.dorrivel.android.framework;

import android.content.Intent;
import android.view.View;

import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.WebviewActivity;

class ShareClickListener implements View.OnClickListener {
	final AdsFragment fragment;

	ShareClickListener(AdsFragment a) {
		fragment = a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), WebviewActivity.class);
		intent.putExtra("title", fragment.title);
		intent.putExtra("url", fragment.link);
		intent.putExtra("type", 1751);
		AppUtils.startActivityThrottled(fragment.getActivity(), intent);
	}
}
