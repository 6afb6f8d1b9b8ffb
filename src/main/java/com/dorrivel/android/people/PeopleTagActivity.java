/*
 * Shows a person's name, description, logo and tags from the intent extras that TagsClickListener
 * sets. Tag ids and names arrive as two lists matched by index and are drawn as corner-styled
 * TagViews.
 */
package com.dorrivel.android.people;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.controls.TagData2;
import com.dorrivel.android.controls.TagStyle2;
import com.dorrivel.android.controls.TagView;
import com.dorrivel.android.framework.SwipeBackActivity;
import com.dorrivel.android.tools.AppUtils;

import java.util.ArrayList;

public class PeopleTagActivity extends SwipeBackActivity {

	/**
	 * Both colors are read once, at class initialization, and shared by every tag.
	 */
	private static final int defaultTextColor = AppUtils
			.getColor(R.color.default_foreground_white);
	private static final int titleColor = AppUtils.getColor(R.color.jobtitle);
	
	/**
	 * Clears old tags first; names must be at least as long as ids, since names.get(index) is read
	 * for every id.
	 */
	private void addTags(SmallTagViewGroup tagsView, ArrayList<Integer> ids, ArrayList<String> names) {
		tagsView.clearTags();
		for (int index = 0; index < ids.size(); index++) {
			String tag = names.get(index);
			int id = ids.get(index);
			// Each tag gets the white foreground color, the title color and text size 14f.
			TagData2 data = new TagData2(id, tag, defaultTextColor, titleColor, 14f);
			TagView view = new TagView(tagsView.getContext(), data);
			view.setStyle(TagStyle2.Corner);
			tagsView.addTag(view);
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing id defaults to 0 and is still used in the logo URL.
		int peopleId = intent.getIntExtra("PEOPLE_ID", 0);
		String peopleName = intent.getStringExtra("PEOPLE_NAME");
		String description = intent.getStringExtra("DESCRIPTION");
		ArrayList<Integer> ids = intent.getIntegerArrayListExtra("TAG_ID");
		ArrayList<String> names = intent.getStringArrayListExtra("TAG_NAME");
		setContentView(R.layout.people_tags);
		if (peopleName != null) {
			setTitle(peopleName + "的标签");
		}
		SmallTagViewGroup tagsView = (SmallTagViewGroup) findViewById(R.id.tags);
		TextView desc = (TextView) findViewById(R.id.description);
		if (description != null) {
			desc.setText(description);
		}
		ImageView logo = (ImageView) findViewById(R.id.logo);
		AppUtils.loadImage(
				AppUtils.getString(R.string.JSON_URL)
						+ AppUtils.getString(R.string.JSON_SUBURL_GETUSERLOGOBYID)
						+ peopleId, logo, false, true, R.drawable.ic_defaultperson);
		// The logo is loaded before this check, so it shows even when the tag lists are missing.
		if (tagsView == null || ids == null || names == null) {
			return;
		}
		addTags(tagsView, ids, names);
	}

}
