/*
 * Row states for the expandable list: content still loading, or row expanded.
 */
package com.dorrivel.android.controls;

enum ExpandState {
	DOWNLOADING, EXPANDING
}
