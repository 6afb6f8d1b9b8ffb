/*
 * Click handler for the type-ahead field, with the same flow as the email field's. It forwards the
 * click to any listener set on the view and requests the soft keyboard implicitly. When the system
 * refuses, it clears and regains focus and forces the keyboard to toggle on.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TypeAheadClickListener implements View.OnClickListener {
	final TypeAheadEditView view;

	TypeAheadClickListener(TypeAheadEditView view) {
		this.view = view;
	}

	@Override
	public void onClick(View control) {
		if (view.clickListener != null) {
			view.clickListener.onClick(control);
		}
		InputMethodManager im = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (!im.showSoftInput(control, InputMethodManager.SHOW_IMPLICIT)) {
			view.clearFocus();
			view.requestFocus();
			im.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
