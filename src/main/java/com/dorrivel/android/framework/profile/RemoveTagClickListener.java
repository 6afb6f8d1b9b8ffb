/*
 * Removes a tag when it is tapped in edit mode. The view is hidden, the ResumeEntry held in its
 * view tag is deleted from ProfileStore, and the count label is updated. When no tags are left,
 * the list is rebuilt and edit mode ends.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import com.dorrivel.android.tools.ProfileStore;

import unnamed.ResumeEntry;

class RemoveTagClickListener implements View.OnClickListener {

	final SkillFragment owner;

	RemoveTagClickListener(final SkillFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		// Outside edit mode a tap does nothing.
		if (owner.isEditing) {
			--owner.tagCount;
			v.setVisibility(View.GONE);
			ProfileStore.removeEntry((ResumeEntry) v.getTag());
			owner.tagNumberText.setText("我有" + owner.tagCount + "个标签");
			if (owner.tagCount == 0) {
				owner.refreshSkillTags();
				owner.isEditing = false;
			}
		}
	}

}
