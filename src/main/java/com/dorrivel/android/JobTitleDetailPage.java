/*
 * Shows a company's summary, job-title chart, tags, ranked company bar and related groups, and can
 * narrow the tags and groups to one selected job title. A header card alone is bound through
 * loadInfo or bindWithInfo, which both go through bindHeaderViews. The full page is built by
 * bindData: it parses the company JSON into companyInfo, then initViews looks up every view and
 * fills each section. refreshData, run on every onEnter, switches between whole-company mode
 * (selectedJobTitleId 0, sections filled from companyInfo) and job-title mode. In job-title mode
 * loadDetail either reuses companyDetail or fetches it, and DetailLoadCallback calls back into
 * findDetail, bindDetail and setSalary.
 */
package com.dorrivel.android;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrivel.android.controls.BarView;
import com.dorrivel.android.controls.ClickableWithCountView;
import com.dorrivel.android.controls.ContentBounds;
import com.dorrivel.android.controls.NewSquareViewGroup;
import com.dorrivel.android.controls.ScrollChartView;
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.controls.SquareView;
import com.dorrivel.android.controls.TagData2;
import com.dorrivel.android.controls.TagStyle;
import com.dorrivel.android.controls.TagStyle2;
import com.dorrivel.android.controls.TagTouchListener;
import com.dorrivel.android.controls.TagView;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.HttpTask;
import com.dorrivel.android.tools.ProfileStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AccountProfile;
import unnamed.OrderInfo;
import unnamed.OrderItem;
import unnamed.ProfileEntry;
import unnamed.ResumeEntry;
import unnamed.ScoreInfo;

public class JobTitleDetailPage extends BaseDetailPage {
	/**
	 * type is fixed to 1177, the same value passed to getLogoUrl for every logo here. headerColor
	 * becomes the background of each chart item in fillChartView.
	 */
	public JobTitleDetailPage(Context context) {
		super(context);
		type = 1177;
		this.headerColor = AppUtils.getColor(R.color.company);
	}

	private static final int companyBarColor = AppUtils.getColor(R.color.company_detail_companybar1);
	private static final int companyBarBgColor = AppUtils.getColor(R.color.company_detail_companybar1_bg);
	private static final int jobTitleColor = AppUtils.getColor(R.color.jobtitle);
	private static final int jobTitleBlockColor = AppUtils.getColor(R.color.jobtitle_detail_jobtitleblock2);
	ScrollView scrollView;
	private OrderInfo companyInfo = null;
	/**
	 * Detail of the selected job title. DetailLoadCallback sets it through findDetail, and
	 * loadDetail reuses it while its parent id equals selectedJobTitleId.
	 */
	AccountProfile companyDetail = null;
	private ScoreInfo scoreInfo = null;
	private NewSquareViewGroup companyInGroup = null;
	private NewSquareViewGroup companyOutGroup = null;
	private TextView companyInTip = null;
	private TextView companyOutTip = null;
	/**
	 * A null name together with id 0 means whole-company mode. refreshData tests the id and
	 * loadScore and showScorePopup test the name.
	 */
	String selectedJobTitle = null;
	int selectedJobTitleId = 0;

	private TextView salaryText = null;
	TextView filterNameText = null;
	private View filterNameLayout = null;
	private TextView filterButton = null;

	NewSquareViewGroup jobTitleInGroup = null;
	NewSquareViewGroup jobTitleOutGroup = null;
	private View jobTitleLayout = null;
	private View companyLayout = null;
	private View jobTitleLabel = null;
	private View companyLabel = null;

	private View jobTitleInOutLayout = null;
	private View jobTitleInOutText = null;

	private String companyDisplayName = null;
	/**
	 * Made visible by loadDetail while a detail request runs and hidden by DetailLoadCallback. The
	 * failed view below is shown by that callback on a non-200 status.
	 */
	View contentLoadingView = null;
	View contentLoadingFailedView = null;

	/**
	 * Parses only non-empty JSON. Otherwise it returns the previous companyInfo, which is null if
	 * nothing was bound yet, and leaves the views untouched.
	 */
	public Object loadInfo(View pageView, String jsonData) {
		if (jsonData != null && !jsonData.isEmpty()) {
			companyInfo = DataCodec.parseOrderInfo(jsonData);
			bindHeaderViews(pageView);
		}
		return companyInfo;
	}

	/**
	 * Roles fill the in-group with the job-title color and tags fill the out-group with the block
	 * color. fillSquareGroup caps each group at five.
	 */
	private void bindJobTitleGroups(AccountProfile detail, NewSquareViewGroup jobTitleIn, NewSquareViewGroup jobTitleOut) {
		fillSquareGroup(jobTitleIn, detail.getRoles(), textColor, jobTitleColor);
		fillSquareGroup(jobTitleOut, detail.getTags(), textColor, jobTitleBlockColor);
	}

	/**
	 * Reads only the first item of each list. The text is the first minimum and the first maximum,
	 * each rounded by roundToThousand, joined by a dash and followed by the per-month suffix. If
	 * either list or salaryText is null, the old text stays.
	 */
	private void setSalaryRange(ArrayList<OrderItem> minSalary, ArrayList<OrderItem> maxSalary) {
		if (salaryText != null && minSalary != null && maxSalary != null) {
			final int minSalaryValue = (minSalary.get(0).getSalary().intValue());
			final int maxSalaryValue = (maxSalary.get(0).getSalary().intValue());
			final String salaryRangeText = AppUtils.roundToThousand(minSalaryValue) + "-" + AppUtils.roundToThousand(maxSalaryValue);
			salaryText.setText(salaryRangeText + "/月");
		}
	}

	/**
	 * Expects a value the caller has already rounded. It makes the view visible and appends the
	 * per-month suffix. A null salary leaves the view as it was.
	 */
	void setSalary(Integer salary) {
		if (salaryText != null && salary != null) {
			salaryText.setVisibility(View.VISIBLE);
			salaryText.setText(salary + "/月");
		}
	}

	/**
	 * true means whole-company mode: the job-title and company layouts and their labels are shown,
	 * while the filter-name bar and the in/out block are hidden. false does the reverse. Any of
	 * these views may be absent from the layout, hence each null test.
	 */
	private void setSectionsVisible(boolean isNoDetail) {
		int comSectionVisibility = isNoDetail ? View.VISIBLE : View.GONE;
		int jtSectionVisibility = isNoDetail ? View.GONE : View.VISIBLE;
		if (jobTitleLayout != null) {
			jobTitleLayout.setVisibility(comSectionVisibility);
		}
		if (companyLayout != null) {
			companyLayout.setVisibility(comSectionVisibility);
		}

		if (jobTitleLabel != null) {
			jobTitleLabel.setVisibility(comSectionVisibility);
		}
		if (companyLabel != null) {
			companyLabel.setVisibility(comSectionVisibility);
		}

		if (filterNameLayout != null) {
			filterNameLayout.setVisibility(jtSectionVisibility);
		}

		if (jobTitleInOutLayout != null) {
			jobTitleInOutLayout.setVisibility(jtSectionVisibility);
		}
		if (jobTitleInOutText != null) {
			jobTitleInOutText.setVisibility(jtSectionVisibility);
		}
	}

	/**
	 * Binds only the summary-card views, and only when both companyInfo and pageView exist. title
	 * is assigned here because DetailClickListener2 reads it when the card is clicked.
	 */
	private void bindHeaderViews(View pageView) {
		if (companyInfo == null || pageView == null)
			return;
		title = companyInfo.getName();

		jobTitleSquare = ((SquareView) pageView.findViewById(R.id.companybasicinfo_jobtitle));
		coreSkillTags = ((SmallTagViewGroup) pageView.findViewById(R.id.companybasicinfo_requiredskill));

		salaryText = (TextView) pageView.findViewById(R.id.salary);
		// The enter icon is scaled to the configured width and set only when both the view and the
		// bitmap exist.
		enterIconBitmap = AppUtils.loadScaledBitmap(R.drawable.ic_menu_go,
				(int) AppUtils.getDimen(R.dimen.basicpage_entericon_width));
		enterIconView = (ImageView) pageView.findViewById(R.id.enter_icon);
		if (enterIconView != null && enterIconBitmap != null) {
			enterIconView.setImageBitmap(enterIconBitmap);
		}

		bindSkillTags(coreSkillTags, companyInfo.getTags(), companyInfo.getTagTypes());
		fillSquare(jobTitleSquare, companyInfo.getJobTitles());
		setSalaryRange(companyInfo.getMinSalaries(), companyInfo.getMaxSalaries());

		pageView.findViewById(R.id.detailpage).setOnClickListener(new DetailClickListener2(this));
	}

	/**
	 * Returns the parsed detail only when its parent id equals selectedJobTitleId, so a reply for
	 * a job title that is no longer selected yields null. Null or empty input also gives null.
	 */
	AccountProfile findDetail(String jsonData) {
		if (jsonData != null && !jsonData.isEmpty()) {
			AccountProfile detail = DataCodec.parseAccountProfile(jsonData);
			if (detail.getParentId().intValue() == selectedJobTitleId)
				return detail;
		}

		return null;
	}

	/**
	 * Builds the full page and needs companyInfo already parsed, as bindData does. The view
	 * lookups come first because every fill call below reads these fields.
	 */
	private void initViews(View pageView) {
		if (companyInfo == null || pageView == null)
			return;
		rootView = (RelativeLayout) pageView;

		title = companyInfo.getName();
		companyDisplayName = companyInfo.getDisplayName();
		id = companyInfo.getId();

		scrollView = ((ScrollView) pageView.findViewById(R.id.detail_scroll_view));

		logoView = ((ImageView) pageView.findViewById(R.id.logo));
		nameView = ((TextView) pageView.findViewById(R.id.name));
		followView = ((ClickableWithCountView) pageView.findViewById(R.id.follow));
		wannaView = ((ClickableWithCountView) pageView.findViewById(R.id.wanna));
		salaryText = (TextView) pageView.findViewById(R.id.salary);
		companyBar = (BarView) pageView.findViewById(R.id.company);
		jobTitleChart = (ScrollChartView) pageView.findViewById(R.id.company_jobtitle);
		coreSkillTags = (SmallTagViewGroup) pageView.findViewById(R.id.coreskill);
		softSkillTags = (SmallTagViewGroup) pageView.findViewById(R.id.softskill);

		coreSkillText = (TextView) pageView.findViewById(R.id.coreskill_text);
		softSkillText = (TextView) pageView.findViewById(R.id.softskill_text);

		companyInGroup = ((NewSquareViewGroup) pageView.findViewById(R.id.company_companyin));
		companyOutGroup = ((NewSquareViewGroup) pageView.findViewById(R.id.company_companyout));
		companyInTip = (TextView) pageView.findViewById(R.id.companyin_tip);
		companyOutTip = (TextView) pageView.findViewById(R.id.companyout_tip);
		schoolBar = (BarView) pageView.findViewById(R.id.school);
		compareView = pageView.findViewById(R.id.compare);
		filterButton = (TextView) pageView.findViewById(R.id.detail_filter);
		if (filterButton != null)
			filterButton.setOnClickListener(new FilterClickListener(this));
		filterNameText = (TextView) pageView.findViewById(R.id.filtername);
		filterNameLayout = pageView.findViewById(R.id.detail_filtername);

		jobTitleInOutLayout = pageView.findViewById(R.id.jobtitleinout);
		jobTitleInOutText = pageView.findViewById(R.id.jobtitleinout_text);

		jobTitleInGroup = ((NewSquareViewGroup) pageView.findViewById(R.id.jobtitlein));
		jobTitleOutGroup = ((NewSquareViewGroup) pageView.findViewById(R.id.jobtitleout));

		// Moves the loading view down by the detail title bar height so it starts below that bar.
		contentLoadingView = pageView.findViewById(R.id.contentLoading);
		if (contentLoadingView != null) {
			final int detailTitleBarMarginTop = (int) AppUtils.getDimen(R.dimen.detail_title_bar_height);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentLoadingView.getLayoutParams();
			params.topMargin = detailTitleBarMarginTop;
			contentLoadingView.setLayoutParams(params);
		}
		contentLoadingFailedView = pageView.findViewById(R.id.contentLoadingfailed);

		jobTitleLayout = pageView.findViewById(R.id.jobtitle);
		companyLayout = pageView.findViewById(R.id.company);
		jobTitleLabel = pageView.findViewById(R.id.jobtitle_text);
		companyLabel = pageView.findViewById(R.id.company_text);

		// Each full bind starts in whole-company mode, so a selection made during an earlier bind
		// does not carry over.
		selectedJobTitle = null;
		selectedJobTitleId = 0;

		// A placeholder logo is set first. setLogoUrl then loads the image from a URL built from
		// the type constant and the company name.
		if (logoView != null) {
			logoView.setImageResource(R.drawable.ic_company);
			setLogoUrl(AppUtils.getLogoUrl(1177, title));
		}
		if (nameView != null)
			nameView.setText(companyDisplayName);

		pageView.findViewById(R.id.summary).setOnTouchListener(new ConsumeTouchListener(this));
		bindFollowViews();

		bindToggles();

		// These sections are filled from company-level data. The filter menu is found in the
		// activity rather than in pageView, hence the cast of context to Activity.
		setSalaryRange(companyInfo.getMinSalaries(), companyInfo.getMaxSalaries());
		fillChartView(jobTitleChart);
		fillFilterMenu((BarView) ((Activity) context).findViewById(R.id.detail_filter_list));
		fillBarView(companyBar);
		fillSkillTags(companyInfo.getTags(), companyInfo.getTagTypes(), coreSkillType);
		fillSkillTags(companyInfo.getTags(), companyInfo.getTagTypes(), softSkillType);
		fillCompanyGroups(companyInGroup, companyOutGroup);
		fillSchoolBar(schoolBar, companyInfo.getSchools());
		bindCompareView(compareView);

		// The tips are shown only after every section is filled. jobTitleChart must be
		// non-null here, otherwise getView throws.
		initPopup();

		AppUtils.showTipOnTags(coreSkillTags, pageView);
		AppUtils.showTipOnSquare((NewSquareViewGroup) jobTitleChart.getView(), pageView);
		AppUtils.showWannaTip(R.layout.tip_company_wanna, pageView);
	}

	/**
	 * Rebuilds one tag group from the detail tags whose parallel type entry equals filterTag. Only
	 * tags sharing the category of the very first tag in allTags are taken, and the loop stops at
	 * the first matching-type tag of another category, even if later tags would match again.
	 * Example: categories A, A, B, A, all of the filter type, give two tags. When no tag is added,
	 * both the group and its title are hidden.
	 */
	private void fillTagGroup(TextView titleTextView, SmallTagViewGroup tagGroup, AccountProfile detail,
			Integer filterTag) {
		if (tagGroup == null)
			return;

		int processedCount = 0;
		tagGroup.clearTags();

		ArrayList<ProfileEntry> allTags = detail.getAllTags();
		ArrayList<Integer> tagTypes = detail.getTagTypes();

		if (allTags != null) {
			// 取第一个tag的类别
			int firstCategory = allTags.size() > 0 ? allTags.get(0).getCategory() : 0;

			List<ResumeEntry> allEntries = ProfileStore.getAllEntries();
			for (int i = 0; i < allTags.size(); i++) {
				// 只包含指定类别的tag
				if (tagTypes != null && tagTypes.size() > i && tagTypes.get(i) == filterTag) {
					ProfileEntry entry = allTags.get(i);
					if (entry.getName() != null) {
						// 只包含第一个tag的类别
						if (firstCategory != entry.getCategory()) {
							break;
						}

						TagView tag = null;
						TagData2 tagData;

						// A tag counts as the user's own when the stored entry list contains a
						// ResumeEntry built from the tag name and 9. Such tags get the soft-skill
						// colors and are switched on.
						boolean isMySoftTag = allEntries != null
								&& allEntries.contains(new ResumeEntry(entry.getName(), 9));
						if (isMySoftTag) {
							tagData = new TagData2(entry.getId().intValue(), entry.getName(), softSkillTextColor,
									softSkillBorderColor, 14);
						} else {
							tagData = new TagData2(entry.getId().intValue(), entry.getName(), tagTextColor, tagBorderColor, 14);
						}
						tag = new TagView(context, tagData);
						tag.setStyle(TagStyle2.Corner);
						if (isMySoftTag) {
							tag.setOn(true);
						}

						tag.setOnTouchListener(new TagTouchListener(tagGroup.getContext()));
						tagGroup.addTag(tag);

						processedCount++;
					}
				}
			}
		}

		if (processedCount == 0) {
			tagGroup.setVisibility(View.GONE);
			titleTextView.setVisibility(View.GONE);
		} else {
			tagGroup.setVisibility(View.VISIBLE);
			titleTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows up to five named companies from companyInfo, with bar lengths derived from their
	 * ranks. The parent row is hidden first and shown again only if at least one item was added,
	 * so a null or unnamed-only list leaves it hidden. refresh runs after reset in every case.
	 */
	private void fillBarView(BarView barView) {
		if (barView == null)
			return;
		((LinearLayout) barView.getParent()).setVisibility(View.GONE);

		barView.reset();
		ArrayList<OrderItem> companyItems = companyInfo.getCompanies();
		if (companyItems != null) {
			final int displayCount = 5;

			barView.setWeightsEnabled(true);
			barView.setLogosEnabled(true);
			barView.setDefaultLogoResId(R.drawable.ic_company);
			barView.setDefaultBGResId(R.drawable.circle_company);

			// The thresholds arrive as comma-separated integers, and a non-numeric part makes
			// parseInt throw. The interpolation below divides by the gap between neighbouring
			// thresholds, so each threshold must exceed the one before it.
			final String ranksText = ProfileStore.getClientConfig().getRankThresholds();
			final String[] rankTexts = ranksText.split(",");
			int[] ranks = new int[rankTexts.length];
			for (int i = 0; i < ranks.length; i++) {
				ranks[i] = Integer.parseInt(rankTexts[i]);
			}

			int processedCount = 0;
			for (OrderItem item : companyItems) {
				if (item.getName() == null)
					continue;

				int rank = item.getRank();

				// 超过所有分级时取最大值
				float weight = 1.0F;
				// Takes the index of the first threshold not below rank, divided by the threshold
				// count, and adds the fraction of the way from the previous threshold. Example
				// with thresholds 10, 50, 100: rank 30 gives 1/3 + (30-10)/(50-10)/3 = 0.5, so the
				// bar gets 1 - 0.5 = 0.5. Rank 5 gives about 0.17 and a bar of about 0.83.
				for (int i = 0; i < ranks.length; i++) {
					if (rank > ranks[i]) {
						continue;
					} else {
						final int prevRank = i > 0 ? ranks[i - 1] : 0;
						weight = (float) i / ranks.length;
						weight += (float) (rank - prevRank) / (ranks[i] - prevRank) / ranks.length;
						break;
					}
				}

				new ItemRankClickListener(this, item);

				ItemLikeClickListener itemClickListener = new ItemLikeClickListener(this, item);
				final String barItemUrl = AppUtils.getLogoUrl(1177, item.getName());
				barView.addWeightedLogoItem(item.getName(), barColor, R.drawable.button_white_verylightgray, itemClickListener, 1
						- weight, companyBarBgColor, companyBarColor, barItemUrl);

				// Only named items are counted, so five named companies end the loop even when
				// unnamed ones are mixed in.
				processedCount++;

				if (processedCount == displayCount)
					break;
			}

			if (processedCount > 0) {
				((LinearLayout) barView.getParent()).setVisibility(View.VISIBLE);
			}
		}

		barView.refresh();
	}

	/**
	 * Splits companyInfo's related companies by type: type 1197 goes to the in-group with the
	 * right-side colors, and any other type goes to the out-group with the left-side colors. All
	 * four views must exist. Each group's tip appears only when that group has no views after
	 * update.
	 */
	private void fillCompanyGroups(NewSquareViewGroup companyInGroup, NewSquareViewGroup companyOutGroup) {
		if (companyInGroup == null || companyOutGroup == null || companyInTip == null || companyOutTip == null)
			return;

		companyInTip.setVisibility(View.GONE);
		companyOutTip.setVisibility(View.GONE);

		companyInGroup.clear();
		companyOutGroup.clear();

		ArrayList<OrderItem> items = companyInfo.getRelatedCompanies();

		if (items != null) {
			companyInGroup.setStyle(ContentBounds.Rect);
			companyOutGroup.setStyle(ContentBounds.Rect);
			for (OrderItem item : items) {
				if (item.getName() == null)
					continue;

				TagClickListener itemClickListener = new TagClickListener(this);
				TagStyle tagStyle = null;
				if (item.getType().intValue() == 1197) { // 内
					tagStyle = new TagStyle(item.getName(), item.getId().intValue(), item.getCategory().intValue(),
							rightTextColor, rightBorderColor);
					companyInGroup.addData(tagStyle, itemClickListener);
				} else { // 外
					tagStyle = new TagStyle(item.getName(), item.getId().intValue(), item.getCategory().intValue(),
							leftTextColor, leftBorderColor);
					companyOutGroup.addData(tagStyle, itemClickListener);
				}
			}
		}

		companyInGroup.update();
		companyOutGroup.update();

		if (companyInGroup.getViewList().size() == 0) {
			companyInTip.setVisibility(View.VISIBLE);
		}
		if (companyOutGroup.getViewList().size() == 0) {
			companyOutTip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same as loadInfo but takes an already parsed info. A null info leaves the header untouched,
	 * because bindHeaderViews returns early.
	 */
	public void bindWithInfo(OrderInfo info, View pageView) {
		this.companyInfo = info;
		bindHeaderViews(pageView);
	}

	/**
	 * Job-title counterpart of the company fills, with every section taken from detail.
	 * DetailLoadCallback calls it after findDetail, and loadDetail repeats the same five calls for
	 * a cached detail.
	 */
	void bindDetail(AccountProfile detail) {
		fillTagGroup(coreSkillText, coreSkillTags, detail, coreSkillType);
		fillTagGroup(softSkillText, softSkillTags, detail, softSkillType);
		bindCompanyGroups(detail);
		bindJobTitleGroups(detail, jobTitleInGroup, jobTitleOutGroup);
		fillSchoolBar(schoolBar, detail.getLinks());
	}

	/**
	 * Uses the same in/out coloring by type as fillCompanyGroups, but fills a single group from
	 * profile entries and caps it at five named entries. tipView and group are used before the
	 * null test, so callers must pass views that exist. The tip shows when the group ends up
	 * empty.
	 */
	private void fillGroupOrHide(ArrayList<ProfileEntry> profileEntries, NewSquareViewGroup group, View tipView) {
		final int displayCount = 5;
		int processedCount = 0;
		int shownCount = 0;

		tipView.setVisibility(View.GONE);
		group.clear();
		if (group != null && tipView != null && profileEntries != null) {
			if (profileEntries != null) {
				group.setStyle(ContentBounds.Rect);
				for (ProfileEntry entry : profileEntries) {
					if (entry.getName() == null)
						continue;

					TagClickListener itemClickListener = new TagClickListener(this);
					TagStyle tagStyle = null;
					if (entry.getType().intValue() == 1197) {
						tagStyle = new TagStyle(entry.getName(), entry.getId().intValue(), entry.getCategory().intValue(),
								rightTextColor, rightBorderColor);
					} else {
						tagStyle = new TagStyle(entry.getName(), entry.getId().intValue(), entry.getCategory().intValue(),
								leftTextColor, leftBorderColor);
					}

					group.addData(tagStyle, itemClickListener);

					processedCount++;
					if (processedCount == displayCount)
						break;
				}
			}

			group.update();
			shownCount = group.getViewList().size();

			if (shownCount == 0) {
				tipView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Takes up to five named entries. The first gets the default text size and the rest the small
	 * size; because processedCount stops at 5, it always indexes within textSizes. With a null
	 * list the group is still updated, and left empty.
	 */
	private void fillSquareGroup(NewSquareViewGroup squareGroup, ArrayList<ProfileEntry> items, int textColor,
			int bgColor) {
		if (squareGroup == null)
			return;
		squareGroup.clear();

		if (items != null) {
			final int displayCount = 5;
			int processedCount = 0;

			float[] textSizes = new float[5];
			textSizes[0] = AppUtils.getDimen(R.dimen.default_text_size);
			textSizes[1] = textSizes[2] = textSizes[3] = textSizes[4] = AppUtils.getDimen(R.dimen.text_size_small);

			for (ProfileEntry entry : items) {
				if (entry.getName() == null)
					continue;

				final int category = entry.getCategory();
				final int entryId = entry.getId();

				JobTitleItemClickListener itemClickListener = new JobTitleItemClickListener(this, entry);
				squareGroup.addData(new TagStyle(entry.getName(), entryId, category, textColor, bgColor, textSizes[processedCount]),
						itemClickListener);

				processedCount++;
				if (processedCount == displayCount)
					break;
			}
		}

		squareGroup.update();
	}

	/**
	 * Adds every named job title of companyInfo, with no cap, each with headerColor as background.
	 * The current year is passed where the other fills pass a category. bindParentScroll runs even
	 * when the list is null.
	 */
	private void fillChartView(ScrollChartView chartView) {
		if (chartView == null)
			return;
		NewSquareViewGroup contentGroup = (NewSquareViewGroup) chartView.getView();
		if (contentGroup == null)
			return;
		contentGroup.clear();

		ArrayList<OrderItem> items = companyInfo.getJobTitles();
		if (items != null) {
			contentGroup.setSquare(false);

			final float textSize = AppUtils.getDimen(R.dimen.text_size_medium);
			final Calendar calendar = Calendar.getInstance();
			final int currentYear = calendar.get(Calendar.YEAR);

			for (OrderItem item : items) {
				if (item.getName() == null)
					continue;

				final int jobTitleId = item.getId();

				ChartItemListener itemClickListener = new ChartItemListener(this, item);
				int bgColor = headerColor;

				TagStyle tagStyle = new TagStyle(item.getName(), jobTitleId, currentYear, textColor, bgColor, textSize);

				contentGroup.addData(tagStyle, itemClickListener);
			}
		}

		chartView.bindParentScroll();
	}

	/**
	 * The filter menu behind the page: the whole company, then the job titles of the chart.
	 */
	private void fillFilterMenu(BarView filterMenu) {
		if (filterMenu == null)
			return;
		filterMenu.reset();
		// The whole-company entry passes a null name and id 0, the same pair initViews sets to
		// mean no selection.
		filterMenu.addItem(context.getString(R.string.filter_whole_company), barColor, R.drawable.button_white_verylightgray,
				new FilterItemClickListener(this, null, 0));
		if (companyInfo.getJobTitles() != null) {
			for (OrderItem item : companyInfo.getJobTitles()) {
				if (item.getName() != null)
					filterMenu.addItem(item.getName(), barColor, R.drawable.button_white_verylightgray,
							new FilterItemClickListener(this, item.getName(), item.getId()));
			}
		}
		filterMenu.refresh();
	}

	/**
	 * Requests the score either for the whole company or for the company and job-title pair,
	 * depending on selectedJobTitle. The cache is turned off, so each popup sends a new request,
	 * and ScoreLoadCallback receives the reply.
	 */
	private void loadScore() {
		HttpTask getScoreTask = new HttpTask(null, 10000, 100, new ScoreLoadCallback(this));
		getScoreTask.setUseCache(false);
		final String baseUrl = context.getString(R.string.JSON_URL);
		getScoreTask
				.start(new String[] {
					selectedJobTitle == null ? (baseUrl + context.getString(R.string.JSON_SUBURL_GETSCORE_BY_COMPANY) + id)
							: (baseUrl + context.getString(R.string.JSON_SUBURL_GETSCORE_BY_CJT) + id + "/" + selectedJobTitleId)
				});
	}

	/**
	 * Runs on every onEnter. A positive selected id goes through loadDetail. Otherwise the company
	 * sections are shown and refilled from companyInfo, which must be non-null. The chart and the
	 * company bar are not refilled here and keep what initViews put in them.
	 */
	void refreshData() {
		if (selectedJobTitleId > 0) {
			loadDetail(id, selectedJobTitleId);
		} else {
			setSectionsVisible(true);

			setSalaryRange(companyInfo.getMinSalaries(), companyInfo.getMaxSalaries());
			bindToggles();
			fillCompanyGroups(companyInGroup, companyOutGroup);
			fillSchoolBar(schoolBar, companyInfo.getSchools());
			fillSkillTags(companyInfo.getTags(), companyInfo.getTagTypes(), coreSkillType);
			fillSkillTags(companyInfo.getTags(), companyInfo.getTagTypes(), softSkillType);
		}
	}

	/**
	 * Switches to the job-title layout first, so the cached path and the fetch path show the same
	 * sections. A cached detail is reused only when its parent id matches selectedJobTitleId,
	 * which refreshData also passes as jobTitleId. Otherwise the scroll view is hidden and the
	 * loading view shown until DetailLoadCallback handles the reply.
	 */
	private void loadDetail(int companyId, int jobTitleId) {
		setSectionsVisible(false);

		if (companyDetail != null && companyDetail.getParentId().intValue() == selectedJobTitleId) {
			fillTagGroup(coreSkillText, coreSkillTags, companyDetail, coreSkillType);
			fillTagGroup(softSkillText, softSkillTags, companyDetail, softSkillType);
			bindCompanyGroups(companyDetail);
			bindJobTitleGroups(companyDetail, jobTitleInGroup, jobTitleOutGroup);
			fillSchoolBar(schoolBar, companyDetail.getLinks());
		} else {
			scrollView.setVisibility(View.INVISIBLE);
			if (contentLoadingView != null)
				contentLoadingView.setVisibility(View.VISIBLE);

			HttpTask searchTask = new HttpTask(null, new DetailLoadCallback(this));

			searchTask.start(new String[] {
				context.getString(R.string.JSON_URL) + context.getString(R.string.JSON_SUBURL_GETCOMPANY_JOBTITLEINFO)
						+ companyId + "/" + jobTitleId + "/2014"
			});
		}
	}

	/**
	 * Friends fill the in-group and groups fill the out-group, each through fillGroupOrHide with
	 * its own tip.
	 */
	private void bindCompanyGroups(AccountProfile detail) {
		fillGroupOrHide(detail.getFriends(), companyInGroup, companyInTip);
		fillGroupOrHide(detail.getGroups(), companyOutGroup, companyOutTip);
	}

	/**
	 * Null or empty JSON is ignored and the page stays unbuilt. Otherwise companyInfo is replaced
	 * and every view is rebuilt through initViews.
	 */
	@Override
	public void bindData(View pageView, String jsonData) {
		if (jsonData == null || jsonData.isEmpty())
			return;

		companyInfo = DataCodec.parseOrderInfo(jsonData);

		initViews(pageView);
	}

	/**
	 * Acts only when popupView exists. The score text shows the calculating placeholder at the
	 * medium score size, the ratio is hidden, and the heading names the company alone or the
	 * company with the selected job title. The popup is then shown at the origin of rootView,
	 * which initViews sets, before the score request starts.
	 */
	@Override
	protected void showScorePopup() {
		if (popupView != null) {
			TextView scoreText = (TextView) popupView.findViewById(R.id.score);

			float scoreTextSize = AppUtils.getDimen(R.dimen.text_size_score_medium);
			scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreTextSize);
			scoreText.setText(R.string.calculating);

			((TextView) popupView.findViewById(R.id.score_ratio)).setVisibility(View.GONE);

			TextView scoreNameText = (TextView) popupView.findViewById(R.id.score_name);
			if (selectedJobTitle == null) {
				scoreNameText.setText(String.format("我超越\"%s\"", this.title));
			} else {
				scoreNameText.setText(String.format("我超越\"%s %s\"", this.title, this.selectedJobTitle));
			}
			popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);

			loadScore();
		}
	}

	/**
	 * Re-entering the page reapplies the current selection through refreshData.
	 */
	@Override
	public void onEnter() {
		refreshData();
	}

	@Override
	public void onExit() {
	}
}
