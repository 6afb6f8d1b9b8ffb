/*
 * Click handler tied to one school-detail item: each click passes the clicked view, a fixed type
 * code and the item's name to FavoriteToggler.toggleTagged.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.tools.FavoriteToggler;

import unnamed.ShipmentItem;

class SkillClickListener implements View.OnClickListener {
	final SchoolDetailView owner;
	final ShipmentItem skill;
	
	SkillClickListener(final SchoolDetailView owner, final ShipmentItem skill) {
		this.owner = owner;
		this.skill = skill;
	}

	@Override
	public void onClick(View view) {
		FavoriteToggler.toggleTagged(view, 1179, skill.getName());
	}

}
