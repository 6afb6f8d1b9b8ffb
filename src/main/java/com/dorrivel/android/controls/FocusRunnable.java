/*
 * Once posted, gives focus to the listener's view and then asks that view's input method manager
 * to show the soft keyboard.
 */
package com.dorrivel.android.controls;

import android.view.inputmethod.InputMethodManager;

class FocusRunnable implements Runnable {
  final FocusRequestListener owner;

  FocusRunnable(FocusRequestListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.view.requestFocus();
    owner.view.inputMethodManager.showSoftInput(owner.view, InputMethodManager.SHOW_IMPLICIT);
  }
}
