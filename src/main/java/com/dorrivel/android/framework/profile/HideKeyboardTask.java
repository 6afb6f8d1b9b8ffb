/*
 * Hides the soft keyboard for the window of the user-name row; UsernameEditClickListener posts
 * this 50 ms after leaving edit mode.
 */
package com.dorrivel.android.framework.profile;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTask implements Runnable {
	final UsernameEditClickListener owner;

	HideKeyboardTask(UsernameEditClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) owner.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The name text's window token ties the request to the window that holds the row.
		imm.hideSoftInputFromWindow(owner.nameText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
