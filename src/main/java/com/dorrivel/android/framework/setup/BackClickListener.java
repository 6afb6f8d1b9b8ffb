/*
 * Forwards a click to the settings activity's back handling, so the tapped view behaves like the
 * back key.
 */
package com.dorrivel.android.framework.setup;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SetupActivity activity;

	BackClickListener(SetupActivity setupActivity) {
		activity = setupActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
		
	}
}
