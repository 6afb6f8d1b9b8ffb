package com.dorrivel.android.tools;

import android.view.View;
import android.widget.PopupWindow;

final class DismissOnClickListener2 implements View.OnClickListener {
    final PopupWindow popup;

    DismissOnClickListener2(PopupWindow popupWindow) {
        popup = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
