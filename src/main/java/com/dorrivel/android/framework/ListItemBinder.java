/*
 * Routes an expandable list's field callbacks to the owning search activity.
 */
package com.dorrivel.android.framework;

import android.view.View;

import com.dorrivel.android.controls.FieldBinder;
import com.dorrivel.android.tools.AppUtils;

class ListItemBinder implements FieldBinder {
	final ListSearchActivity activity;

	ListItemBinder(ListSearchActivity s) {
		activity = s;
	}

	@Override
	public Object readValue(View parent, String text) {
		return activity.createItem(parent, text);
	}

	@Override
	public String normalize(String text) {
		// The normalized text is the activity's search URL prefix followed by the URL-encoded
		// text.
		return activity.getSearchUrlPrefix() + AppUtils.encodeUrlPart(text);
	}

	@Override
	public void writeValue(View parent, Object obj) {
		// A missing view or value leaves the row untouched.
		if (obj == null || parent == null) {
			return;
		}
		activity.bindItem(parent, obj);
	}
}
