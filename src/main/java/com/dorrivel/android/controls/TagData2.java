package com.dorrivel.android.controls;

/**
 * Tag data; text size defaults to 12.
 */
public class TagData2
{
  private int id;
  private String name;
  private int color;
  private int count;
  private float textSize;

  public TagData2(int id, String name, int color, int count)
  {
    this(id, name, color, count, 12.0F);
  }

  public TagData2(int id, String name, int color, int count, float textSize)
  {
    this.id = id;
    this.name = name;
    this.color = color;
    this.count = count;
    this.textSize = textSize;
  }

  public String getName() {
    return name;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getCount() {
    return count;
  }

  public int getColor() {
    return color;
  }

  public float getTextSize() {
    return textSize;
  }
}
