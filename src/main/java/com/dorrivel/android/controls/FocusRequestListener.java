package com.dorrivel.android.controls;

import android.os.Handler;
import android.view.ViewTreeObserver;

/**
 * Requests focus and the soft keyboard 200 ms after the first layout of an EmailEditView.
 */
class FocusRequestListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final EmailEditView view;

  FocusRequestListener(EmailEditView view) {
    this.view = view;
  }

  @Override
  public void onGlobalLayout() {
    // Removes the listener, because it only needs to run once
    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    // The delay gives the layout time to settle before the keyboard is asked for.
    new Handler().postDelayed(new FocusRunnable(this), 200);
  }
}
