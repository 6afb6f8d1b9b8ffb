package com.dorrivel.android;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivel.android.controls.ClickableWithCountView;
import com.dorrivel.android.tools.FavoriteChecker;

/**
 * State shared by a list row and a detail page: the tag's type and title and the views that show
 * its name, logo and the follow / wanna toggles.
 */
public class BaseView
{
	Context context;
	int type;
	String title;
	TextView nameView;
	ImageView logoView;
	ClickableWithCountView followView;
	ClickableWithCountView wannaView;

	public BaseView(Context context)
	{
		this.context = context;
	}

	/**
	 * Sets each toggle's on state from the stored follow (1217) and wanna (1218) marks. A toggle
	 * that was not found is skipped.
	 */
	protected void bindToggles()
	{
		// Both marks are looked up by title and type, so those fields must be set before this
		// runs.
		if(followView != null)
		{
			followView.setOn(FavoriteChecker.isSaved(title, type));
			followView.ensureLaidOut(false);
		}
		if(wannaView != null)
		{
			wannaView.setOn(FavoriteChecker.isLiked(title, type));
			wannaView.ensureLaidOut(false);
		}
	}
}
