/*
 * PopupWindow whose dismiss and showAtLocation catch and drop any Exception from the platform
 * call. A failure therefore returns silently, and the caller cannot tell whether the popup opened
 * or closed. The constructors only delegate.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class SafePopupWindow extends PopupWindow {

  public SafePopupWindow() {
    super();
  }

  public SafePopupWindow(final Context context) {
    super(context);
  }

  public SafePopupWindow(final View anchor, final int width, final int height) {
    super(anchor, width, height);
  }

  @Override
  public void dismiss() {
    try {
    super.dismiss();
    }
    catch (Exception ex) {}
  }

  @Override
  public void showAtLocation(final View parent, final int gravity, final int x, final int y) {
    try {
      super.showAtLocation(parent, gravity, x, y);
    }
    catch (Exception ex) {}
  }
}
