/*
 * Builds a vertical list of rows, each inflated from a row layout chosen by the bit flags in
 * layoutMode: 1 shows a title, 2 a two-part proportion bar and 4 a logo image. Callers first turn
 * on features with setWeightsEnabled and setLogosEnabled, which create the matching lists. They
 * then add items, whose values go into parallel lists that must stay index-aligned, and finally
 * call refresh. refresh inflates one row per title and adds separators between the rows.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 横条控件，线性布局，可显示比例条和图标
 */
public class BarView extends LinearLayout {

	private List<String> titles;
	private List<View.OnClickListener> listeners;
	private List<Integer> titleColors;
	private List<Float> weights;
	private List<Integer> leftColors;
	private List<Integer> rightColors;
	private List<Integer> backgroundResIds;
	private List<String> logoUrls;
	/**
	 * Bit 1 of layoutMode is set in init and never cleared, so the index into layoutIds is always
	 * 1, 3, 5 or 7.
	 */
	private int defaultBGResId, defaultLogoResId, layoutMode;
	private boolean showSeparators;
	private Context context;

	// indexed by layoutMode flags: 1 title, 2 weights, 4 logo
	private final static int[] layoutIds = new int[] { 0, R.layout.barview, 0, R.layout.barview_rate, 0,
			R.layout.barview_logo, 0, R.layout.barview_ratelogo };

	public BarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public BarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public BarView(Context context) {
		super(context);
		this.context = context;
		init();

	}

	private void init() {
		// Removing the children here means reset also drops rows that were already built, not just
		// the stored item data.
		removeAllViews();
		setOrientation(VERTICAL);
		titles = new ArrayList<String>();
		listeners = new ArrayList<View.OnClickListener>();
		titleColors = new ArrayList<Integer>();
		backgroundResIds = new ArrayList<Integer>();
		weights = null;
		leftColors = rightColors = null;
		logoUrls = null;
		showSeparators = true;
		layoutMode = 1;
	}

	private void buildViews() {
		// With no items, nothing is inflated.
		if (0 == titles.size()) {
			return;
		}
		for (int i = 0; i < titles.size(); i++) {
			// The flags pick the layout. For example, weights plus logos gives 1|2|4 = 7, which is
			// the rate-and-logo row.
			RelativeLayout layout = (RelativeLayout) inflate(context, layoutIds[layoutMode], null);
			addView(layout);
			layout.setBackgroundResource(backgroundResIds.get(i));
			// A null listener makes the row inert and hides its enter icon, so every row layout
			// must contain enter_icon.
			if (null == listeners.get(i)) {
				layout.setClickable(false);
				layout.findViewById(R.id.enter_icon).setVisibility(View.INVISIBLE);
			} else {
				layout.setOnClickListener(listeners.get(i));
			}

			if (1 == (layoutMode & 1)) {
				TextView title = (TextView) layout.findViewById(R.id.barname);
				title.setText(titles.get(i));
				title.setTextColor(titleColors.get(i));
			}

			if (2 == (layoutMode & 2)) {
				LinearLayout leftbar = (LinearLayout) layout.findViewById(R.id.bar_leftpart);
				LayoutParams lparams = (LayoutParams) leftbar.getLayoutParams();
				// The left and right weights add up to 1, so weight is the left part's share in
				// 0..1. For example, 0.3 gives a left weight of 0.3 and a right weight of 0.7.
				lparams.weight = weights.get(i);
				leftbar.setLayoutParams(lparams);
				leftbar.setBackgroundColor(leftColors.get(i));

				LinearLayout rightbar = (LinearLayout) layout.findViewById(R.id.bar_rightpart);
				LayoutParams rparams = (LayoutParams) rightbar.getLayoutParams();
				rparams.weight = 1.f - weights.get(i);
				rightbar.setLayoutParams(rparams);
				rightbar.setBackgroundColor(rightColors.get(i));
			}

			if (4 == (layoutMode & 4)) {
				ImageView iv = (ImageView) layout.findViewById(R.id.logo);
				// Zero means no default background was set, so the logo keeps the background from
				// its layout.
				if (defaultBGResId != 0) {
					iv.setBackgroundResource(defaultBGResId);
				}
				// Every item needs a logo URL here, so while logos are enabled, items must be
				// added through the logo variants or this index lookup fails.
				AppUtils.loadImage(logoUrls.get(i), iv, true, false, defaultLogoResId);
			}

			// Separators go only between rows, never after the last one.
			if (showSeparators && i < titles.size() - 1) {
				View separator = new View(context);
				int separatorThickness = (int) AppUtils.dpToPx(0.5f);
				// On low-density screens half a dp truncates to 0 px, so the thickness is raised
				// to at least 1 px.
				separatorThickness = (0 == separatorThickness ? 1 : separatorThickness);
				int separatorMargin = (int) AppUtils.dpToPx(10);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, separatorThickness);
				params.setMargins(separatorMargin, 0, separatorMargin, 0);
				separator.setBackgroundColor(AppUtils.getColor(R.color.default_background_separator));
				addView(separator, params);
			}
		}
	}

	/**
	 * Besides clearing the items, this turns weights and logos off and turns separators back on,
	 * because init resets layoutMode to 1.
	 */
	public void reset() {
		init();
	}

	/**
	 * Will not reset preferences.
	 */
	public void addItem(String title, int titleColor, int backgroundResId, View.OnClickListener listener) {

		titles.add(title);
		titleColors.add(titleColor);
		backgroundResIds.add(backgroundResId);
		listeners.add(listener);
	}

	public void addWeightedItem(String title, int titleColor, int backgroundResId, View.OnClickListener listener,
			float weight, int rightColor, int leftColor) {

		// The weight and color lists exist only after setWeightsEnabled(true). The right color
		// comes before the left color in the parameters.
		addItem(title, titleColor, backgroundResId, listener);
		weights.add(weight);
		this.rightColors.add(rightColor);
		leftColors.add(leftColor);
	}

	public void addWeightedLogoItem(String title, int titleColor, int backgroundResId, View.OnClickListener listener,
			float weight, int rightColor, int leftColor, String logoUrl) {

		// Needs both weights and logos enabled, so that all five index-aligned lists exist.
		addWeightedItem(title, titleColor, backgroundResId, listener, weight, rightColor, leftColor);
		logoUrls.add(logoUrl);
	}

	public void addLogoItem(String title, int titleColor, int backgroundResId, View.OnClickListener listener,
			String logoUrl) {

		addItem(title, titleColor, backgroundResId, listener);
		logoUrls.add(logoUrl);
	}

	public void setShowSeparators(boolean showSeparators) {
		this.showSeparators = showSeparators;
	}

	/**
	 * Must call this to update the view hierarchy.
	 */
	public void refresh() {
		// buildViews reads the lists at call time, so items added after a refresh appear only on
		// the next refresh.
		buildViews();
		requestLayout();
		invalidate();
	}

	public void setWeightsEnabled(boolean enabled) {
		if (enabled) {
			layoutMode |= 2;
			weights = new ArrayList<Float>();
			leftColors = new ArrayList<Integer>();
			rightColors = new ArrayList<Integer>();
		} else {
			// Dropping the lists discards the weight data of items already added.
			layoutMode &= ~2;
			weights = null;
			leftColors = rightColors = null;
		}
	}

	public void setLogosEnabled(boolean enabled) {
		if (enabled) {
			layoutMode |= 4;
			logoUrls = new ArrayList<String>();
		} else {
			layoutMode &= ~4;
			// Dropping the list discards the logo URLs of items already added.
			logoUrls = null;
		}
	}

	public void setDefaultBGResId(int defaultBGResId) {
		this.defaultBGResId = defaultBGResId;
	}

	public void setDefaultLogoResId(int defaultLogoResId) {
		this.defaultLogoResId = defaultLogoResId;

	}
}
