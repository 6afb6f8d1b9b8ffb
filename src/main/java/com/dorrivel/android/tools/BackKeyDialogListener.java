/*
 * Dialog key listener that consumes BACK and MENU presses so they do not reach the dialog; other
 * keys pass through.
 */
package com.dorrivel.android.tools;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDialogListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU;
    }
}
