/*
 * On click, opens the school named by the owner's title through TagNavigator, reading title at
 * click time rather than at construction.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.tools.TagNavigator;

class SchoolDetailClickListener implements View.OnClickListener {
	final SchoolDetailView owner;
	
	SchoolDetailClickListener(final SchoolDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		TagNavigator.openSchool(owner.title);
	}
}
