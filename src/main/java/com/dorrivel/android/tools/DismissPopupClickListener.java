/*
 * Click listener that dismisses the popup it was built with, whatever view was clicked.
 */
package com.dorrivel.android.tools;

import android.view.View;
import android.widget.PopupWindow;

final class DismissPopupClickListener implements View.OnClickListener {
    final PopupWindow popup;

    DismissPopupClickListener(PopupWindow popupWindow) {
        popup = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
