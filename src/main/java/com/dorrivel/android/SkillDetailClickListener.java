package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.tools.TagNavigator;

/**
 * Navigates to the skill named by the owner's current title.
 */
class SkillDetailClickListener implements View.OnClickListener {
	final SkillDetailView owner;

	SkillDetailClickListener(final SkillDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// owner.title is read at tap time, so the tap follows the skill that was bound last.
		TagNavigator.openSkill(owner.title);
	}
}
