package com.dorrivel.android.controls;

import unnamed.ResumeEntry;

/**
 * One resume entry and its index, tied to the owning line view.
 */
public class ResumeLineEntry
{
  public ResumeEntry item;
  public int index;
  final ResumeLineView owner;

  public ResumeLineEntry(ResumeLineView paramResumeLineView, ResumeEntry paramResumeEntry, int paramInt)
  {
    this.owner = paramResumeLineView;
    this.item = paramResumeEntry;
    this.index = paramInt;
  }
}
