package com.dorrivel.android.controls;

/**
 * Shape of the tag background drawn by TagView.
 */
public enum TagStyle2 {
	/**
	 * square corners, the default.
	 */
	Square, /**
			 * rounded corners.
			 */
	 Corner
}
