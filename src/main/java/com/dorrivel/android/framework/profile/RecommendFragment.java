/*
 * Shows three groups of recommended tags, companies and two job title groups, each as a logo bar,
 * or as a text view when that group is empty. The data comes from the constructor or, failing
 * that, from the cached response for recommendUrl. It is bound in initViews once the views exist.
 * Binding also keeps pipe-joined copies of each group, which the share listeners read to build the
 * shared link and text. A session listener added in initViews and removed in onDestroyView lets
 * the cache be cleared when the session turns anonymous.
 */
package com.dorrivel.android.framework.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.BarView;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.ResponseCache;
import com.dorrivel.android.tools.SessionListener;
import com.dorrivel.android.tools.SessionManager;

import java.util.List;

import unnamed.TagGroups;

/**
 * Fragment to display recommended companies and job titles. Clicking an item opens it by its tag type.
 *
 */
public class RecommendFragment extends BaseFragment {

	/**
	 * Starts with no data, so initViews falls back to the response cache.
	 */
	public RecommendFragment() {
		this(null);
	}
	
	/**
	 * @param recommendations Initial recommendations; when null they are read from the response cache.
	 */
	public RecommendFragment(TagGroups recommendations){
		this.recommendData = recommendations;
	}

	private ScrollView scrollView;
	private BarView companyBar;
	private BarView jobTitleBar;
	private BarView level1Bar;

	private TextView companyText, jobTitleText, level1Text;
	private TagGroups recommendData;
	View.OnClickListener shareClickListener;
	/**
	 * Pipe-joined group values set by bindRecommend and read by ShareOptionClickListener; they
	 * stay null until a bind succeeds.
	 */
	String companies, jobTitles, level1JobTitles;
	
	/**
	 * Built once from two string resources when the class loads; it is the cache key read here and
	 * deleted by RecommendLoadCallback.
	 */
	static final String recommendUrl = AppUtils.getString(R.string.JSON_URL)
			+ AppUtils.getString(R.string.JSON_SUBURL_UP_RECOMMEND);

	/**
	 * Appends a '|' after each value and then trims the last one, e.g. ["A","B"] gives "A|B|" and
	 * then "A|B"; a null or empty list gives "".
	 */
	private String joinTags(List<String> v) {
		StringBuilder sb = new StringBuilder();
		if (v != null) {
			for (String s : v) {
				sb.append(s).append('|');
			}
		}
		if(sb.length() > 0){
			return sb.substring(0, sb.length() - 1);
		} else {
			return "";
		}
	}

	/**
	 * Returns without changes until all three bars exist and data is given, so constructor data
	 * waits for initViews. first, second and third map to the company, job title and level1 bars,
	 * and a missing group counts as empty.
	 */
	private void bindRecommend(TagGroups value) {
		if (jobTitleBar == null || companyBar == null || level1Bar == null || value == null)
			return;
		List<String> company = null, jobTitle = null, level1JobTitle = null;
		if (value.getFirst() != null) {
			company = value.getFirst().getValues();
		}
		if (value.getSecond() != null) {
			jobTitle = value.getSecond().getValues();
		}
		if (value.getThird() != null) {
			level1JobTitle = value.getThird().getValues();
		}
		this.companies = joinTags(company);
		this.jobTitles = joinTags(jobTitle);
		this.level1JobTitles = joinTags(level1JobTitle);
		
		// Bars are reset before refilling, so a second bind does not add to the old items.
		companyBar.reset();
		jobTitleBar.reset();
		level1Bar.reset();

		if (company == null || company.size() == 0) {
			companyBar.setVisibility(View.GONE);
			companyText.setVisibility(View.VISIBLE);
		} else {
			companyText.setVisibility(View.GONE);
			companyBar.setVisibility(View.VISIBLE);
			addBarItems(company, companyBar, 1177);
			// The share button is shown once companies exist, and this method never hides it
			// again.
			shareButton.setVisibility(View.VISIBLE);
		}
		if (jobTitle == null || jobTitle.size() == 0) {
			jobTitleBar.setVisibility(View.GONE);
			jobTitleText.setVisibility(View.VISIBLE);
		} else {
			jobTitleText.setVisibility(View.GONE);
			jobTitleBar.setVisibility(View.VISIBLE);
			addBarItems(jobTitle, jobTitleBar, 1176);
		}
		if (level1JobTitle == null || level1JobTitle.size() == 0){
			level1Bar.setVisibility(View.GONE);
			level1Text.setVisibility(View.VISIBLE);
		} else {
			level1Text.setVisibility(View.GONE);
			level1Bar.setVisibility(View.VISIBLE);
			// Both job title groups use type 1176 for logos and navigation, while companies use
			// 1177.
			addBarItems(level1JobTitle, level1Bar, 1176);
		}
	}
	
	/**
	 * Switches the bar to logo items with no separators and a type-based default logo and
	 * background. It then adds one item per name, taking the logo URL and click target from the
	 * type and name, and calls refresh once after all items are added.
	 */
	private void addBarItems(List<String> names, BarView toBar, int type) {
		toBar.setLogosEnabled(true);
		toBar.setShowSeparators(false);
		toBar.setDefaultLogoResId(AppUtils.getLogoRes(type));
		toBar.setDefaultBGResId(AppUtils.getCircleDrawable(type));
		for (String companyName : names) {
			String url = AppUtils.getLogoUrl(type, companyName);
			toBar.addLogoItem(companyName,
					AppUtils.getColor(R.color.default_foreground_black),
					R.drawable.button_white_verylightgray,
					new BarItemClickListener(this, type, companyName), url);
		}
		toBar.refresh();
	}
	
	private View shareButton;
	private SessionListener sessionListener;

	private void initViews(View v) {
		scrollView = (ScrollView) v.findViewById(R.id.recommend_content);
		companyBar = (BarView) v.findViewById(R.id.recommended_company);
		jobTitleBar = (BarView) v.findViewById(R.id.recommended_jobtitle);
		companyText = (TextView) v.findViewById(R.id.recommended_company_text);
		jobTitleText = (TextView) v.findViewById(R.id.recommended_jobtitle_text);
		level1Bar = (BarView) v.findViewById(R.id.recommended_level1_jobtitle);
		level1Text = (TextView) v.findViewById(R.id.recommended_level1_text);
		shareButton = v.findViewById(R.id.shareBtn);
		// A session listener is added with each view and removed with it, so the cached
		// recommendation is dropped when the session turns anonymous.
		sessionListener = new RecommendLoadCallback(this);
		SessionManager.addListener(sessionListener);
		// A failed cache read is swallowed and treated like an empty cache, which leaves the
		// scroll view untouched.
		if (recommendData == null) {
			String cachedValue = null;
			try{
				cachedValue = ResponseCache.read(recommendUrl, true);
			}catch(Exception e){}
			if (cachedValue != null && !cachedValue.isEmpty()) {
				recommendData = DataCodec.parseRecommend(cachedValue);
			}
		}
		if (recommendData != null) {
			bindRecommend(recommendData);
			scrollView.setVisibility(View.VISIBLE);
		}
		// Bit 0x01 of the recommend flags marks that recommendations were seen; if it is unset it
		// is set, keeping the other bits, and the profile is uploaded.
		if (ProfileStore.getProfile().getUserInfo().getRecommendFlags() == null
				|| (ProfileStore.getProfile().getUserInfo().getRecommendFlags()
						.intValue() & 0x01) == 0) {
			// A null flag becomes 1; otherwise the bit is ORed in, e.g. 6 becomes 6 | 1 = 7.
			ProfileStore.getProfile().getUserInfo().setRecommendFlags(
					ProfileStore.getProfile().getUserInfo().getRecommendFlags() == null ? 1
							: ProfileStore.getProfile().getUserInfo().getRecommendFlags().intValue() | 0x01);
			ProfileStore.uploadProfile();
		}
		// The root view serves as the anchor for the share dialog.
		View.OnClickListener shareBtnListener = new ShareMenuClickListener(this, v);
		v.findViewById(R.id.shareBtn).setOnClickListener(shareBtnListener);
	}

	@Override
	protected void initContent(View rootView) {
		initViews(rootView);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.user_recommend;
	}

	@Override
	protected String getTitle() {
		return getActivity().getString(R.string.start_calculate);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the add in initViews, so each created view has one registered listener at a
		// time.
		SessionManager.removeListener(sessionListener);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
