package com.dorrivel.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivel.android.controls.ArrowPopupWindow;
import com.dorrivel.android.controls.BarView;
import com.dorrivel.android.controls.LabelSpec;
import com.dorrivel.android.controls.NewSquareViewGroup;
import com.dorrivel.android.controls.ScrollChartView;
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.controls.SquareView;
import com.dorrivel.android.controls.SquareViewTemplate;
import com.dorrivel.android.controls.TagData2;
import com.dorrivel.android.controls.TagStyle;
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

/**
 * Base of the detail pages (company, job title, school, skill, position, company + job title).
 * It holds the views every page binds and the helpers that fill them, and it wires the follow /
 * wanna toggles, the PK popup, its share buttons and the shake sensor.
 */
public abstract class BaseDetailPage extends BaseView
{
	/**
	 * Skill kinds in the lists parallel to the skill tags: 0 core, 1 soft.
	 */
	static final Integer coreSkillType = 0;
	/**
	 * Compare kinds with equals, as this class does, because the values in tagTypes are boxed
	 * Integers.
	 */
	static final Integer softSkillType = 1;

	/**
	 * These colours are read when the class first loads, so AppUtils must already reach the
	 * resources by then.
	 */
	static final int textColor = AppUtils.getColor(R.color.default_foreground_white);
	static final int rightTextColor = AppUtils.getColor(R.color.default_foreground_white);
	static final int rightBorderColor = AppUtils.getColor(R.color.company);
	static final int leftTextColor = AppUtils.getColor(R.color.default_foreground_white);
	static final int leftBorderColor = AppUtils.getColor(R.color.company_detail_companybar1);
	static final int barColor = AppUtils.getColor(R.color.default_foreground_black);
	static final int tagTextColor = AppUtils.getColor(R.color.user_has_tag_fore);
	static final int tagBorderColor = AppUtils.getColor(R.color.user_hasnot_tag_bg);
	static final int softSkillTextColor = AppUtils.getColor(R.color.user_has_tag_fore);
	static final int softSkillBorderColor = AppUtils.getColor(R.color.user_has_tag_bg);
	private static final int companyBarColor = AppUtils.getColor(R.color.company_detail_companybar1);
	private static final int companyBarBgColor = AppUtils.getColor(R.color.company_detail_companybar1_bg);
	private static final int schoolBarColor = AppUtils.getColor(R.color.school_detail_schoolbar1);
	private static final int schoolBarBgColor = AppUtils.getColor(R.color.school_detail_schoolbar1_bg);

	int id;
	int headerColor;
	/**
	 * This is the fill behind every square item; a page can change it before calling fillSquare.
	 */
	int squareBg = AppUtils.getColor(R.color.jobtitle);

	RelativeLayout rootView;
	View compareView;
	PopupWindow popupWindow;
	View popupView;
	View.OnClickListener shareClickListener;
	ArrowPopupWindow tipPopup;
	float acceleration;
	float lastAcceleration;
	float currentAcceleration;

	SmallTagViewGroup coreSkillTags;
	SmallTagViewGroup softSkillTags;
	TextView coreSkillText;
	TextView softSkillText;
	BarView companyBar;
	BarView schoolBar;
	ScrollChartView jobTitleChart;
	SquareView jobTitleSquare;
	Bitmap enterIconBitmap;
	ImageView enterIconView;

	public BaseDetailPage(Context context)
	{
		super(context);
	}

	/**
	 * Parses the page's JSON and binds the full page to view.
	 */
	public abstract void bindData(View view, String jsonData);

	/**
	 * Called when the page comes back to the front; refreshes what may have changed meanwhile.
	 */
	public abstract void onEnter();

	public abstract void onExit();

	/**
	 * Shows the PK popup and starts the score request. Pages without a PK leave it empty.
	 */
	protected void showScorePopup()
	{
	}

	void setLogoUrl(String url)
	{
		logoView.setTag(R.id.URL, url);
		AppUtils.loadImage(url, logoView, true, true);
	}

	/**
	 * Sets the follow (1217) and wanna (1218) listeners and requests both counts once.
	 */
	void bindFollowViews()
	{
		if(followView != null)
			followView.setOnClickListener(new VoteToggleClickListener(this));
		if(wannaView != null)
			wannaView.setOnClickListener(new ScoreToggleClickListener(this));
		// Counts are requested only when both toggles exist, and the reply goes to
		// ImageLoadCallback.
		if(followView != null && wannaView != null)
		{
			HttpTask task = new HttpTask(null, new ImageLoadCallback(this));
			// The title is URL-encoded so that a "/" or a space stays inside one path segment. A
			// skill page's URL ends in "/9".
			task.start(new String[] { context.getString(R.string.JSON_URL) + context.getString(R.string.JSON_SUBURL_GETSTATINFO)
					+ AppUtils.encodeUrlPart(title) + "/" + type });
		}
	}

	/**
	 * The compare button opens the PK popup, and shaking the phone clicks it: the sensor listener
	 * is left on the root view for the activity to register.
	 */
	void bindCompareView(View compare)
	{
		if(compare != null)
			compare.setOnClickListener(new PkDialogClickListener(this));
		shareClickListener = new ShareScoreClickListener(this);
		// rootView must be set already. The shake listener and the share listener are stored even
		// when there is no compare button.
		rootView.setTag(R.id.ID_SensorEventListener, new ShakeSensorListener(this));
	}

	/**
	 * A tap on the name shows the whole name in a popup.
	 */
	void initPopup()
	{
		if(nameView != null)
			nameView.setOnClickListener(new PopupToggleClickListener(this));
	}

	/**
	 * Fills the core or soft skill group with the tags of that kind; the group and its title are
	 * hidden when none is added.
	 */
	void fillSkillTags(ArrayList<? extends BaseItem> tags, ArrayList<Integer> tagTypes, Integer kind)
	{
		// Any kind other than coreSkillType, null included, selects the soft skill group and its
		// title.
		SmallTagViewGroup tagGroup = coreSkillType.equals(kind) ? coreSkillTags : softSkillTags;
		TextView titleText = coreSkillType.equals(kind) ? coreSkillText : softSkillText;
		if(tagGroup == null)
			return;

		// A null tag list or no matching tag gives a count of 0, which hides both the group and
		// its title.
		int visibility = addSkillTags(tagGroup, tags, tagTypes, kind) == 0 ? View.GONE : View.VISIBLE;
		tagGroup.setVisibility(visibility);
		if(titleText != null)
			titleText.setVisibility(visibility);
	}

	/**
	 * Shows the core skills in the summary of a search result.
	 */
	void bindSkillTags(SmallTagViewGroup tagGroup, ArrayList<? extends BaseItem> tags, ArrayList<Integer> tagTypes)
	{
		if(tagGroup == null)
			return;
		addSkillTags(tagGroup, tags, tagTypes, coreSkillType);
	}

	/**
	 * Skills the user already has are drawn highlighted and set on; a tap adds or removes the
	 * skill from the resume.
	 */
	private int addSkillTags(SmallTagViewGroup tagGroup, ArrayList<? extends BaseItem> tags, ArrayList<Integer> tagTypes,
			Integer kind)
	{
		int count = 0;
		// The group is cleared first so that a refill from onEnter does not add the tags a second
		// time.
		tagGroup.clearTags();
		if(tags != null)
		{
			// The resume entries are read once per fill, not once per tag.
			List<ResumeEntry> allEntries = ProfileStore.getAllEntries();
			for(int i = 0; i < tags.size(); i++)
			{
				// tagTypes runs parallel to tags by index. A null or shorter list skips the tag
				// instead of throwing.
				if(tagTypes == null || tagTypes.size() <= i || !kind.equals(tagTypes.get(i)))
					continue;
				BaseItem item = tags.get(i);
				// Nameless items are neither shown nor counted.
				if(item.getName() == null)
					continue;

				// Membership is tested with a new ResumeEntry of the name and 9, so it relies on
				// ResumeEntry's equals.
				boolean isMine = allEntries != null && allEntries.contains(new ResumeEntry(item.getName(), 9));
				TagData2 tagData;
				// A named item must have a non-null id, since intValue is called on it. Owned
				// skills take the soft skill colours.
				if(isMine)
					tagData = new TagData2(item.getId().intValue(), item.getName(), softSkillTextColor, softSkillBorderColor, 14);
				else
					tagData = new TagData2(item.getId().intValue(), item.getName(), tagTextColor, tagBorderColor, 14);
				TagView tag = new TagView(context, tagData);
				tag.setStyle(TagStyle2.Corner);
				tag.setOn(isMine);
				tag.setOnTouchListener(new TagTouchListener(tagGroup.getContext()));
				tagGroup.addTag(tag);
				count++;
			}
		}
		return count;
	}

	void fillSquare(SquareView square, ArrayList<? extends BaseItem> items)
	{
		// An itemType of 0 means every type is shown.
		fillSquare(square, items, 0);
	}

	/**
	 * Draws the items (only those of itemType, unless it is 0) on the square's template; each
	 * item's share of the total count (getCategory) in tenths picks its size. squareBg is the fill.
	 */
	void fillSquare(SquareView square, ArrayList<? extends BaseItem> items, int itemType)
	{
		if(square == null)
			return;
		// The square is reset and always updated, so null items or a missing template leave it
		// empty.
		square.reset();
		SquareViewTemplate template = square.getSquareViewTemplate();
		if(items != null && template != null)
		{
			square.setXBlocks(template.getXBlocks());
			square.setYBlocks(template.getYBlocks());
			List<BaseItem> shown = new ArrayList<BaseItem>();
			int total = 0;
			for(BaseItem item : items)
			{
				if(item.getName() == null || (itemType != 0 && (item.getType() == null || item.getType().intValue() != itemType)))
					continue;
				shown.add(item);
				total += item.getCategory() == null ? 0 : item.getCategory().intValue();
			}
			// The template's rowSpans and textSizes must be at least as long as columnSpans,
			// because the same index reads all three.
			int last = template.getColumnSpans().length - 1;
			for(BaseItem item : shown)
			{
				int count = item.getCategory() == null ? 0 : item.getCategory().intValue();
				// With 5 spans, last is 4. Categories 6, 3 and 1 (total 10) give indexes
				// round(2.4)=2, round(1.2)=1 and round(0.4)=0. A total of 0 puts every item at
				// index 0.
				int index = total > 0 ? Math.round(count * (float)last / total) : 0;
				square.addItem(new LabelSpec(template.getColumnSpans()[index], template.getRowSpans()[index], item.getName(),
						textColor, squareBg, template.getTextSizes()[index]));
			}
		}
		square.update();
	}

	void fillCompanyBar(BarView barView, ArrayList<? extends BaseItem> items)
	{
		// getClientConfig must not return null here. The value 1177 selects the logo, the circle
		// and ItemLikeClickListener in fillBar.
		fillBar(barView, items, 1177, ProfileStore.getClientConfig().getRankThresholds(), companyBarBgColor, companyBarColor);
	}

	void fillSchoolBar(BarView barView, ArrayList<? extends BaseItem> items)
	{
		// Any type other than 1177, such as this 1179, gets ItemShareClickListener.
		fillBar(barView, items, 1179, ProfileStore.getClientConfig().getSchoolRanks(), schoolBarBgColor, schoolBarColor);
	}

	/**
	 * At most 5 named items, each a bar whose length falls with its rank (getValue) against the
	 * comma-separated ascending thresholds; a tap opens the company or school.
	 */
	private void fillBar(BarView barView, ArrayList<? extends BaseItem> items, int itemType, String ranksText, int bgColor,
			int color)
	{
		if(barView == null)
			return;
		barView.reset();
		if(items != null)
		{
			barView.setWeightsEnabled(true);
			barView.setLogosEnabled(true);
			barView.setDefaultLogoResId(AppUtils.getLogoRes(itemType));
			barView.setDefaultBGResId(AppUtils.getCircleDrawable(itemType));

			// ranksText must not be null, and every comma-separated piece must parse as an int, or
			// parseInt throws.
			String[] rankTexts = ranksText.split(",");
			int[] ranks = new int[rankTexts.length];
			for(int i = 0; i < ranks.length; i++)
				ranks[i] = Integer.parseInt(rankTexts[i]);

			int count = 0;
			for(BaseItem item : items)
			{
				if(item.getName() == null)
					continue;
				// getValue must not be null for a named item.
				int rank = item.getValue().intValue();
				float weight = 1f;
				for(int i = 0; i < ranks.length; i++)
				{
					if(rank > ranks[i])
						continue;
					int prevRank = i > 0 ? ranks[i - 1] : 0;
					// With thresholds 10,50,100, rank 30 falls in slot 1: weight = 1/3 + (20/40)/3
					// = 0.5, so the bar length is 0.5. Rank 5 gives 0.17 and a bar of 0.83. A rank
					// above 100 never breaks the loop, so the weight stays 1 and the bar length is
					// 0.
					weight = (float)i / ranks.length + (float)(rank - prevRank) / (ranks[i] - prevRank) / ranks.length;
					break;
				}
				View.OnClickListener listener = itemType == 1177 ? new ItemLikeClickListener(this, item)
						: new ItemShareClickListener(this, item);
				barView.addWeightedLogoItem(item.getName(), barColor, R.drawable.button_white_verylightgray, listener, 1f - weight,
						bgColor, color, AppUtils.getLogoUrl(itemType, item.getName()));
				// Only named items count toward the limit of 5.
				if(++count == 5)
					break;
			}
		}
		// refresh runs even when items is null, showing the bar after its reset.
		barView.refresh();
	}

	/**
	 * One square per named job title in the scrolling chart; a tap opens the job title.
	 */
	void bindChart(ScrollChartView chartView, ArrayList<? extends BaseItem> items)
	{
		if(chartView == null)
			return;
		// The chart's content view must be a NewSquareViewGroup, or this cast throws.
		NewSquareViewGroup contentGroup = (NewSquareViewGroup)chartView.getView();
		// The group is cleared before refilling so that binding again does not duplicate squares.
		contentGroup.clear();
		if(items != null)
		{
			contentGroup.setSquare(false);
			final float textSize = AppUtils.getDimen(R.dimen.text_size_medium);
			for(BaseItem item : items)
			{
				if(item.getName() == null)
					continue;
				// A named item must have a non-null id.
				contentGroup.addData(new TagStyle(item.getName(), item.getId().intValue(), AppUtils.currentYear, textColor,
						headerColor, textSize), new ItemCommentClickListener(this, item));
			}
		}
		// This call runs even when items is null.
		chartView.bindParentScroll();
	}
}
