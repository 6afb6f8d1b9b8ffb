/*
 * Second step of the recommendation flow: shows tags tied to the company or school chosen in step
 * one, padded with popular tags, for the user to switch on. The constructor builds the URLs and
 * starts fetching the popular tags right away, and TagListCallback2 stores them in suggestedTags.
 * initContent then fetches the entry's own tags, which TagLoadCallback turns into views through
 * addTags and createTagView. The two requests run in parallel, so the popular list may or may not
 * have arrived when the entry's tags come back.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.controls.TagData2;
import com.dorrivel.android.controls.TagStyle2;
import com.dorrivel.android.controls.TagTouchListener;
import com.dorrivel.android.controls.TagView;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.HttpTask;
import com.dorrivel.android.tools.ProfileStore;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItem;
import unnamed.ResumeEntry;

public class RecommendStep2Fragment extends BaseFragment {

	// 尽可能多的标签
	private static int maxSuggestedTags = 52;

	/**
	 * The unselected and selected fore colours come from the same resource; only the backgrounds
	 * differ.
	 */
	protected final static  int tagForeColor = AppUtils.getColor(R.color.user_has_tag_fore);
	protected final static  int tagBackgroundColor = AppUtils.getColor(R.color.user_hasnot_tag_bg);
	protected final static  int tagForeColorSelected = AppUtils.getColor(R.color.user_has_tag_fore);
	protected final static  int tagBackgroundColorSelected = AppUtils.getColor(R.color.user_has_tag_bg);

	private String tagUrl;

	ResumeEntry tag;// 公司名或者学校名
	/**
	 * Stays null until TagListCallback2 gets a reply, and after a failed request.
	 */
	List<String> suggestedTags;// 最热门的一些标签

	public RecommendStep2Fragment() {
		this(null);
	}

	public RecommendStep2Fragment(final int id, final ResumeEntry tag) {
		super(id);
		this.tag = tag;
		suggestedTags = null;
		// 根据公司或学校来设置URL
		if (this.tag.getType() == 1177) {
			this.tagUrl = AppUtils.getString(R.string.JSON_SUBURL_GETCOMPANYINFO);
		}
		else {
			this.tagUrl = AppUtils.getString(R.string.JSON_SUBURL_GETSCHOOLINFO);
		}
		// 根据url取得公司或学校的标签
		this.tagUrl =
				AppUtils.getString(R.string.JSON_URL) + this.tagUrl + AppUtils.encodeUrlPart(this.tag.getName());
		// 取得最最热门标签的URL
		final String suggestUrl =
				AppUtils.getString(R.string.JSON_URL) + AppUtils.getString(R.string.JSON_SUBURL_TAGINFO_GETTOPTAGS)
						+ "9/1218/0/" + maxSuggestedTags;
		// 取得热门标签
		new HttpTask(null, new TagListCallback2(this)).start(new String[]{suggestUrl});
	}

	public RecommendStep2Fragment(final ResumeEntry tag) {
		this(0, tag);
	}

	/**
	 * Builds a touchable corner-style tag. A name already in the profile, compared as a
	 * ResumeEntry of type 9, gets the selected colours and starts switched on.
	 */
	TagView createTagView(final String tag) {
		boolean shouldGreen = false;
		// 若该标签已有，使用已有标签的颜色
		if (ProfileStore.getAllEntries() != null
				&& ProfileStore.getAllEntries().contains(new ResumeEntry(tag, 9))) {
			shouldGreen = true;
		}
		final TagData2 tagData =
				shouldGreen ? new TagData2(0, tag, tagForeColorSelected, tagBackgroundColorSelected) : new TagData2(0,
						tag, tagForeColor, tagBackgroundColor);
		final TagView tagView = new TagView(getActivity(), tagData);
		tagView.setStyle(TagStyle2.Corner);
		if (shouldGreen) {
			tagView.setOn(true);
		}
		tagView.setOnTouchListener(new TagTouchListener(getActivity()));
		return tagView;
	}

	/**
	 * Fills the group from the server items, skipping any item whose code at the same index is 1
	 * and any item without a name, then tops it up from suggestedTags. Example: with 10 items
	 * shown, fillMax is 42, so the first 42 popular tags are tried; those already shown are
	 * skipped without a replacement, giving at most 52 tags.
	 */
	final <T extends BaseItem> void addTags(final SmallTagViewGroup tagsGroup, final ArrayList<T> pickups,
			final ArrayList<Integer> codes) {
		final List<String> exceptList = new ArrayList<String>();
		if (pickups != null) {
			// The group is cleared only when there are server items; with null pickups the
			// existing tags stay and only the top-up runs.
			tagsGroup.clearTags();
			for (int i = 0; i < pickups.size(); i++) {
				// When the code list is shorter than the items, the remaining items are all kept.
				if (i < codes.size() && codes.get(i) == 1) { // 该标签应该被排除
					continue;
				}
				final T p = pickups.get(i);
				if (p.getName() == null) {
					continue;
				}
				final TagView view = createTagView(p.getName());
				tagsGroup.addTag(view);
				exceptList.add(p.getName());
			}
		}
		// The top-up runs only when at least 52 popular tags arrived, so indexes 0 to fillMax-1
		// stay inside the list; when 52 or more names are already shown, fillMax is not positive
		// and nothing is added.
		if (suggestedTags != null && suggestedTags.size() >= maxSuggestedTags) {
			// suggestedTags中的元素应该拿去填充使总数达到maxSuggestedTags
			final int fillMax = maxSuggestedTags - exceptList.size();
			int index = 0;
			for (int i = 0; i < fillMax; i++) {
				if (!exceptList.contains(suggestedTags.get(index))) {
					tagsGroup.addTag(createTagView(suggestedTags.get(index)));
					exceptList.add(suggestedTags.get(index));
				}
				index++;
			}
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.user_recommend_step2;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.title_RecommendStep2Fragment);
	}

	@Override
	protected void initContent(final View rootView) {
		final SmallTagViewGroup tagsGroup = (SmallTagViewGroup) rootView.findViewById(R.id.coreskill);
		// This request passes the extra 20000 and 2000 arguments to HttpTask; TagLoadCallback
		// hides the loading view when it returns.
		new HttpTask(null, 20000, 2000, new TagLoadCallback(this, rootView, tagsGroup)).start(new String[]{tagUrl});

		final View nextStep = rootView.findViewById(R.id.nextStep);
		nextStep.setOnClickListener(new Step2NextClickListener(this, tagsGroup));

		final View previousStep = rootView.findViewById(R.id.previousStep);
		previousStep.setOnClickListener(new Step2PreviousClickListener(this));
	}

}
