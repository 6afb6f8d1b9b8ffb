/*
 * Touch listener that sets tipSearchMore from 0 to 1 on any touch, then returns false so the
 * view's normal touch handling still runs.
 */
package com.dorrivel.android.controls;

import android.view.MotionEvent;
import android.view.View;

import com.dorrivel.android.tools.ProfileStore;

class SearchTouchListener implements View.OnTouchListener
{
  final MySearchView searchView;

  SearchTouchListener(MySearchView searchview)
  {
    this.searchView = searchview;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    if (ProfileStore.getIntSetting("tipSearchMore", 0) == 0)
      ProfileStore.putIntSetting("tipSearchMore", 1);
    return false;
  }
}
