package com.dorrivel.android.controls;

/**
 * Where one year lies on a resume line view: its calendar year, the y its block starts at, the
 * block height and the y of the year divider at the block's end.
 */
public class ResumeLinePadding
{
  public int dividerY;
  public int height;
  public int year;
  public int startY;
  final ResumeLineView owner;

  public ResumeLinePadding(ResumeLineView owner)
  {
    this.owner = owner;
  }
}
