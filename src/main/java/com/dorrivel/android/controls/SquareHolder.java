package com.dorrivel.android.controls;

/**
 * Holds a SquareView with its grid position, starting at row 0, column 0.
 */
class SquareHolder {
	public int row;
	public int column;
	final SquareView view;

	public SquareHolder(SquareView view) {
		this.view = view;
		this.row = 0;
		this.column = 0;
	}
}
