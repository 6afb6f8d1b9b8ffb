/*
 * Forwards a tap to the edit fragment's fetchCompanyDetail with the bound resume entry and the
 * tapped view.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import unnamed.ResumeEntry;

class ValueClickListener implements View.OnClickListener {
	
	ValueClickListener(ProfileEditFragment host, ResumeEntry value){
		this.host = host;
		this.value = value;
	}
	
	final ProfileEditFragment host;
	final ResumeEntry value;
	
	@Override
	public void onClick(View v) {
		host.fetchCompanyDetail(value, v);
	}
}
