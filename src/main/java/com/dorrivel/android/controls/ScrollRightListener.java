/*
 * Click handler that scrolls one item slot right, clamped so the view's right edge stays within
 * the content width. Content 1000, chart 400, scrollX 500 and a slot of 200 give 600.
 */
package com.dorrivel.android.controls;

import android.view.View;

class ScrollRightListener
  implements View.OnClickListener
{
  final ScrollChartView chart;

  ScrollRightListener(ScrollChartView chart)
  {
    this.chart = chart;
  }
  public void onClick(View v) {
    int dx = this.chart.getScrollX();
    int dy = this.chart.getScrollY();
    dx += ScrollChartView.itemSlotWidth;
  
    if (this.chart.getWidth() + dx > this.chart.contentGroup.getView().getWidth()) {
      dx = this.chart.contentGroup.getView().getWidth() - this.chart.getWidth();
    }
    this.chart.smoothScrollTo(dx, dy);
  }
}
