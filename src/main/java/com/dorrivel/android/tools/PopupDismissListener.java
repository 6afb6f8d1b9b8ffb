/*
 * When a popup is dismissed, clears AppUtils.tipWindow and re-enables the back and menu keys. The
 * top activity must implement IEventControl or the casts throw.
 */
package com.dorrivel.android.tools;

import android.support.v4.app.IEventControl;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	@Override
	public void onDismiss() {
		AppUtils.tipWindow = null;
		((IEventControl) AppUtils.getTopActivity()).enableBackKey(true);
		((IEventControl) AppUtils.getTopActivity()).enableMenuKey(true);
	}
}
