/*
 * Tag descriptor holding an id, a name, text and fill colors and a text size. The four-argument
 * constructor fixes the text size at 12. Only the fill color can change after construction.
 */
package com.dorrivel.android.controls;

public class TagData2
{
  private int id;
  private String name;
  private int textColor;
  private int fillColor;
  private float textSize;

  public TagData2(int id, String name, int textColor, int fillColor)
  {
    this(id, name, textColor, fillColor, 12.0F);
  }

  public TagData2(int id, String name, int textColor, int fillColor, float textSize)
  {
    this.id = id;
    this.name = name;
    this.textColor = textColor;
    this.fillColor = fillColor;
    this.textSize = textSize;
  }

  public String getName() {
    return name;
  }

  public void setFillColor(int fillColor) {
    this.fillColor = fillColor;
  }

  public int getFillColor() {
    return fillColor;
  }

  public int getTextColor() {
    return textColor;
  }

  public float getTextSize() {
    return textSize;
  }
}
