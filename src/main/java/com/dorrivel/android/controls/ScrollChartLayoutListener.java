/*
 * One-shot global-layout listener: on the first layout it calls the chart's getLeftRightViews,
 * then unregisters itself.
 */
package com.dorrivel.android.controls;

import android.view.ViewTreeObserver;

class ScrollChartLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final ScrollChartView view;

  ScrollChartLayoutListener(ScrollChartView view)
  {
    this.view = view;
  }

  public void onGlobalLayout()
  {
    view.getLeftRightViews();
    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
