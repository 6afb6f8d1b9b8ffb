/*
 * Shows a list of tags chosen by the CONTENT_TYPE intent extra: 0 keeps type-1218 tags from the
 * current profile, 1 keeps type-1217 tags, 2 takes the profile's most-visited tags, and 3 builds
 * tags from parallel arrays in the intent. The current profile is the anonymous one when logged
 * out and the user's own otherwise. An empty list shows the nocontent view; otherwise showItems
 * fills the endless list.
 */
package com.dorrivel.android.framework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.EndlessListView;
import com.dorrivel.android.controls.TagData;
import com.dorrivel.android.tools.ProfileStore;

import java.util.ArrayList;
import java.util.List;

import unnamed.TagInfo;

public class TagListActivity extends SwipeBackActivity {
	private AdapterView.OnItemClickListener itemClickListener = null;
	
	private void showItems(List<TagInfo> taglist) {
		EndlessListView lv;
		View nocontent;
		
		lv = (EndlessListView) findViewById(R.id.lv_main);
		
		// Clear "nocontent" view
		nocontent = findViewById(R.id.nocontent);
		if (nocontent != null) {
			nocontent.setVisibility(View.INVISIBLE);
		}
		
		// The list stays hidden while it is cleared and refilled.
		lv.setVisibility(View.INVISIBLE);
		
		// Now clear out items and set type
		lv.clearItems();
		lv.setOnItemClickListener(itemClickListener);
		lv.setDataListener(new TagListLoader(this));

		if (taglist != null) {
			// Items are added from last to first, so a list [a, b, c] appears as c, b, a.
			for (int i = taglist.size() - 1; i >= 0; --i) {
				lv.getEndlessAdapter().add(new TagData(0, taglist.get(  i).getId(), taglist.get(i).getName(), new ListItemData() ));
			}
		}
		
		lv.setVisibility(View.VISIBLE);
	}
	
	private void showDescription() {
		String desc;
		TextView view;
		
		desc = getIntent().getStringExtra("DESCRIPTION");
		view = (TextView) findViewById(R.id.aggr_description);
		// The description changes only when the layout has an aggr_description view and the intent
		// carries DESCRIPTION.
		if (view != null && desc != null) view.setText(desc);
	}
	
	private List<TagInfo> getWannaTags() {
		List<TagInfo> result, src;
	
		result = new ArrayList<TagInfo>();
		
		if (!ProfileStore.isLoggedIn()) src = ProfileStore.getAnonymousProfile().getTags();
		else src = ProfileStore.getProfile().getTags(); 
		
		// Builds a new list; when no tag matches it stays empty and onCreate shows the no-content
		// view.
		for (TagInfo item : src) {
			if (item.getType() == 1218)
				result.add(item);
		}
		
		return result;
	}
	
	private List<TagInfo> getFollowTags() {
		List<TagInfo> result, src;
		
		result = new ArrayList<TagInfo>();
		
		if (!ProfileStore.isLoggedIn()) src = ProfileStore.getAnonymousProfile().getTags();
		else src = ProfileStore.getProfile().getTags(); 
		
		for (TagInfo item : src) {
			if (item.getType() == 1217)
				result.add(item);
		}
		
		return result;
	}
	
	private List<TagInfo> getMostVisitedTags() {
		List<TagInfo> result;
		
		if (!ProfileStore.isLoggedIn()) result = ProfileStore.getAnonymousProfile().getMostVisitedTags();
		else result = ProfileStore.getProfile().getMostVisitedTags(); 
		
		return result;
	}
	
	private void showNoContent() {
		// first hide lv
		findViewById(R.id.lv_main).setVisibility(View.INVISIBLE);
		
		// show empty message
		View empty = findViewById(R.id.nocontent);
		if (empty != null)
			empty.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent;
		int layout, title, contentType;
		String titleString;
		String[] contentName;
		int[] contentId, contentTagType;
		
		super.onCreate(savedInstanceState);

		// read the layout, title and content type from the intent
		intent = getIntent();
		
		layout = intent.getIntExtra("LAYOUT_ID", 0);
		titleString = intent.getStringExtra("TITLE_STRING");
		title = intent.getIntExtra("TITLE", 0);
		contentType = intent.getIntExtra("CONTENT_TYPE", 0);
		// The layout from LAYOUT_ID must be set before the findViewById calls in showItems,
		// showNoContent and showDescription.
		setContentView(layout);
		
		// A TITLE resource id takes precedence over TITLE_STRING; when neither is given, the
		// default title stays.
		if (title != 0)
			this.setTitle(title);
		else if (titleString != null) 
			this.setTitle(titleString);

		this.itemClickListener = new TagItemClickListener(this);
		
		List<TagInfo> taglist = null;
		switch (contentType) {
		case 0:
			taglist = getWannaTags();
			break;
		case 1:
			taglist = getFollowTags();
			break;
		case 2:
			taglist = getMostVisitedTags();
			break;
		case 3:
			contentName = intent.getStringArrayExtra("CONTENT_TAGNAME");
			contentId = intent.getIntArrayExtra("CONTENT_TAGID");
			contentTagType = intent.getIntArrayExtra("CONTENT_TAGTYPE");
			
			taglist = new ArrayList<TagInfo>();
			
			// The three arrays are read by the same index, so the id and type arrays must be at
			// least as long as the names used; the first null name ends the list, so names [x, y,
			// null, z] give two tags.
			for(int i = 0; i < contentName.length; i ++) {
				if (contentName[i] != null)
					taglist.add(new TagInfo(contentName[i], contentId[i], contentTagType[i]));
				else
					break;
			}
			break;
		}
		
		if (taglist.size() == 0)
			showNoContent();
		else
			showItems(taglist);

		// Runs whether the list was empty or not.
		this.showDescription();
	}
}
