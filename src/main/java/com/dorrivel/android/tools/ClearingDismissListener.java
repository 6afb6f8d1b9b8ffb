/*
 * Wraps a popup's dismiss listener so that a dismissal first clears the shared AppUtils.tipWindow
 * reference, then forwards to the wrapped listener if one was given.
 */
package com.dorrivel.android.tools;

import android.widget.PopupWindow;

final class ClearingDismissListener implements PopupWindow.OnDismissListener {
    final PopupWindow.OnDismissListener delegate;

    ClearingDismissListener(PopupWindow.OnDismissListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDismiss() {
        AppUtils.tipWindow = null;
        if (delegate != null) {
            delegate.onDismiss();
        }
    }
}
