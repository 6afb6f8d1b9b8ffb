/*
 * Returns to step one by popping the back stack with false, where the finish path passes true.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

class Step2PreviousClickListener implements View.OnClickListener {

	final RecommendStep2Fragment owner;

	Step2PreviousClickListener(final RecommendStep2Fragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		owner.popBackStack(false);
	}

}
