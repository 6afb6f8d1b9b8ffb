/*
 * Handles a click on a popup item. It can schedule a click on an anchor view, then dismisses the
 * popup and passes the click to an optional listener.
 */
package com.dorrivel.android.tools;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

final class PopupClickListener implements View.OnClickListener {
	final boolean autoClick;
	final View anchor;
	final PopupWindow popup;
	final View.OnClickListener listener;

	PopupClickListener(boolean autoClick, View anchor, PopupWindow popup, View.OnClickListener listener) {
		this.autoClick = autoClick;
		this.anchor = anchor;
		this.popup = popup;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (autoClick) {
			// The Handler binds to the calling thread's looper. The anchor click therefore runs 10
			// ms later, after this dismissal and the listener call have returned.
			new Handler().postDelayed(new DelayedClickTask(this), 10);
		}
		popup.dismiss();
		if (listener != null) {
			listener.onClick(view);
		}
	}
}
