/*
 * Toggles the soft keyboard; UsernameEditClickListener posts this 50 ms after focusing the name
 * editor in edit mode.
 */
package com.dorrivel.android.framework.profile;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
	final UsernameEditClickListener owner;

	ShowKeyboardTask(UsernameEditClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		((InputMethodManager) owner.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
