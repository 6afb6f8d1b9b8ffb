/*
 * Single-method callback: implementers run their action whenever onAction is invoked.
 */
package com.dorrivel.android.controls;

public abstract interface ActionCallback
{
  public abstract void onAction();
}
