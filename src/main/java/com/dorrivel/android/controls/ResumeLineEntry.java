package com.dorrivel.android.controls;

import unnamed.ResumeEntry;

/**
 * One resume entry and its y position, tied to the owning line view.
 */
public class ResumeLineEntry
{
  public ResumeEntry item;
  public int y;
  final ResumeLineView owner;

  public ResumeLineEntry(ResumeLineView owner, ResumeEntry item, int y)
  {
    this.owner = owner;
    this.item = item;
    this.y = y;
  }
}
