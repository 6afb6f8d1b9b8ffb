/*
 * Supplies items that match a partial query and binds each item to a view.
 */
package com.dorrivel.android.controls;

import android.view.View;

import java.util.ArrayList;

public abstract interface ItemSource<T> {
	abstract public void bindView(View container, T item);

	abstract public ArrayList<T> search(String partial);
}
