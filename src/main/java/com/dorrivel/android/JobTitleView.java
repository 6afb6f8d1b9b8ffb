/*
 * Shows a job-title detail page from JSON parsed into a PaymentInfo held in jobTitleInfo, which
 * every fill method reads. bindData parses and builds the full page through bindViews, while
 * loadInfo and bindWithInfo bind only the basic-info card through bindBasicInfo. showScorePopup
 * puts a placeholder in the popup and starts an HTTP request; ScoreCallback later writes the score
 * into the same popupView. onEnter refreshes toggles, bars and skill tags from the stored info.
 */
package com.dorrivel.android;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivel.android.controls.BarView;
import com.dorrivel.android.controls.ClickableWithCountView;
import com.dorrivel.android.controls.NewSquareView;
import com.dorrivel.android.controls.NewSquareViewGroup;
import com.dorrivel.android.controls.RotateMode;
import com.dorrivel.android.controls.ScrollChartView;
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.controls.SquareView;
import com.dorrivel.android.controls.TagStyle;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.HttpTask;

import java.util.ArrayList;

import unnamed.PaymentInfo;
import unnamed.PaymentItem;

public class JobTitleView extends BaseDetailPage
{
	NewSquareViewGroup inGroup, outGroup;
	/**
	 * Null until bindData, loadInfo or bindWithInfo sets it; the fill methods dereference it
	 * without their own checks, so they must run after it is set.
	 */
	private PaymentInfo jobTitleInfo = null;
	private static final int JOBTITLE_COLOR = AppUtils.getColor(R.color.jobtitle);
	private static final int JOBTITLE_BLOCK_COLOR = AppUtils.getColor(R.color.jobtitle_detail_jobtitleblock2);
	private static final int SMALL_SQUARE_SIZE = (int)AppUtils.getDimen(R.dimen.square_smallsize);
	/**
	 * Set by bindBasicInfo from the card layout.
	 */
	SquareView basicInSquare = null, basicOutSquare = null;
	
	public JobTitleView(Context context)
	{
		super(context);
		// Same value that bindViews passes to AppUtils.getLogoUrl.
		this.type = 1176;
	}

	/**
	 * Clears the group, then adds up to five named related items whose type equals the given type,
	 * each opening its own title page. update runs even when the list is null, leaving the group
	 * empty. For example, items of types 1192, 1193, 1192 with type 1192 add the first and third,
	 * at sizes[0] and sizes[1].
	 */
	private void fillGroup(NewSquareViewGroup group, int type, int textColor, int backgroundColor)
	{
		if(group == null)
			return;
		group.clear();
		ArrayList<PaymentItem> data = jobTitleInfo.getRelatedItems();
		if(data != null)
		{
			int count = 0;
			// The first square uses a larger text size than the rest
			float[] sizes = new float[] {
					AppUtils.getDimen(R.dimen.default_text_size),
					AppUtils.getDimen(R.dimen.text_size_medium),
					AppUtils.getDimen(R.dimen.text_size_medium),
					AppUtils.getDimen(R.dimen.text_size_medium),
					AppUtils.getDimen(R.dimen.text_size_medium),
			};
			for(PaymentItem pi : data)
			{
				if(pi.getName() == null || pi.getType().intValue() != type)
					continue;
				int itemCount = pi.getCount();
				int id = pi.getId();
				group.addData(new TagStyle(pi.getName(), id, itemCount, textColor, backgroundColor, sizes[count]),
						new GroupSquareClickListener(this, pi));
				count++;
				// Stopping at five keeps count inside the five-entry sizes array.
				if(count == 5)
					break;
			}
		}
		group.update();
	}
	
	private void fillGroups(NewSquareViewGroup inGroup, NewSquareViewGroup outGroup)
	{
		// Type 1192 items go to the in group on JOBTITLE_COLOR, and type 1193 items to the out
		// group on the block color.
		fillGroup(inGroup, 1192, textColor, JOBTITLE_COLOR);
		fillGroup(outGroup, 1193, textColor, JOBTITLE_BLOCK_COLOR);
	}
	
	/**
	 * Rebuilds the chart's inner group with one rotating small square per named chart item, each
	 * opening that item's page. The chart's view must be a NewSquareViewGroup, or the cast throws.
	 */
	private void fillChart(ScrollChartView chart)
	{
		if(chart == null)
			return;
		
		NewSquareViewGroup group = (NewSquareViewGroup)chart.getView();
		group.clear();
		ArrayList<PaymentItem> data = jobTitleInfo.getChartItems();
		if(data != null)
		{
			for(PaymentItem pi : data)
			{
				if(pi.getName() == null)
					continue;
				TagStyle style = new TagStyle(pi.getName(), pi.getId().intValue(), pi.getType().intValue(), textColor, JOBTITLE_COLOR);
				NewSquareView squareView = new NewSquareView(context, SMALL_SQUARE_SIZE, SMALL_SQUARE_SIZE);
				squareView.setData(style);
				squareView.setPushStyle(RotateMode.Rotate);
				squareView.setOnClickListener(new ScrollSquareClickListener(this, pi));
				group.addSquareView(squareView);
			}
		}
		// Runs after the squares are added, even when there is no chart data.
		chart.bindParentScroll();
	}
	
	private void fillBasicSquares(SquareView inSquare, SquareView outSquare)
	{
		// squareBg is an inherited field set just before each fillSquare call, so each square gets
		// the color assigned right above it.
		squareBg = JOBTITLE_COLOR;
		fillSquare(inSquare, jobTitleInfo.getRelatedItems(), 1192);
		squareBg = JOBTITLE_BLOCK_COLOR;
		fillSquare(outSquare, jobTitleInfo.getRelatedItems(), 1193);
	}
	
	/**
	 * Binds the compact card: title, in and out squares, required-skill tags, a scaled enter icon,
	 * and a click on detailpage that opens this title. Does nothing until jobTitleInfo is set.
	 */
	private void bindBasicInfo(View view)
	{
		if(jobTitleInfo == null || view == null)
			return;
		
		title = jobTitleInfo.getTitle();
		basicInSquare = (SquareView)view.findViewById(R.id.jobtitlebasicinfo_injobtitle);
		basicOutSquare = (SquareView)view.findViewById(R.id.jobtitlebasicinfo_outjobtitle);
		coreSkillTags = (SmallTagViewGroup)view.findViewById(R.id.jobtitlebasicinfo_requiredskill);
		enterIconBitmap = AppUtils.loadScaledBitmap(R.drawable.ic_menu_go, (int)AppUtils.getDimen(R.dimen.basicpage_entericon_width));
		enterIconView = (ImageView)view.findViewById(R.id.enter_icon);
		// The icon is applied only when both the view and the loaded bitmap exist.
		if(enterIconView != null && enterIconBitmap != null)
		{
			enterIconView.setImageBitmap(enterIconBitmap);
		}
		bindSkillTags(coreSkillTags, jobTitleInfo.getSkills(), jobTitleInfo.getSkillLevels());
		fillBasicSquares(basicInSquare, basicOutSquare);
		view.findViewById(R.id.detailpage).setOnClickListener(new DetailClickListener(this));
	}
	
	/**
	 * Collects every child of the full page into inherited fields, then fills them; returns early
	 * without info or view.
	 */
	private void bindViews(View view)
	{
		if(jobTitleInfo == null || view == null)
			return;
		
		// The page root must be a RelativeLayout; showScorePopup later uses it as the popup's
		// anchor.
		rootView = (RelativeLayout)view;
		title = jobTitleInfo.getTitle();
		// id must be set here before loadScore builds its request URL from it.
		id = jobTitleInfo.getId();
		
		logoView = (ImageView)view.findViewById(R.id.logo);
		nameView = (TextView)view.findViewById(R.id.name);
		followView = (ClickableWithCountView)view.findViewById(R.id.follow);
		wannaView = (ClickableWithCountView)view.findViewById(R.id.wanna);
		
		inGroup = (NewSquareViewGroup)view.findViewById(R.id.jobtitlein);
		outGroup = (NewSquareViewGroup)view.findViewById(R.id.jobtitleout);
		coreSkillTags = (SmallTagViewGroup)view.findViewById(R.id.coreskill);
		coreSkillText = (TextView)view.findViewById(R.id.coreskill_text);
		softSkillTags = (SmallTagViewGroup)view.findViewById(R.id.softskill);
		softSkillText = (TextView)view.findViewById(R.id.softskill_text);
		
		companyBar = (BarView)view.findViewById(R.id.company);
		jobTitleChart = (ScrollChartView)view.findViewById(R.id.jobtitle_jobtitle);
		
		schoolBar = (BarView)view.findViewById(R.id.school);
		compareView = view.findViewById(R.id.compare);
		
		if(logoView != null)
		{
			logoView.setImageResource(R.drawable.ic_career);
			// The career drawable shows first, and setLogoUrl then gets a URL built from 1176 and
			// the title.
			setLogoUrl(AppUtils.getLogoUrl(1176, title));
		}
		if(nameView != null)
		{
			nameView.setText(title);
			nameView.setMovementMethod(new ScrollingMovementMethod());
		}
		
		view.findViewById(R.id.summary).setOnTouchListener(new ConsumeTouchListener(this));
		
		// The fill calls depend on the view references gathered above, and the tips run only after
		// initPopup.
		bindFollowViews();
		bindToggles();
		fillGroups(inGroup, outGroup);
		fillCompanyBar(companyBar, jobTitleInfo.getCompanies());
		fillSkillTags(jobTitleInfo.getSkills(), jobTitleInfo.getSkillLevels(), coreSkillType);
		fillSkillTags(jobTitleInfo.getSkills(), jobTitleInfo.getSkillLevels(), softSkillType);
		fillChart(jobTitleChart);
		fillSchoolBar(schoolBar, jobTitleInfo.getSchools());
		bindCompareView(compareView);
		initPopup();
		
		AppUtils.showTipOnTags(coreSkillTags, view);
		AppUtils.showTipOnSquare(inGroup, view);
		AppUtils.showWannaTip(R.layout.tip_jobtitle_wanna, view);
	}

	/**
	 * Requests the score for id with caching turned off; ScoreCallback fills popupView with the
	 * outcome.
	 */
	private void loadScore()
	{
		HttpTask task = new HttpTask(null, 10000, 100, new ScoreCallback(this));
		task.setUseCache(false);
		task.start(new String[] { context.getString(R.string.JSON_URL) + context.getString(R.string.JSON_SUBURL_GETSCORE_BY_JOBTITLE) + id });
	}

	/**
	 * Puts the popup into a waiting state, shows it at the top-left of rootView, then starts
	 * loadScore. Setup must come first because ScoreCallback overwrites these score views and
	 * unhides the ratio view hidden here. A null popupView returns before any request is made.
	 */
	@Override
	protected void showScorePopup()
	{
		if(popupView == null)
			return;
		TextView scoreView = (TextView)popupView.findViewById(R.id.score);
		scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_score_medium));
		scoreView.setText(R.string.calculating);
		TextView scoreRatioView = (TextView)popupView.findViewById(R.id.score_ratio);
		scoreRatioView.setVisibility(View.GONE);
		TextView scoreNameView = (TextView)popupView.findViewById(R.id.score_name);
		scoreNameView.setText(String.format("我超越\"%s\"", title));
		popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
		loadScore();
	}

	/**
	 * Null or empty JSON leaves the page and any earlier info untouched.
	 */
	@Override
	public void bindData(View view, String jsonString)
	{
		if(jsonString == null || jsonString.isEmpty())
			return;
		jobTitleInfo = DataCodec.parsePaymentInfo(jsonString);
		bindViews(view);
	}

	/**
	 * Returns the info held after the call: the freshly parsed one or, with empty JSON, whatever
	 * was set before, possibly null.
	 */
	public Object loadInfo(View view, String jsonString)
	{
		if(jsonString != null && !jsonString.isEmpty())
		{
			jobTitleInfo = DataCodec.parsePaymentInfo(jsonString);
			bindBasicInfo(view);
		}
		return jobTitleInfo;
	}

	/**
	 * Takes already-parsed info and skips the parse; null info makes bindBasicInfo do nothing.
	 */
	public void bindWithInfo(PaymentInfo info, View view)
	{
		jobTitleInfo = info;
		bindBasicInfo(view);
	}

	/**
	 * Refreshes only toggles, bars and skill tags, leaving the groups, chart and popup as
	 * bindViews built them; does nothing before info is set.
	 */
	@Override
	public void onEnter()
	{
		if(jobTitleInfo == null)
			return;
		
		bindToggles();
		fillCompanyBar(companyBar, jobTitleInfo.getCompanies());
		fillSkillTags(jobTitleInfo.getSkills(), jobTitleInfo.getSkillLevels(), coreSkillType);
		fillSkillTags(jobTitleInfo.getSkills(), jobTitleInfo.getSkillLevels(), softSkillType);
		fillSchoolBar(schoolBar, jobTitleInfo.getSchools());
	}
	
	@Override
	public void onExit()
	{
	}
}
