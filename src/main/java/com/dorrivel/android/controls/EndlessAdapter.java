package com.dorrivel.android.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * Adapter of an endless list: the list supplies the row view and its data listener fills it in.
 */
public class EndlessAdapter<T> extends ArrayAdapter<T> {
	final BaseEndlessListView<T> list;

	EndlessAdapter(BaseEndlessListView<T> list, Context context, int resource, int textViewResourceId) {
		super(context, resource, textViewResourceId);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows may be recycled, so bindView must set every part of the row, not only the parts
		// that differ.
		View view = list.getItemView(position, convertView, parent);
		list.dataListener.bindView(view, getItem(position));
		return view;
	}
}
