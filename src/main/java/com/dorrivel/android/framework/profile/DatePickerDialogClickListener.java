/*
 * Handles both buttons of the add-experience date dialog. Either button closes it and clears the
 * fragment's open flag. OK then rejects a future month or opens the editor for the chosen month.
 */
package com.dorrivel.android.framework.profile;

import android.content.DialogInterface;

import com.dorrivel.android.tools.AppUtils;

import java.util.Calendar;

class DatePickerDialogClickListener implements
		DialogInterface.OnClickListener {
	final ProfileFragment owner;

	DatePickerDialogClickListener(ProfileFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.cancel();
		owner.dialogShowing = false;
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Calendar cal = Calendar.getInstance();
			// Only year, month and day are set, so the time of day stays that of now, and the
			// current month never counts as future.
			cal.set(owner.pickerYear, owner.pickerMonth, 1);

			final Calendar calendarNow = Calendar.getInstance();
			if (cal.after(calendarNow)) {
				AppUtils.showToast(owner.getActivity(), "抱歉，你选择的日期是未来！", true);
			} else {
				// The editor takes a 1-based month, so pickerMonth 5 becomes 6, and its callback
				// redraws the profile after a month is chosen.
				ResumeEditFragment resumeEditFragment = new ResumeEditFragment(
						owner.pickerYear, owner.pickerMonth + 1);
				resumeEditFragment
						.setCallback(new RefreshAfterCalendarListener(this));
				owner.replaceFragment(resumeEditFragment).addToBackStack(null)
						.commit();
			}
		}
	}
}
