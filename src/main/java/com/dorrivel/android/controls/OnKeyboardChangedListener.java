package com.dorrivel.android.controls;

/**
 * Listener for soft keyboard changes.
 */
public interface OnKeyboardChangedListener {
}
