/*
 * Deletes the entry behind a tapped delete image. It hides the tag view and removes the entry from
 * ProfileStore. For type 1180 it also removes the type 1247 and 1244 entries dated one day
 * earlier. It then decrements the sort key, and the list is rebuilt only when the key reaches
 * zero, for example on the third delete after three tags were counted.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import java.util.Calendar;
import java.util.List;

import unnamed.ResumeEntry;

/**
 * 删除点击事件监听器
 * <p>删除个人简历中的经历信息</p>
 */
class TagDeleteListener implements View.OnClickListener {

	final ProfileEditFragment fragment;
	
	TagDeleteListener(ProfileEditFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// 隐藏要删除的经历View
		((View) v.getTag()).setVisibility(View.GONE);
		ResumeEntry item = (ResumeEntry) ((View) v.getTag()).getTag();
		// 如果删除的是毕业经历，需要额外删除前一天记录的学位和专业列表项
		if (item.getType().intValue() == 1180) {
			Calendar ca = Calendar.getInstance();
			ca.setTime(item.getDate());
			ca.add(Calendar.DATE, -1);
			List<ResumeEntry> data = com.dorrivel.android.tools.ProfileStore.getEntriesByTypeAndDate(1247, ca.getTime());
			// A matching entry is removed only when it is the single match, as in
			// ProfileEditFragment's display. No match or several matches are left in place.
			if (data != null && data.size() == 1)
				com.dorrivel.android.tools.ProfileStore.removeEntry(data.get(0));
			data = com.dorrivel.android.tools.ProfileStore.getEntriesByTypeAndDate(1244, ca.getTime());
			if (data != null && data.size() == 1)
				com.dorrivel.android.tools.ProfileStore.removeEntry(data.get(0));
		}
		// 删除当前关键词列表项
		com.dorrivel.android.tools.ProfileStore.removeEntry(item);
		fragment.needsRefresh = true;
		com.dorrivel.android.tools.ProfileStore.setSortKey(com.dorrivel.android.tools.ProfileStore.getSortKey() - 1);
		// needsRefresh was just set true, so reaching zero always rebuilds the timeline and the
		// list.
		if (com.dorrivel.android.tools.ProfileStore.getSortKey() == 0) {
			if (fragment.needsRefresh) {
				fragment.timeLine.requestLayoutUpdate();
				fragment.refreshExperienceList();
			}
			fragment.updateNoExpMessage();
		}
	}

}
