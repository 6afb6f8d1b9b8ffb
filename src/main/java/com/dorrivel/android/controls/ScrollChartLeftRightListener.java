/*
 * One-shot global-layout listener: on the first layout it calls getLeftRightViews, then removes
 * itself so later layouts skip it.
 */
package com.dorrivel.android.controls;

import android.view.ViewTreeObserver;

class ScrollChartLeftRightListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final ScrollChartView view;

  ScrollChartLeftRightListener(ScrollChartView view)
  {
    this.view = view;
  }

  public void onGlobalLayout()
  {
    view.getLeftRightViews();
    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
