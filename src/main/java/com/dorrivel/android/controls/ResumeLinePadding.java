package com.dorrivel.android.controls;

/**
 * Four padding values for a resume line view.
 */
public class ResumeLinePadding
{
  public int top;
  public int bottom;
  public int left;
  public int right;
  final ResumeLineView owner;

  public ResumeLinePadding(ResumeLineView paramResumeLineView)
  {
    this.owner = paramResumeLineView;
  }
}
