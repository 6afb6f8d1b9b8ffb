/*
 * Hides the soft keyboard for the date dialog's spinners. Each spinner's text field is found at
 * run time through a system resource id.
 */
package com.dorrivel.android.framework.profile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideSoftInputRunnable implements Runnable {
	final DialogLayoutListener listener;

	HideSoftInputRunnable(DialogLayoutListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) listener.owner
				.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		View inputView = null;
		// The field's id differs between system layouts, so numberpicker_input is tried first and
		// timepicker_input second.
		View inputMonth = listener.monthLayout.findViewById(Resources
				.getSystem().getIdentifier("numberpicker_input", "id",
						"android"));
		if (inputMonth != null)
			inputView = inputMonth;
		else
			inputView = listener.monthLayout.findViewById(Resources.getSystem()
					.getIdentifier("timepicker_input", "id", "android"));

		// HIDE_NOT_ALWAYS leaves a keyboard that was forced open, and hides one that was opened
		// implicitly.
		imm.hideSoftInputFromWindow(inputView.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// The year spinner is visible only when choosing a year, so only then is its field handled
		// as well.
		if (listener.isChooseYear) {
			View inputYear = listener.yearLayout.findViewById(Resources
					.getSystem().getIdentifier("numberpicker_input", "id",
							"android"));

			if (inputYear != null)
				inputView = inputYear;
			else
				inputView = listener.monthLayout.findViewById(Resources
						.getSystem().getIdentifier("timepicker_input", "id",
								"android"));
			imm.hideSoftInputFromWindow(inputView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
