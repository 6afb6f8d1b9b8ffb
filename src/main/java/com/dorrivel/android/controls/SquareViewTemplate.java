package com.dorrivel.android.controls;

/**
 * Grid layout for a SquareView: grid width and height in blocks, and per item position its
 * column span, row span and text size in sp.
 */
public class SquareViewTemplate {
	private final int xBlocks;
	private final int yBlocks;
	private final int[] columnSpans;
	private final int[] rowSpans;
	private final float[] textSizes;

	/**
	 * The arrays are stored as given, not copied. All three are indexed by the same item position,
	 * so they need equal lengths.
	 */
	public SquareViewTemplate(int xBlocks, int yBlocks, int[] columnSpans, int[] rowSpans, float[] textSizes) {
		this.xBlocks = xBlocks;
		this.yBlocks = yBlocks;
		this.columnSpans = columnSpans;
		this.rowSpans = rowSpans;
		this.textSizes = textSizes;
	}

	public int getXBlocks() {
		return xBlocks;
	}

	public int getYBlocks() {
		return yBlocks;
	}

	public int[] getColumnSpans() {
		return columnSpans;
	}

	public int[] getRowSpans() {
		return rowSpans;
	}

	public float[] getTextSizes() {
		return textSizes;
	}
}
