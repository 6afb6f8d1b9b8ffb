/*
 * Dismisses its popup first. It then passes the click, with the clicked view, to the wrapped
 * listener if one was given.
 */
package com.dorrivel.android.tools;

import android.view.View;
import android.widget.PopupWindow;

final class DismissOnClickListener implements View.OnClickListener {
	final PopupWindow popup;
	final View.OnClickListener listener;

	DismissOnClickListener(PopupWindow popup, View.OnClickListener listener) {
		this.popup = popup;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
		if (listener != null) {
			listener.onClick(view);
		}
	}
}
