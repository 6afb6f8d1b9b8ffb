/*
 * Click handler for the email field that forwards the click to any listener set on the view and
 * then asks for the soft keyboard. If the implicit request is refused, it clears and regains focus
 * and forces the keyboard to toggle on.
 */
package com.dorrivel.android.controls;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EmailClickListener implements View.OnClickListener {
	final EmailEditView owner;

	EmailClickListener(EmailEditView view) {
		owner = view;
	}

	@Override
	public void onClick(View container) {
		if (owner.clickListener != null) {
			owner.clickListener.onClick(container);
		}
		if (!owner.inputMethodManager.showSoftInput(container, InputMethodManager.SHOW_IMPLICIT)) {
			owner.clearFocus();
			owner.requestFocus();
			owner.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
