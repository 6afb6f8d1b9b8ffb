/*
 * Shows a school from a parsed record in one of two forms. bindData parses a string and bindDetail
 * fills the full detail page, while setData and loadData feed bindBasicInfo, which fills a compact
 * card with a job-title square, up to three company names and a click target that opens the
 * school. Both paths store the record in schoolData first, and the list helpers read it without a
 * null check, so they must run only after it is set. onEnter refreshes several sections from the
 * stored record.
 */
package com.dorrivel.android;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivel.android.controls.BarView;
import com.dorrivel.android.controls.ClickableWithCountView;
import com.dorrivel.android.controls.NewSquareViewGroup;
import com.dorrivel.android.controls.ScrollChartView;
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.controls.SquareView;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.ProfileStore;

import java.util.ArrayList;

import unnamed.ShipmentInfo;
import unnamed.ShipmentItem;

public class SchoolDetailView extends BaseDetailPage {
	/**
	 * Record shared by every binding method; null until bindData, setData or loadData supplies
	 * one.
	 */
	private ShipmentInfo schoolData;
	private LinearLayout companyLayout;
	private static final int schoolColor = AppUtils.getColor(R.color.school_detail_schoolbar1);
	private static final int schoolBgColor = AppUtils.getColor(R.color.school_detail_schoolbar1_bg);
	
	public SchoolDetailView(Context context) {
		super(context);
		schoolData = null;
		type = 1179;
		headerColor = AppUtils.getColor(R.color.school);
	}
	
	/**
	 * Rebuilds the list from scratch with at most the first three drop entries, each a text row,
	 * with a thin separator between rows.
	 */
	private void showCompanyNames(LinearLayout listView) {
		if (listView == null)
			return;
		
		listView.removeAllViews();
		ArrayList<ShipmentItem> entries = schoolData.getDrops();
		
		if (entries != null) {
			// Entries with a null name are skipped but still count toward the three.
			int shownCount = entries.size() < 3 ? entries.size() : 3;
			
			for(int i=0; i<shownCount; i++) {
				ShipmentItem entry = entries.get(i);
				if (entry.getName() == null)
					continue;
				
				TextView nameView = new TextView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, (int)AppUtils.dpToPx(8), 0, (int)AppUtils.dpToPx(8));
				nameView.setText(entry.getName());
				nameView.setTextColor(AppUtils.getColor(R.color.default_foreground_black));
				nameView.setTextSize(12);
				listView.addView(nameView, params);
				
				// No separator after the last entry
				if (i >= shownCount - 1)
					continue;
				
				View separator = new View(context);
				// Half a dp truncates to 0 on low-density screens, so the height is raised to at
				// least one pixel.
				int separatorHeight = (int)AppUtils.dpToPx(0.5f);
				separatorHeight = separatorHeight == 0 ? 1 : separatorHeight;
				int separatorMargin = (int)AppUtils.dpToPx(10);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, separatorHeight);
				lp.setMargins(separatorMargin, 0, separatorMargin, 0);
				separator.setBackgroundColor(AppUtils.getColor(R.color.default_background_separator));
				listView.addView(separator, lp);
			}
		}
		
		listView.invalidate();
	}
	
	/**
	 * Draws up to five named leg entries as weighted logo bars, mapping each entry's value onto a
	 * 0..1 scale using the comma-separated rank bounds from the client config.
	 */
	private void fillRelatedSchoolBar(BarView barView) {
		if (barView == null)
			return;
		barView.reset();
		
		ArrayList<ShipmentItem> entries = schoolData.getLegs();
		if (entries != null) {
			barView.setWeightsEnabled(true);
			barView.setLogosEnabled(true);
			barView.setDefaultLogoResId(R.drawable.ic_education);
			barView.setDefaultBGResId(R.drawable.circle_school);
			
			// Each bound must parse as an int, or Integer.parseInt throws NumberFormatException.
			String[] rankTexts = ProfileStore.getClientConfig().getSchoolRanks().split(",");
			int[] ranks = new int[rankTexts.length];
			for (int m=0; m<ranks.length; m++)
				ranks[m] = Integer.parseInt(rankTexts[m]);	
					
			int count = 0;
			for(ShipmentItem entry : entries) {
				if (entry.getName() == null)
					continue;
				int rank = entry.getValue();
				float weight = 1f;
				
				// Map the value onto 0..1: each rank bracket takes an equal share, interpolated linearly within it
				for (int j=0; j<ranks.length; j++) {
					// Values above every rank keep weight 1, which makes the drawn weight 0.
					if(rank > ranks[j])
						continue;
					int lowerEnd = 0;
					if (j > 0)
						lowerEnd = ranks[j-1];
					float preValue = (float)j/ranks.length;
					// With bounds 10,50,100 and value 30: 30 exceeds 10, so j is 1, lowerEnd is
					// 10, preValue is 1/3, and weight is 1/3 + (20/40)/3 = 0.5.
					weight = preValue +((float)(rank - lowerEnd)/(ranks[j] - lowerEnd))/ranks.length;
					break;
				}
				new SkillClickListener(this, entry);
				ItemShareClickListener barClickListener = new ItemShareClickListener(this, entry);
				String url = AppUtils.getLogoUrl(1179, entry.getName());
				// Passing 1 - weight makes smaller values draw larger: value 0 gives weight 0 and
				// a drawn weight of 1.
				barView.addWeightedLogoItem(entry.getName(), barColor, R.drawable.button_white_verylightgray, barClickListener, 
						1f - weight,
						schoolBgColor, 
						schoolColor, 
						url);
				
				// Only named entries are counted, so up to five bars are drawn even when earlier
				// entries are skipped.
				if (++count==5)
					break;
			}
		}
		barView.refresh();
	}
	
	/**
	 * Binds the compact card and returns early without a record or root; the enter icon is loaded
	 * scaled to the configured width and set only when both the view and the bitmap exist.
	 */
	private void bindBasicInfo(View root) {
		if (schoolData == null || root == null)
			return;
		
		title = schoolData.getCarrier();
		jobTitleSquare = (SquareView)root.findViewById(R.id.schoolbasicinfo_jobtitle);
		companyLayout = (LinearLayout)root.findViewById(R.id.schoolbasicinfo_company);
		
		enterIconBitmap = AppUtils.loadScaledBitmap(R.drawable.ic_menu_go, (int)AppUtils.getDimen(R.dimen.basicpage_entericon_width));
		enterIconView= (ImageView)root.findViewById(R.id.enter_icon);
		
		if (enterIconView != null)
			if (enterIconBitmap != null)
				enterIconView.setImageBitmap(enterIconBitmap);

		fillSquare(jobTitleSquare, schoolData.getRoutes());
		showCompanyNames(companyLayout);
		
		View enterTarget = root.findViewById(R.id.detailpage);
		// The listener reads title when clicked, and title was set from the record above.
		enterTarget.setOnClickListener(new SchoolDetailClickListener(this));
	}
	
	/**
	 * Resolves the detail page's views into inherited fields, then fills each section from the
	 * record; the tip helpers run last because they need coreSkillTags, jobTitleChart and root to
	 * be bound.
	 */
	private void bindDetail(View root) {
		if (schoolData == null || root == null)
			return;
	
		id = schoolData.getShipmentId();
		title = schoolData.getCarrier();
		logoView = (ImageView)root.findViewById(R.id.logo);
		nameView = (TextView)root.findViewById(R.id.name);
		followView = (ClickableWithCountView)root.findViewById(R.id.follow);
		wannaView = (ClickableWithCountView)root.findViewById(R.id.wanna);
		companyBar = (BarView)root.findViewById(R.id.company);
		jobTitleChart = (ScrollChartView)root.findViewById(R.id.school_jobtitle);
		coreSkillTags = (SmallTagViewGroup)root.findViewById(R.id.coreskill);
		coreSkillText = (TextView)root.findViewById(R.id.coreskill_text);
		softSkillTags = (SmallTagViewGroup)root.findViewById(R.id.softskill);
		softSkillText = (TextView)root.findViewById(R.id.softskill_text);
		schoolBar = (BarView)root.findViewById(R.id.school_school);
		
		if (logoView != null) {
			logoView.setImageResource(R.drawable.ic_education);
			setLogoUrl(AppUtils.getLogoUrl(1179, title));
		}
		if (nameView != null){ 
			nameView.setText(title);
			nameView.setMovementMethod(new ScrollingMovementMethod());
		}
		
		View infoTarget = root.findViewById(R.id.summary);
		// SchoolTouchListener returns true for every event, so the summary area consumes all
		// touches.
		infoTarget.setOnTouchListener(new SchoolTouchListener(this));
		bindFollowViews();
		bindToggles();
		bindChart(jobTitleChart, schoolData.getRoutes());
		fillCompanyBar(companyBar, schoolData.getDrops());
		// Core and soft skill tags are filled from the same pickups and codes, told apart only by
		// the type argument.
		fillSkillTags(schoolData.getPickups(), schoolData.getCodes(), coreSkillType);
		fillSkillTags(schoolData.getPickups(), schoolData.getCodes(), softSkillType);
		fillRelatedSchoolBar(schoolBar);
		
		AppUtils.showTipOnTags(coreSkillTags, root);
		AppUtils.showTipOnSquare((NewSquareViewGroup)jobTitleChart.getView(), root);
		AppUtils.showWannaTip(R.layout.tip_school_wanna, root);
	}

	@Override
	public void bindData(View root, String data) {
		if (data == null || data.isEmpty())
			return;
		schoolData = DataCodec.parseShipmentInfo(data);
		bindDetail(root);
	}
	
	/**
	 * Takes an already parsed record, so no DataCodec parsing happens on this path.
	 */
	public void setData(ShipmentInfo data, View root) {
		schoolData = data;
		bindBasicInfo(root);
	}

	/**
	 * With null or empty data nothing is rebound, and the previously stored record, possibly null,
	 * is returned.
	 */
	public Object loadData(View root, String data) {
		if (data != null && !data.isEmpty()) {
			schoolData = DataCodec.parseShipmentInfo(data);
			bindBasicInfo(root);
		}
		
		return schoolData;
	}
	
	/**
	 * Rebinds only the core skill tags, unlike bindDetail, which binds both kinds.
	 */
	@Override
	public void onEnter() {
		// Does nothing until a record has been stored.
		if (schoolData != null) {
			bindToggles();
			fillCompanyBar(companyBar, schoolData.getDrops());
			fillSkillTags(schoolData.getPickups(), schoolData.getCodes(), coreSkillType);
			fillRelatedSchoolBar(schoolBar);
		}
	}

	@Override
	public void onExit() {
	}
}
