/*
 * Two-value choice for content bounds, Default or Rect, with no behavior.
 */
package com.dorrivel.android.controls;

public enum ContentBounds
{
  Default, Rect;
}
