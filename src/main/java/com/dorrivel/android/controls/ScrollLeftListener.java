/*
 * Click handler that smooth-scrolls the chart one item slot left, clamped at 0. For example,
 * scrollX 50 with a slot of 120 goes to 0.
 */
package com.dorrivel.android.controls;

import android.view.View;

class ScrollLeftListener
  implements View.OnClickListener
{
  final ScrollChartView chart;

  ScrollLeftListener(ScrollChartView chart)
  {
    this.chart = chart;
  }
  public void onClick(View v) { int dx = this.chart.getScrollX();
    int dy = this.chart.getScrollY();
    dx -= ScrollChartView.itemSlotWidth;
    if (dx < 0) {
      dx = 0;
    }
    this.chart.smoothScrollTo(dx, dy);
  }
}
