package com.dorrivel.android.controls;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

/**
 * Immutable look of one tag: text, size, fill and border colour, text size and gravity.
 */
public class TagStyle
{
  /**
   * Read once when the class loads, so resources must be available by then.
   */
  private static final float defaultTextSize = AppUtils.getDimen(R.dimen.text_size_medium);
  private String text;
  private int width;
  private int height;
  private int color;
  private int borderColor;
  private int gravity;
  private float textSize;

  public TagStyle(String text, int width, int height, int color, int borderColor)
  {
    // Falls back to the medium text size and gravity 0.
    this(text, width, height, color, borderColor, defaultTextSize, 0);
  }

  public TagStyle(String text, int width, int height, int color, int borderColor, float textSize)
  {
    this(text, width, height, color, borderColor, textSize, 0);
  }

  public TagStyle(String text, int width, int height, int color, int borderColor, float textSize, int gravity)
  {
    this.text = text;
    this.width = width;
    this.height = height;
    this.color = color;
    this.borderColor = borderColor;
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

  public int getColor() {
    return color;
  }

  public int getBorderColor() {
    return borderColor;
  }
}
