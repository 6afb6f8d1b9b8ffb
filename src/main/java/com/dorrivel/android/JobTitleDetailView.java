/*
 * Renders a job-title detail page from a serialized position record. bindData parses the string
 * into positionData, and bindView then looks up the child views and fills the name, company,
 * salary, skill tags, job-title tag groups and two-column before/after bars from that record.
 * Clicks on names in those bars call back into showPopup through the small listener classes, and
 * showPopup keeps a single arrow popup open at a time. showScorePopup opens the inherited score
 * popup in a calculating state and starts requestScore, whose ScoreCallback2 later writes the
 * result into the same popup views. positionData must be set before any helper that reads it runs.
 */
package com.dorrivel.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivel.android.controls.ArrowPopupWindow;
import com.dorrivel.android.controls.NewSquareViewGroup;
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.controls.TagStyle;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.HttpTask;

import java.util.ArrayList;

import unnamed.ProfileEntry;
import unnamed.ReportRecord;

public class JobTitleDetailView extends BaseDetailPage {
	/**
	 * Popup currently shown by showPopup, kept so that the next call can dismiss it first.
	 */
	private ArrowPopupWindow namePopup;
	private ReportRecord positionData = null;
	
	private View jobTitleBeforeAfterView;
	/**
	 * When null, requestScore uses the company-only URL and the popup heading shows only the
	 * title; otherwise both also use this suffix, and the URL also uses jobTitleId.
	 */
	private String jobTitleSuffix;
	/**
	 * Second path segment of the company-plus-job-title score URL.
	 */
	private int jobTitleId;
	private TextView salaryView;
	private String companyName;
	private TextView companyView;
	private NewSquareViewGroup jobTitleInView;
	private NewSquareViewGroup jobTitleOutView;
	
	private RelativeLayout companyBeforeAfterLayout;
	
	/**
	 * Background colors for the incoming and outgoing job-title tag groups respectively.
	 */
	private static final int jobTitleColor = AppUtils.getColor(R.color.jobtitle);
	private static final int jobTitleDetailColor = AppUtils.getColor(R.color.jobtitle_detail_jobtitleblock2);
	
	public JobTitleDetailView(Context context) {
		super(context);
		type = 1755;
		jobTitleBeforeAfterView = null;
		jobTitleSuffix =null;
		jobTitleId = 0;
		salaryView = null;
		companyName = null;
		companyView = null;
		jobTitleInView = null;
		jobTitleOutView = null;
		
		companyBeforeAfterLayout = null;
		headerColor = AppUtils.getColor(R.color.company);
	}
	
	/**
	 * Fills the incoming group from the record's reviews and the outgoing group from its replies,
	 * each with its own background color.
	 */
	private void showJobTitleTags(NewSquareViewGroup jobTitleIn, NewSquareViewGroup jobTitleOut) {
		fillTagGroup(jobTitleIn, positionData.getReviews(), textColor, jobTitleColor);
		fillTagGroup(jobTitleOut, positionData.getReplies(), textColor, jobTitleDetailColor);
	}
	
	/**
	 * Clears the group and re-adds the tags, then calls update even when entries is null, so a
	 * null list leaves the group empty; a null group is a no-op.
	 */
	private void fillTagGroup(NewSquareViewGroup group, ArrayList<ProfileEntry> entries, int textColor, int backgroundColor){
		if (group == null)
			return;
		
		group.clear();
		if (entries != null) {
			// The first tag is shown larger than the rest; at most five tags are shown.
			float[] tagTextSizes = new float[] { AppUtils.getDimen(R.dimen.default_text_size), 
					AppUtils.getDimen(R.dimen.text_size_small), AppUtils.getDimen(R.dimen.text_size_small), AppUtils.getDimen(R.dimen.text_size_small), AppUtils.getDimen(R.dimen.text_size_small) };
			// Counts only tags actually added, so an entry with null text gets no tag and uses up
			// neither one of the five slots nor the larger first size.
			int i = 0;
			for (ProfileEntry entry : entries) {
				if (entry.getText() != null) {
					int borderColor = entry.getBorderColor();
					int fillColor = entry.getColor();
					group.addData(new TagStyle(entry.getText(), fillColor, borderColor, textColor, backgroundColor,
							tagTextSizes[i]), null);
					i++;
					// Stopping at five keeps i inside the five-element size array.
					if (i == 5)
						break;
				}
			}
		}
		group.update();
	}
	
	/**
	 * Package-private so the tag click listeners can call it. A fresh popup is built on every
	 * call, holding one white label with the given text and pointing at anchor.
	 */
	void showPopup(String text,  View anchor) {
		// Dismissing the earlier popup keeps at most one name popup on screen.
		if (namePopup != null)
			namePopup.dismiss();

		namePopup = new ArrowPopupWindow(context, R.layout.popup_default);
		namePopup.setArrowColor(AppUtils.getColor(R.color.jobtitle));
		// The content view is cast to LinearLayout, so popup_default must have one as its root.
		LinearLayout layout = (LinearLayout) namePopup.getContentView();
		TextView label = new TextView(context);
		label.setTextColor(AppUtils.getColor(R.color.default_foreground_white));
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.default_text_size));
		label.setText(text);
		layout.addView(label, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		
		namePopup.showAt(anchor);
	}
	
	/**
	 * Copies the record's fields into the page state, resolves every child view from root, then
	 * binds each section in turn; returns early when no record was parsed or root is null.
	 */
	private void bindView(View root){
		if (positionData == null || root == null)
			return;
		
		this.rootView = (RelativeLayout)root;
		this.title = positionData.getAuthor();
		this.companyName = positionData.getTitle();
		this.id = positionData.getId();
		this.jobTitleId = positionData.getCount();
		this.logoView = (ImageView)root.findViewById(R.id.logo);
		this.nameView = (TextView)root.findViewById(R.id.positiondetail_jobtitle);
		this.companyView = (TextView)root.findViewById(R.id.positiondetail_company);
		this.salaryView = (TextView)root.findViewById(R.id.salary);
		this.coreSkillTags = (SmallTagViewGroup) root.findViewById(R.id.positiondetail_requiredskill);
		this.compareView = root.findViewById(R.id.compare);
		this.jobTitleBeforeAfterView = root.findViewById(R.id.positiondetail_jobtitlebeforeafter);
		this.jobTitleInView = (NewSquareViewGroup)root.findViewById(R.id.positiondetail_jobtitlein);
		this.jobTitleOutView = (NewSquareViewGroup)root.findViewById(R.id.positiondetail_jobtitleout);
		this.companyBeforeAfterLayout = (RelativeLayout)root.findViewById(R.id.position_company_beforeafter);
		
		jobTitleSuffix = null;
		jobTitleId = 0;	
		if (logoView != null){ 
			logoView.setImageResource(R.drawable.ic_company);
			setLogoUrl(AppUtils.getLogoUrl(1177, companyName));
		}

		if (nameView != null)
			nameView.setText(this.title);
		
		if (companyView != null)
			companyView.setText(companyName);
		
		View positionView = root.findViewById(R.id.position_title);
		// TouchConsumer returns true for every event, so the title block consumes all touches and
		// its own touch handling never runs.
		positionView.setOnTouchListener(new TouchConsumer(this));
		
		setSalary(positionData.getSummary());
		// The same rows are bound twice, once for each skill kind.
		fillSkillTags(positionData.getEntries(), positionData.getNumbers(), coreSkillType);
		fillSkillTags(positionData.getEntries(), positionData.getNumbers(), softSkillType);
		bindCompareView(compareView);
		
		initPopup();
		
		// The job-title tag groups and the before/after bars are bound last because they use views
		// resolved above; layoutBeforeAfterBars also needs companyBeforeAfterLayout to be non-null
		// whenever either list has entries.
		showJobTitleTags(jobTitleInView, jobTitleOutView);
		layoutBeforeAfterBars();
	}
	
	/**
	 * A null summary hides the view but keeps its space, since INVISIBLE is used rather than GONE,
	 * and the suffixed text is still set afterwards.
	 */
	private void setSalary(String summary) {
		if (salaryView != null) {
			if (summary == null) {
				salaryView.setVisibility(View.INVISIBLE);
			}
			salaryView.setText(summary + "/月");
		}
	}
	
	/**
	 * Builds one score URL from the JSON_URL base and starts the request; ScoreCallback2 receives
	 * the result and writes it into the popup opened by showScorePopup.
	 */
	private void requestScore() {
		String baseUrl = context.getString(R.string.JSON_URL);		
		HttpTask task = new HttpTask(null, 10000, 100, new ScoreCallback2(this));
		task.setUseCache(false);
		String urls[] = new String[1];
		
		// With no suffix the URL ends in the company id; otherwise it ends in id/jobTitleId, for
		// example .../42/7.
		if (jobTitleSuffix == null)
			urls[0] = baseUrl + context.getString(R.string.JSON_SUBURL_GETSCORE_BY_COMPANY) +this.id;
		else
			urls[0] = baseUrl + context.getString(R.string.JSON_SUBURL_GETSCORE_BY_CJT) + this.id +"/" + this.jobTitleId;
		task.start(urls);
	}
	
	/**
	 * Lays out up to five logo-and-name rows per side inside companyBeforeAfterLayout, with drafts
	 * on the left and archives on the right, and sizes the container height to the longer side.
	 */
	private void layoutBeforeAfterBars() {
		int inCount = 0;
		int outCount = 0;
		if (positionData.getDrafts() != null)
			inCount = positionData.getDrafts().size();
		if (positionData.getArchives() != null)
			outCount = positionData.getArchives().size();
		
		inCount = inCount > 5 ? 5 : inCount;
		outCount = outCount > 5 ? 5 : outCount;

		int max = inCount>outCount? inCount : outCount;
		// With both lists empty, nothing is added and the container height is left unchanged.
		if (max == 0)
			return;
		
		// The container's current width positions the right-hand logos and sets the width of every
		// name.
		final int companyBeforeAfterLayoutWidth = companyBeforeAfterLayout.getWidth();
		final int halfLogoSize = (int)(AppUtils.getDimen(R.dimen.logo_size_smaller)/2f);
		final float companyBeforeAfterGap = AppUtils.getDimen(R.dimen.company_before_after_gap);
		final float imageTextGap = AppUtils.getDimen(R.dimen.image_text_gap);
		// Doubling the halved, truncated size makes logoSize even; for example, a 41px dimension
		// gives 20 and then 40.
		final int logoSize = halfLogoSize * 2;
		// Each name gets half of what remains after two logos and four gaps: width 400, logo 40
		// and gap 8 give (400-80-32)/2 = 144.
		final int nameWidth = (int)((companyBeforeAfterLayoutWidth - logoSize * 2 - imageTextGap * 4)/2f);
		
		// Rows are logoSize tall, with a gap above each and one below the last: logo 40, gap 10
		// and max 3 give 120 + 40 = 160.
		final int maxLayoutHeight = (int)(logoSize * max + (max + 1) *companyBeforeAfterGap);
		// Views for both sides are created up front in shared arrays; left rows use indices 0 to
		// inCount-1 and right rows start at inCount.
		final int count = inCount + outCount;
		ImageView []logos = new ImageView[count];
		TextView []names = new TextView[count];
		
		RelativeLayout.LayoutParams lp;
		for (int i=0; i<count; i++) {
			logos[i] = new ImageView(context);
			names[i] = new TextView(context);
			names[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_small));
			names[i].setTextColor(AppUtils.getColor(R.color.default_foreground_gray));
			names[i].setSingleLine();
			names[i].setEllipsize(TextUtils.TruncateAt.END);
		}
			
		ViewGroup.MarginLayoutParams relParam = (ViewGroup.MarginLayoutParams) companyBeforeAfterLayout.getLayoutParams();
		relParam.height = maxLayoutHeight;
		companyBeforeAfterLayout.setLayoutParams(relParam);
		
		// Left column: logo followed by its name
		for (int i=0; i<inCount; i++) {
			String name = positionData.getDrafts().get(i).getText();
			
			ImageView logoView = logos[i];
			logoView.setImageResource(R.drawable.ic_company_bg);
			lp = new RelativeLayout.LayoutParams(logoSize, logoSize);
			// Row i starts below i+1 gaps and i logos; with gap 10 and logo 40, i = 2 gives 110,
			// so the third row ends at 150, inside the 160 height.
			lp.topMargin = (int)((i+1) * companyBeforeAfterGap + i * (halfLogoSize * 2));
			companyBeforeAfterLayout.addView(logoView, lp);
			
			names[i].setText(name);
			lp = new RelativeLayout.LayoutParams(nameWidth, logoSize);
			lp.leftMargin = logoSize + (int)imageTextGap;
			lp.topMargin = (int)((i+1) * companyBeforeAfterGap + i * (halfLogoSize * 2));
			names[i].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// Left-column names open the popup via JobTitleTagClickListener and right-column names
			// via CompanyTagClickListener; both end in showPopup.
			names[i].setOnClickListener(new JobTitleTagClickListener(this, name));
			companyBeforeAfterLayout.addView(names[i], lp);
			
			final String logoUrl = AppUtils.getLogoUrl(1177, name);
			logoView.setBackgroundResource(AppUtils.getCircleDrawable(1177));
			logoView.setTag(R.id.URL, logoUrl);
			AppUtils.loadImage(logoUrl, logoView, true, true, AppUtils.getLogoRes(1177));
		}
		
		// Right column: name followed by its logo at the right edge
		for (int i=0; i<outCount; i++) {
			ImageView logoView = logos[i+inCount];
			lp = new RelativeLayout.LayoutParams(logoSize, logoSize);
			// The right logo is placed by its left margin flush with the container's right edge,
			// while its name is aligned to the parent's right and pushed in by one logo plus one
			// gap.
			lp.leftMargin = companyBeforeAfterLayoutWidth - logoSize;
			lp.topMargin = (int)((i+1) * companyBeforeAfterGap + i * (logoSize));
			companyBeforeAfterLayout.addView(logoView, lp);
			
			String name = positionData.getArchives().get(i).getText();
			names[i + inCount].setText(name);
			
			lp = new RelativeLayout.LayoutParams(nameWidth, logoSize);
			lp.rightMargin = logoSize + (int)imageTextGap;
			lp.topMargin = (int)((i+1) * companyBeforeAfterGap + i * (logoSize));
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			names[i+inCount].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			names[i+inCount].setOnClickListener(new CompanyTagClickListener(this, name));
			companyBeforeAfterLayout.addView(names[i+inCount], lp);
			
			final String logoUrl = AppUtils.getLogoUrl(1177, name);
			logoView.setBackgroundResource(AppUtils.getCircleDrawable(1177));
			logoView.setTag(R.id.URL, logoUrl);
			AppUtils.loadImage(logoUrl, logoView, true, true, AppUtils.getLogoRes(1177));
		}
	}

	@Override
	public void bindData(View root, String data) {
		if (data == null || data.isEmpty())
			return;
		positionData = DataCodec.parsePosition(data);
		bindView(root);
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onExit() {
	}
	
	/**
	 * The score view must exist whenever popupView exists, otherwise a NullPointerException is
	 * thrown. The "calculating" state is shown before the request starts.
	 */
	@Override
	protected void showScorePopup() {
		if (popupView == null)
			return;

		TextView scoreView = (TextView) popupView.findViewById(R.id.score);

		scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_score_medium));
		scoreView.setText(R.string.calculating);
		
		TextView ratio = (TextView)popupView.findViewById(R.id.score_ratio);
		ratio.setVisibility(View.GONE);
		TextView name = (TextView)popupView.findViewById(R.id.score_name);
		// The heading shows the title, plus the suffix when one is set.
		if (jobTitleSuffix == null)
			name.setText(String.format("我超越\"%s\"", this.title));
		else
			name.setText(String.format("我超越\"%s %s\"", this.title, this.jobTitleSuffix));
		// The popup is shown before requestScore, so its views already hold the calculating state
		// when ScoreCallback2 overwrites them.
		popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
		requestScore();
	}
}
