/*
 * Handles a tap on one recommended bar item by passing its stored tag type and name to
 * TagNavigator.openByType.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import com.dorrivel.android.tools.TagNavigator;

class BarItemClickListener implements View.OnClickListener {
	
	BarItemClickListener(RecommendFragment host, int barId, String tagName){
		this.host = host;
		this.barId = barId;
		this.tagName = tagName;
	}
	
	final RecommendFragment host;
	final int barId;
	final String tagName;
	
	@Override
	public void onClick(View v) {
		TagNavigator.openByType(this.barId, this.tagName);
	}
}
