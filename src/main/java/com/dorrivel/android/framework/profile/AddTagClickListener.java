/*
 * Handles the add button of the skill-tag editor. It reads the typed text and the view's tag type,
 * and checks that there is text and a loaded profile. It then builds a ResumeEntry stamped with
 * the current time and adds it through ProfileStore unless an equal entry already exists. On
 * success it asks the owning SkillFragment to rebuild its tags and clears the input.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.TypeAheadEditView;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

import java.util.Calendar;
import java.util.GregorianCalendar;

import unnamed.ResumeEntry;

class AddTagClickListener implements View.OnClickListener {

	final SkillFragment owner;
	final TypeAheadEditView editView;

	AddTagClickListener(final SkillFragment owner, final TypeAheadEditView editView) {
		this.owner = owner;
		this.editView = editView;
	}

	@Override
	public void onClick(final View v) {
		final String tag = editView.getText().toString();
		// Whitespace-only input counts as empty, so only the warning toast is shown and nothing is
		// stored.
		if (tag.trim().isEmpty()) {
			AppUtils.showToast(owner.getActivity(), R.string.warning_notfillcontent, true);
			return;
		}
		// 属性类型
		final Integer tagType = editView.getTagType();
		if (ProfileStore.getProfile() == null) {
			AppUtils.showToast(owner.getActivity(), "还没登录呢……", true);
			return;
		}
		// The reload mark is set before the duplicate check, so it is also set when the tag turns
		// out to be a duplicate.
		ProfileStore.markPendingReload();
		// 取得当前时间
		final Calendar calendar = Calendar.getInstance();
		// The date is rebuilt from fields down to the second, so the milliseconds of the current
		// instant become zero.
		final GregorianCalendar currentDate =
				new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
						calendar.get(Calendar.SECOND));
		final ResumeEntry entry = new ResumeEntry(tag, tagType, currentDate.getTime());
		// Duplicates are found with contains, so equality is whatever ResumeEntry.equals decides;
		// the field is cleared so a new tag can be typed.
		if (ProfileStore.getAllEntries().contains(entry)) {
			AppUtils.showToast(owner.getActivity(), "已经获得这个标签了", true);
			editView.setText("");
			return;
		}
		// The tags are refreshed and the field cleared only when addEntry reports success; on
		// false the text stays.
		if (ProfileStore.addEntry(entry)) {
			owner.refreshSkillTags();
			editView.setText("");
		}
	}

}
