/*
 * Two-value corner choice, Square or Corner, with no behavior attached.
 */
package com.dorrivel.android.controls;

public enum CornerShape
{
  Square, Corner;
}
