/*
 * Style values for drawing a text tag: text, width, height, text and fill colors, text size and
 * gravity. The shorter constructors chain to the full one, defaulting gravity to 0. The
 * five-argument constructor also uses the text_size_medium dimen. No setters exist, so values are
 * fixed once built, and only text, colors and text size have getters.
 */
package com.dorrivel.android.controls;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

public class TagStyle
{
  /**
   * Resolved once when the class initializes and shared by every instance built with the
   * five-argument constructor.
   */
  private static final float defaultTextSize = AppUtils.getDimen(R.dimen.text_size_medium);
  private String text;
  private int width;
  private int height;
  private int textColor;
  private int fillColor;
  private int gravity;
  private float textSize;

  public TagStyle(String text, int width, int height, int textColor, int fillColor)
  {
    this(text, width, height, textColor, fillColor, defaultTextSize, 0);
  }

  public TagStyle(String text, int width, int height, int textColor, int fillColor, float textSize)
  {
    this(text, width, height, textColor, fillColor, textSize, 0);
  }

  public TagStyle(String text, int width, int height, int textColor, int fillColor, float textSize, int gravity)
  {
    this.text = text;
    this.width = width;
    this.height = height;
    this.textColor = textColor;
    this.fillColor = fillColor;
    this.textSize = textSize;
    this.gravity = gravity;
  }

  public float getTextSize()
  {
    return textSize;
  }

  public String getText() {
    return text;
  }

  public int getTextColor() {
    return textColor;
  }

  public int getFillColor() {
    return fillColor;
  }
}
