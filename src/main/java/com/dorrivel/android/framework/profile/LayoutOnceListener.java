/*
 * Builds the skill tags once, after the tag group is first laid out; it removes itself first so
 * that later layout passes do not rebuild them.
 */
package com.dorrivel.android.framework.profile;

import android.view.ViewTreeObserver;

class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SkillFragment owner;

	LayoutOnceListener(final SkillFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout() {
		owner.tagGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		owner.refreshSkillTags();
	}

}
