/*
 * Binds a skill's page from one SkillInfo held in skillData. setData and loadData bind the summary
 * card (job-title square, core skill tags, a tap that opens the skill), while bindData parses the
 * JSON and binds the full page. Binding looks up each view field before the helpers inherited from
 * BaseDetailPage fill it, and those helpers skip any view that was not found. onEnter later reuses
 * skillData and the found views to redraw the toggles, bars and skill tags.
 */
package com.dorrivel.android;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivel.android.controls.BarView;
import com.dorrivel.android.controls.ClickableWithCountView;
import com.dorrivel.android.controls.NewSquareViewGroup;
import com.dorrivel.android.controls.ScrollChartView;
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.controls.SquareView;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;

import unnamed.SkillInfo;

/**
 * Detail and summary page for a skill, bound from a SkillInfo. setData and loadData fill only
 * the basic info, while bindData fills the full detail.
 */
public class SkillDetailView extends BaseDetailPage {
	/**
	 * Stays null until a binder runs; every bind method and onEnter do nothing while it is null.
	 */
	private SkillInfo skillData;

	public SkillDetailView(Context context) {
		super(context);
		skillData = null;
		// Sent with the follow and wanna count request and the toggle checks; the logo URL in
		// bindDetail uses the same 9.
		type = 9;
		headerColor = AppUtils.getColor(R.color.skill);
	}

	private void bindBasicInfo(View root) {
		if (skillData == null || root == null)
			return;

		title = skillData.getTitle();
		jobTitleSquare = (SquareView)root.findViewById(R.id.skillbasicinfo_jobtitle);
		coreSkillTags = (SmallTagViewGroup)root.findViewById(R.id.skillbasicinfo_relatedskill);

		enterIconBitmap = AppUtils.loadScaledBitmap(R.drawable.ic_menu_go, (int)AppUtils.getDimen(R.dimen.basicpage_entericon_width));
		enterIconView = (ImageView)root.findViewById(R.id.enter_icon);
		if (enterIconView != null && enterIconBitmap != null)
			enterIconView.setImageBitmap(enterIconBitmap);

		// getRowsG feeds this square here and the job-title chart on the full page. getNotes is
		// the kind list parallel to getRowsD, and the summary shows only the core skills.
		fillSquare(jobTitleSquare, skillData.getRowsG());
		bindSkillTags(coreSkillTags, skillData.getRowsD(), skillData.getNotes());

		root.findViewById(R.id.detailpage).setOnClickListener(new SkillDetailClickListener(this));
	}

	private void bindDetail(View root) {
		if (skillData == null || root == null)
			return;

		id = skillData.getId();
		title = skillData.getTitle();
		logoView = (ImageView)root.findViewById(R.id.logo);
		nameView = (TextView)root.findViewById(R.id.name);
		followView = (ClickableWithCountView)root.findViewById(R.id.follow);
		wannaView = (ClickableWithCountView)root.findViewById(R.id.wanna);
		companyBar = (BarView)root.findViewById(R.id.company);
		jobTitleChart = (ScrollChartView)root.findViewById(R.id.skill_jobtitle);
		schoolBar = (BarView)root.findViewById(R.id.school);
		coreSkillTags = (SmallTagViewGroup)root.findViewById(R.id.coreskill);
		coreSkillText = (TextView)root.findViewById(R.id.coreskill_text);
		softSkillTags = (SmallTagViewGroup)root.findViewById(R.id.softskill);
		softSkillText = (TextView)root.findViewById(R.id.softskill_text);

		// The bundled icon shows until the image from the URL loads.
		if (logoView != null) {
			logoView.setImageResource(R.drawable.ic_competence);
			setLogoUrl(AppUtils.getLogoUrl(9, title));
		}
		if (nameView != null) {
			nameView.setText(title);
			nameView.setMovementMethod(new ScrollingMovementMethod());
		}

		root.findViewById(R.id.summary).setOnTouchListener(new ConsumeTouchListener(this));
		// Runs after the views are found, since bindFollowViews and bindToggles skip null toggles
		// and use the title and type set above.
		bindFollowViews();
		bindToggles();
		bindChart(jobTitleChart, skillData.getRowsG());
		fillCompanyBar(companyBar, skillData.getRowsH());
		fillSchoolBar(schoolBar, skillData.getRowsB());
		// Both calls read the same lists, each keeping one kind; a kind with no tags hides its
		// group and title.
		fillSkillTags(skillData.getRowsD(), skillData.getNotes(), coreSkillType);
		fillSkillTags(skillData.getRowsD(), skillData.getNotes(), softSkillType);

		AppUtils.showTipOnTags(coreSkillTags, root);
		AppUtils.showTipOnSquare((NewSquareViewGroup)jobTitleChart.getView(), root);
		AppUtils.showWannaTip(R.layout.tip_skill_wanna, root);
	}

	@Override
	public void bindData(View root, String data) {
		// Empty input keeps whatever was bound before.
		if (data == null || data.isEmpty())
			return;
		skillData = DataCodec.parseGroupResult(data);
		bindDetail(root);
	}

	public void setData(SkillInfo data, View root) {
		skillData = data;
		bindBasicInfo(root);
	}

	/**
	 * Returns the previous skillData unchanged if data is empty.
	 */
	public Object loadData(View root, String data) {
		if (data != null && !data.isEmpty()) {
			skillData = DataCodec.parseGroupResult(data);
			bindBasicInfo(root);
		}

		return skillData;
	}

	@Override
	public void onEnter() {
		// Skill tags depend on the resume's entries, so they are redrawn with the toggles and bars
		// when the page returns.
		if (skillData != null) {
			bindToggles();
			fillCompanyBar(companyBar, skillData.getRowsH());
			fillSchoolBar(schoolBar, skillData.getRowsB());
			fillSkillTags(skillData.getRowsD(), skillData.getNotes(), coreSkillType);
			fillSkillTags(skillData.getRowsD(), skillData.getNotes(), softSkillType);
		}
	}

	@Override
	public void onExit() {
	}
}
