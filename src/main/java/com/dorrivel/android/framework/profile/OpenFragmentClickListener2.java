/*
 * Opens SkillFragment in place of the profile screen; the back-stack entry lets Back return to the
 * profile.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

class OpenFragmentClickListener2 implements View.OnClickListener {
	final ProfileFragment owner;

	OpenFragmentClickListener2(ProfileFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SkillFragment f = new SkillFragment(500);
		owner.replaceFragment(f).addToBackStack(null).commit();
	}
}
