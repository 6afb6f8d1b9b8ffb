/*
 * Toggles the skill screen between view and edit mode, choosing the mode from the button's own
 * label. Entering edit mode shows the hint layout and starts a bounce on every tag. Leaving it
 * hides the keyboard and the hint, rebuilds the tags and clears isEditing.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.TagView;

class ModifyToggleClickListener implements View.OnClickListener {

	final SkillFragment owner;

	ModifyToggleClickListener(final SkillFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		if (owner.getString(R.string.modify).contentEquals(((TextView) v).getText())) {
			// 进入编辑模式
			((TextView) v).setText(R.string.done);
			owner.hintLayout.setVisibility(View.VISIBLE);
			// 抖动所有标签
			if (!owner.isEditing) {
				for (final TagView tag : owner.tagGroup.getData()) {
					tag.playBounce(true);
				}
				owner.tagGroup.requestLayout();
				owner.tagGroup.invalidate();
				owner.isEditing = true;
			}
		}
		else {
			// 退出编辑模式
			owner.hideSoftInput();
			((TextView) v).setText(R.string.modify);
			owner.hintLayout.setVisibility(View.GONE);
			owner.refreshSkillTags();
			owner.isEditing = false;
		}
	}

}
