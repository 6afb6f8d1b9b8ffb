/*
 * Value holder for a grid label: column and row span, text, text and fill colours, and text size.
 * In the shown code these are set only in the constructor and read through getters.
 */
package com.dorrivel.android.controls;

public class LabelSpec {
	private int columnSpan;
	private int rowSpan;
	private String label;
	private int textColor;
	private int fillColor;
	private float textSize;

	public LabelSpec(int columnSpan, int rowSpan, String label, int textColor,
			int fillColor, float textSize) {
		this.columnSpan = columnSpan;
		this.rowSpan = rowSpan;
		this.label = label;
		this.textColor = textColor;
		this.fillColor = fillColor;
		this.textSize = textSize;
	}

	public float getTextSize() {
		return textSize;
	}

	public int getColumnSpan() {
		return columnSpan;
	}

	public int getRowSpan() {
		return rowSpan;
	}

	public String getLabel() {
		return label;
	}

	public int getTextColor() {
		return textColor;
	}

	public int getFillColor() {
		return fillColor;
	}
}
