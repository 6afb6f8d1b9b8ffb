/*
 * Notified after a tag toggle adds or removes the profile's entry.
 */
package com.dorrivel.android.controls;

public abstract interface TagSelectionCallback
{
  public abstract void onTagAdded();

  public abstract void onTagRemoved();
}
