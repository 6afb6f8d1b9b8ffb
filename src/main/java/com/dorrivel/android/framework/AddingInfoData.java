/*
 * Plain holder pairing list item data with a login info update; both fields start null.
 */
package com.dorrivel.android.framework;

import unnamed.LoginInfo;

public class AddingInfoData
{
	public ListItemData info = null;
	
	public LoginInfo update = null;
}
