/*
 * Two vertical directions, UP and DOWN, with no behaviour of their own.
 */
package com.dorrivel.android.controls;

public enum Direction {UP, DOWN};
