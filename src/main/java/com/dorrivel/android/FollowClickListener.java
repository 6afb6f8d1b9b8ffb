/*
 * Toggles a follow button on a relation row. It flips the button's on state, adds or removes the
 * owner's type and title under 1217 in the profile store, then shows a toast.
 */
package com.dorrivel.android;

import android.app.Activity;
import android.view.View;

import com.dorrivel.android.controls.ClickableWithCountView;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

class FollowClickListener implements View.OnClickListener
{
	final RelationRowBinder owner;
	
	FollowClickListener(RelationRowBinder owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		ClickableWithCountView fv = (ClickableWithCountView)v;
		// The new state is the inverse of what the button showed, and it drives both the store
		// call and the toast text.
		boolean nowOn = !fv.getOn();
		fv.setOn(nowOn);
		if(nowOn)
		{
			ProfileStore.addFollowTag(owner.type, owner.title, 1217);
		}
		else
		{
			ProfileStore.removeFollowTag(owner.type, owner.title, 1217);
		}
		String text = String.format("%1$s  %2$s", AppUtils.getFollowText(owner.type, nowOn), owner.title);
		// The owner's context must be an Activity, or the cast throws.
		AppUtils.showToast((Activity)owner.context, text);
	}
}
