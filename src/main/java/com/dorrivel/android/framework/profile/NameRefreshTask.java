/*
 * Fills the login name field with the stored login name; ProfileInfoFragment posts this with a 500
 * ms delay.
 */
package com.dorrivel.android.framework.profile;

import com.dorrivel.android.tools.ProfileStore;

class NameRefreshTask implements Runnable {
	final ProfileInfoFragment fragment;
	NameRefreshTask(ProfileInfoFragment owner) {
		this.fragment = owner;
	}

	@Override
	public void run() {
		fragment.loginNameEdit.setText(ProfileStore.getLoginName());
	}
}
