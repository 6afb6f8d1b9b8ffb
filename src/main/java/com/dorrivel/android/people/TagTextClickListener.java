/*
 * Shows the popup for a row's text, captured when the row was bound, anchored to the tapped view.
 */
package com.dorrivel.android.people;

import android.view.View;

class TagTextClickListener implements View.OnClickListener {

	final PeopleExpActivity activity;
	final String text;

	TagTextClickListener(PeopleExpActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		activity.showTagPopup(text, v);
	}

}
