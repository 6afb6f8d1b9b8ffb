/*
 * Two-value rotation choice, None or Rotate, with no behavior.
 */
package com.dorrivel.android.controls;

public enum RotateMode
{
  None, Rotate;
}
