/*
 * On each global layout it unregisters the ResumeLineView's layoutListener field from that view's
 * tree observer.
 */
package com.dorrivel.android.controls;

import android.view.ViewTreeObserver;

class ResumeLineLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final ResumeLineView view;

  ResumeLineLayoutListener(ResumeLineView view)
  {
    this.view = view;
  }

  public void onGlobalLayout()
  {
    view.getViewTreeObserver().removeGlobalOnLayoutListener(view.layoutListener);
  }
}
