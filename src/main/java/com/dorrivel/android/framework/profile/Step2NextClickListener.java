package com.dorrivel.android.framework.profile;

import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.controls.TagView;
import com.dorrivel.android.tools.AppUtils;

/**
 * Finishes the recommendation flow once at least one tag in the group is switched on, counting the
 * selected tag views across the whole group. It then pops the back stack and shows ProfileFragment
 * built with true. With nothing selected it shows a warning and stays.
 */
class Step2NextClickListener implements View.OnClickListener {

	final RecommendStep2Fragment owner;
	final SmallTagViewGroup tagsGroup;

	Step2NextClickListener(final RecommendStep2Fragment owner, final SmallTagViewGroup tagsGroup) {
		this.owner = owner;
		this.tagsGroup = tagsGroup;
	}

	@Override
	public void onClick(final View v) {
		// 选中标签的数量
		int count = 0;
		// A null tag list counts as zero selected.
		if (tagsGroup.getData() != null) {
			for (final TagView tag : tagsGroup.getData()) {
				if (tag.getOn()) {
					count++;
				}
			}
		}
		if (count < 1) {
			AppUtils.showToast(owner.getActivity(), R.string.warning_notselectcontent, false);
			return;
		}
		owner.popBackStack(true);
		owner.replaceFragment(new ProfileFragment(true)).commit();
	}

}
