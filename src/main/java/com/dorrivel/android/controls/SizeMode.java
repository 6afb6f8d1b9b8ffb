/*
 * Two size choices, big and small.
 */
package com.dorrivel.android.controls;

enum SizeMode {
	BIG, SMALL
}
