/*
 * Click handler for the home menu tiles: it reads the menu id stored in the tile's tag and has the
 * fragment open the matching screen.
 */
package com.dorrivel.android.framework;

import android.view.View;

class MenuClickListener implements View.OnClickListener //menu items on click
{
	final MainHomeFragment fragment;
	MenuClickListener(MainHomeFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		fragment.selectedMenu = (Integer)view.getTag();
		fragment.openSelectedMenu();
	}
}
