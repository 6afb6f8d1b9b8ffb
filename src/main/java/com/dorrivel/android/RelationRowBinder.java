/*
 * Binds either a relation list row or an adding-info row for one type and title. Both static entry
 * points build a short-lived binder from a TagData's index, label and payload. The binder stores
 * the views it finds in inherited fields. It also wires follow and wanna toggles whose listeners
 * read its type and title back when clicked.
 */
package com.dorrivel.android;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivel.android.controls.ClickableWithCountView;
import com.dorrivel.android.controls.TagData;
import com.dorrivel.android.framework.AddingInfoData;
import com.dorrivel.android.framework.ListItemData;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.FavoriteChecker;

import java.util.ArrayList;

public class RelationRowBinder extends BaseView
{
	public RelationRowBinder(Context context, int type, String title)
	{
		super(context);
		this.type = type;
		this.title = title;
	}
	
	/**
	 * Maps an item type to its display label; any other type yields an empty string, so the
	 * content line joins count and content with no label.
	 */
	private String labelFor(int type)
	{
		String label = "";
		switch(type)
		{
		case 1177:
			label = "公司：";
			break;
		case 1179:
			label = "毕业学校：";
			break;
		case 1176:
			label = "头衔：";
			break;
		case 1219:
			label = "人";
			break;
		case 9:
			label = "标签：";
			break;
		}
		return label;
	}
	
	/**
	 * Fills a plain row: the name tagged with the type, separator and circle colored by type, the
	 * logo through AppUtils.bindLogo, then the toggles. A null view or item does nothing.
	 */
	private void bindItem(View view, ListItemData item)
	{
		if(view == null || item == null)
			return;
		
		nameView = (TextView)view.findViewById(R.id.name);
		followView = (ClickableWithCountView)view.findViewById(R.id.follow);
		wannaView = (ClickableWithCountView)view.findViewById(R.id.wanna);
		if(nameView != null)
		{
			nameView.setText(title);
			nameView.setTag(type);
		}
		view.findViewById(R.id.separator).setBackgroundColor(AppUtils.getDetailTitleColor(type));
		view.findViewById(R.id.logo_bg).setBackgroundResource(AppUtils.getCircleDrawable(type));
		logoView = (ImageView)view.findViewById(R.id.logo);
		if(logoView != null)
		{
			AppUtils.bindLogo(view, item, title, type);
		}
		bindToggles();
	}
	
	/**
	 * Fills an update row with the logo, the name, a content line from the update's count, type
	 * label and content, a relative time parsed with the given date pattern, and up to five flag
	 * tags. For example, count 3 with type 1179 reads 新增3个毕业学校： followed by the content.
	 */
	private void fillAddingInfo(View view, AddingInfoData item)
	{
		if(view == null || item == null)
			return;
		
		view.findViewById(R.id.logo_bg).setBackgroundResource(AppUtils.getCircleDrawable(type));
		logoView = (ImageView)view.findViewById(R.id.logo);
		if(logoView != null)
		{
			AppUtils.bindLogo(view, item.info, title, type);
		}
		nameView = (TextView)view.findViewById(R.id.name);
		if(nameView != null)
		{
			nameView.setText(title);
			nameView.setTag(type);
		}
		TextView contentView = (TextView)view.findViewById(R.id.adding_content);
		contentView.setText("新增" + item.update.getCount() + "个" + labelFor(item.update.getType()) + item.update.getContent());
		TextView timestampView = (TextView)view.findViewById(R.id.timestamp);
		timestampView.setText(AppUtils.formatTimeAgo(item.update.getTime(), "yyyy-MM-dd HH:mm:ss.SS"));
		TextView[] tagViews = new TextView[] {
				(TextView)view.findViewById(R.id.tag1),
				(TextView)view.findViewById(R.id.tag2),
				(TextView)view.findViewById(R.id.tag3),
				(TextView)view.findViewById(R.id.tag4),
				(TextView)view.findViewById(R.id.tag5) };
		// Each flag bit selects the label and color at the same index in the arrays below.
		int[] masks = new int[] {
				1,
				2,
				4,
				8,
				16,
		};
		int[] tagStrings = new int[] {
				R.string.tag_my_follow,
				R.string.tag_my_wanna,
				R.string.tag_my_visit,
				R.string.tag_all_visit,
				R.string.tag_all_wanna,
		};
		int[] colors = new int[] {
				R.color.my_follow,
				R.color.my_wanna,
				R.color.my_visit,
				R.color.all_visit,
				R.color.all_wanna,
		};
		// Clear all tag slots and collect the indices of the flags that are set
		ArrayList<Integer> activeTags = new ArrayList<Integer>();
		int i;
		for(i = 0; i < masks.length; i++)
		{
			tagViews[i].setText("");
			tagViews[i].setBackgroundColor(AppUtils.getColor(R.color.default_background));
			if((item.update.getFlags() & masks[i]) == masks[i])
			{
				activeTags.add(i);
			}
		}
		// Fill the slots from the left with the active tags
		for(i = 0; i < activeTags.size(); i++)
		{
			// Flags 10 set bits 2 and 8, so indices 1 and 3 are active: slot 0 gets tag_my_wanna
			// and slot 1 gets tag_all_visit, and slots 2 to 4 stay blank.
			tagViews[i].setText(tagStrings[activeTags.get(i)]);
			tagViews[i].setBackgroundColor(AppUtils.getColor(colors[activeTags.get(i)]));
		}
		view.findViewById(R.id.separator).setBackgroundColor(AppUtils.getDetailTitleColor(type));
	}
	
	/**
	 * tag.index becomes the type and tag.label the title. The payload must be a ListItemData, or
	 * the cast throws; a null tag does nothing.
	 */
	public static void bind(TagData tag, View view)
	{
		if(tag == null)
			return;
		RelationRowBinder binder = new RelationRowBinder(view.getContext(), tag.index, tag.label);
		binder.bindItem(view, (ListItemData)tag.payload);
	}
	
	/**
	 * Same as bind, but the payload must be an AddingInfoData.
	 */
	public static void bindAddingInfo(TagData tag, View view)
	{
		if(tag == null)
			return;
		RelationRowBinder binder = new RelationRowBinder(view.getContext(), tag.index, tag.label);
		binder.fillAddingInfo(view, (AddingInfoData)tag.payload);
	}
	
	/**
	 * Each toggle found on the row gets a listener pointing back at this binder, an on state from
	 * FavoriteChecker for this title and type, and the on-state text; toggles absent from the row
	 * are skipped.
	 */
	protected void bindToggles()
	{
		if(wannaView != null)
		{
			wannaView.setOnClickListener(new WannaClickListener(this));
			boolean wannaOn = FavoriteChecker.isLiked(title, type);
			wannaView.setOn(wannaOn);
			wannaView.setText(AppUtils.getWannaText(type, true));
			wannaView.ensureLaidOut(false);
		}
		if(followView != null)
		{
			followView.setOnClickListener(new FollowClickListener(this));
			boolean followOn = FavoriteChecker.isSaved(title, type);
			followView.setOn(followOn);
			followView.setText(AppUtils.getFollowText(type, true));
			followView.ensureLaidOut(false);
		}
	}
}
