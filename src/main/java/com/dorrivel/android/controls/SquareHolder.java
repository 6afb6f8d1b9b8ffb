package com.dorrivel.android.controls;

/**
 * Holds a SquareView with its grid position, starting at column 0, row 0.
 */
class SquareHolder {
	public int column;
	public int row;
	final SquareView view;

	public SquareHolder(SquareView view) {
		this.view = view;
		this.column = 0;
		this.row = 0;
	}
}
