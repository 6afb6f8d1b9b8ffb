/*
 * Receives the tags for the step-two company or school and fills the tag group. It first hides the
 * loading view. On a null reply it shows whatever popular tags have arrived. Otherwise it parses
 * the reply by the entry's type and passes the items and codes to addTags, which also tops up from
 * the popular list.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.ResultCallback;

import unnamed.OrderInfo;
import unnamed.ShipmentInfo;

class TagLoadCallback implements ResultCallback {

	final RecommendStep2Fragment owner;
	final View view;
	final SmallTagViewGroup tagsGroup;

	TagLoadCallback(final RecommendStep2Fragment owner, final View view, final SmallTagViewGroup tagsGroup) {
		this.owner = owner;
		this.view = view;
		this.tagsGroup = tagsGroup;
	}

	@Override
	public void onSizeChanged(final int width, final int height) {}

	@Override
	public void onResult(final String json, final View obj, final int state) {
		view.findViewById(R.id.loadingView).setVisibility(View.GONE);
		// With no reply and no popular tags yet, the group stays empty.
		if (json == null) {
			// 热门标签可能尚未取得
			if (owner.suggestedTags != null) {
				for (final String tag : owner.suggestedTags) {
					tagsGroup.addTag(owner.createTagView(tag));
				}
			}
		}
		else {
			// Replies for type 1177 parse as OrderInfo, with its tag types used as the codes;
			// other types parse as ShipmentInfo with its codes. A null parse result adds nothing.
			if (owner.tag.getType() == 1177) {
				OrderInfo pickupInfo = DataCodec.parseOrderInfo(json);
				if (pickupInfo != null)
					owner.addTags(tagsGroup, pickupInfo.getTags(), pickupInfo.getTagTypes());
			}
			else {
				ShipmentInfo pickupInfo = DataCodec.parseShipmentInfo(json);
				if (pickupInfo != null)
					owner.addTags(tagsGroup, pickupInfo.getPickups(), pickupInfo.getCodes());
			}
		}
	}

}
