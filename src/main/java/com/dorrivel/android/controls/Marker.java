package com.dorrivel.android.controls;

// Marker interface with no members
public interface Marker {
}
