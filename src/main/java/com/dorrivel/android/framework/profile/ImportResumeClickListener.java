/*
 * Opens ImportCvSiteFragment from the first recommendation step. It first clears the host
 * activity's advised flag, and puts the step on the back stack so Back returns here.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

class ImportResumeClickListener implements View.OnClickListener {

	final RecommendStep1Fragment owner;

	ImportResumeClickListener(final RecommendStep1Fragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		owner.getHostActivity().advised = false;
		owner.replaceFragment(new ImportCvSiteFragment()).addToBackStack(null).commit();
	}

}
