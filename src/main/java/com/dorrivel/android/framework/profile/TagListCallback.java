/*
 * Takes the cached tag-list reply for the resume form and, when it parses, replaces the fragment's
 * degree list with its tags.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.ResultCallback;

import unnamed.StringArrayData;

class TagListCallback implements ResultCallback {
	final ResumeEditFragment fragment;

	TagListCallback(ResumeEditFragment owner) {
		this.fragment = owner;
	}

	@Override
	public void onSizeChanged(int totalSize, int currentSize) {
	}

	@Override
	public void onResult(String data, View target, int resultCode) {
		StringArrayData result = null;
		// A null or empty reply, or one the codec parses to null, leaves the built-in degree list
		// in place.
		if (data != null && !data.isEmpty())
			result = DataCodec.parseArray(data);
		if (result != null) {
			fragment.degreeList = result.getTags();
		}
	}
}
