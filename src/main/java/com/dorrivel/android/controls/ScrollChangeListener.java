/*
 * Callback for scroll changes that receives four int values.
 */
package com.dorrivel.android.controls;

public abstract interface ScrollChangeListener
{
  public abstract void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
}
