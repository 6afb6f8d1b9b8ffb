/*
 * Stores the popular tag names parsed from the reply in RecommendStep2Fragment.suggestedTags; a
 * null reply leaves the field unchanged. TagLoadCallback and addTags read the list later.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.ResultCallback;

class TagListCallback2 implements ResultCallback {

	final RecommendStep2Fragment owner;

	TagListCallback2(final RecommendStep2Fragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSizeChanged(final int width, final int height) {}

	@Override
	public void onResult(final String json, final View obj, final int state) {
		if (json != null) {
			owner.suggestedTags = DataCodec.parseArray(json).getTags();
		}
	}

}
