/*
 * Converts between views and values: reads a value using a view and a string, normalizes strings,
 * and writes values back into views.
 */
package com.dorrivel.android.controls;

import android.view.View;

public abstract interface FieldBinder {

	public abstract Object readValue(View container, String name);

	public abstract String normalize(String value);

	public abstract void writeValue(View container, Object value);
}
