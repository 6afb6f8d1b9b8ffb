/*
 * Shows one person's resume as a timeline with one row per past entry. onCreate reads id, name and
 * description from the intent, binds the views and starts the request. ExpResponseListener then
 * calls showExperience, which feeds ResumeLineView and places inflated rows at its tag offsets,
 * and then showTags, which wires the label that opens PeopleTagActivity. Tapping a row's text
 * opens a popup through showTagPopup.
 */
package com.dorrivel.android.people;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.ArrowPopupWindow;
import com.dorrivel.android.controls.ResumeLineView;
import com.dorrivel.android.framework.SwipeBackActivity;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.HttpTask;
import com.dorrivel.android.tools.ProfileStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ResumeData;
import unnamed.ResumeEntry;

public class PeopleExpActivity extends SwipeBackActivity {

	private RelativeLayout expContainer = null;
	private ResumeLineView timeLine = null;
	
	String peopleName = null;
	int peopleId = 0;
	String description = null;
	private LayoutInflater inflater;
	/**
	 * Year of the last type-1252 entry, used as the base for row ages; it is 0 until such an entry
	 * is found. The local startYear in showExperience is a different value.
	 */
	private int startYear = 0;
	
	private TextView tagsView;
	private ArrowPopupWindow popup;

	/**
	 * 设置标签的logo和背景，返回标签类型名称
	 */
	private String bindTagItem(ResumeEntry item, View container) {
		// bind views
		ImageView logo = (ImageView) container.findViewById(R.id.tagLogo);
		View layout = container.findViewById(R.id.logo_layout);
		int type = item.getType();
		String tagName = item.getName();
		// A type missing from ResumeLineView.tagNames yields an empty prefix, and that prefix
		// becomes the red part of the row's prefix text.
		String prefix = ResumeLineView.tagNames.get(type);
		int drawable = AppUtils.getCircleDrawable(type);
		if (prefix == null) {
			prefix = "";
		}
		// load logo
		switch (type) {
		// These types load a logo from a URL built from type and name, falling back to getLogoRes;
		// other types use the local resource only when its id is positive.
		case 1176:
		case 1177:
		case 1180:
		case 1248:
		case 1250:
		case 1254:
		case 1255:
		case 1259:
			String logoUrl = AppUtils.getLogoUrl(type, tagName);
			AppUtils.loadImage(logoUrl, logo, true, true,
					AppUtils.getLogoRes(type));
			break;
		default:
			int resId = AppUtils.getLogoRes(type);
			if (resId > 0) {
				logo.setImageResource(resId);
			}
		}
		// draw background
		if (drawable != 0) {
			layout.setBackgroundResource(drawable);
		}
		return prefix;
	}

	/**
	 * Returns a new, possibly empty list of entries of the given type whose Date equals date to
	 * the millisecond.
	 */
	private static List<ResumeEntry> filterEvents(List<ResumeEntry> entries,
			int type, Date date) {
		List<ResumeEntry> ret = new ArrayList<>();
		for (ResumeEntry entry : entries) {
			if (entry.getType() == type && entry.getDate().equals(date)) {
				ret.add(entry);
			}
		}
		return ret;
	}

	void showExperience(ResumeData data) {
		// add resume items into ui
		List<ResumeEntry> entries = data.getEntries();
		Calendar calendar = Calendar.getInstance();
		int nowYear = calendar.get(Calendar.YEAR);
		int nowMonth = calendar.get(Calendar.MONTH);
		Date firstDate = new Date();
		// calc the earliest date and the base year for ages
		for (ResumeEntry entry : entries) {
			if (entry.getDate().before(firstDate)) {
				firstDate = entry.getDate();
			}
			if (entry.getType() == 1252) {
				calendar.setTime(entry.getDate());
				this.startYear = calendar.get(Calendar.YEAR);
			}
		}
		calendar.setTime(firstDate);
		// This local shadows the field: it is the earliest entry's year, used for the timeline
		// scale and the date column, not for ages.
		int startYear = calendar.get(Calendar.YEAR);
		// pre calculation of the resume drawing
		timeLine.setResumeStartYear(startYear);
		timeLine.setResumeData(data);

		// remove not occurred resume entries
		List<ResumeEntry> validEntries = new ArrayList<ResumeEntry>();
		for (ResumeEntry entry : entries) {
			calendar.setTime(entry.getDate());
			int entryYear = calendar.get(Calendar.YEAR);
			int entryMonth = calendar.get(Calendar.MONTH);
			// Keeps entries from earlier years, and from the current year up to the current month;
			// the two tests exclude each other, so nothing is added twice. With the current month
			// at index 2, an entry this year at index 4 is dropped.
			if (entryYear < nowYear) {
				validEntries.add(entry);
			}
			if (entryYear == nowYear && entryMonth <= nowMonth) {
				validEntries.add(entry);
			}
		}
		// add entries descriptions
		for (int i = 0; i < validEntries.size(); i++) {
			ResumeEntry entry = validEntries.get(i);
			if (ResumeLineView.supportedTagIds.contains(entry.getType()) == false) {
				continue;
			}
			View row = inflater.inflate(R.layout.people_exp_summary, null);
			row.setTag(entry);
			calendar.setTime(entry.getDate());
			// Age is the entry year minus this.startYear, plus a suffix and a space; a single
			// digit is padded, so 5 becomes "05" while 25 is unchanged.
			String age = calendar.get(Calendar.YEAR) - this.startYear + "岁 ";
			if (age.length() < 4)
				age = "0" + age;
			// bind tag logo and name
			String tagName = bindTagItem(entry, row);
			// bind tag prefix
			TextView prefixView = (TextView) row.findViewById(R.id.tagPrefix);
			// bind tag name
			TextView tagNameView = (TextView) row.findViewById(R.id.tagName);
			// find school and major if needed
			String school = "";
			String major = "";
			// School and major come from the single type-1247 and type-1244 entries dated exactly
			// one day earlier; no match, several matches, or the value "未知" leave them empty.
			if (entry.getType() == 1180) {
				calendar.setTime(entry.getDate());
				calendar.add(Calendar.DATE, -1);
				List<ResumeEntry> schools = filterEvents(validEntries,
						1247, calendar.getTime());
				if (schools.size() == 1) {
					school = schools.get(0).getName();
				}
				List<ResumeEntry> majors = filterEvents(validEntries,
						1244, calendar.getTime());
				if (majors.size() == 1) {
					major = majors.get(0).getName();
				}
				if (school.equals("未知")) {
					school = "";
				}
				if (major.equals("未知")) {
					major = "";
				}
			}
			// The prefix text is the age followed by the tag prefix from bindTagItem, and both
			// spans are set by character offsets into it.
			Spannable dynamicPrefix = new SpannableString(age + tagName);
			// bind age
			if (this.startYear > 0 && (calendar.get(Calendar.YEAR) - this.startYear) > 0) {
				// The age is drawn black only when an age base exists and the difference is
				// positive; for type 1180, calendar holds the day-earlier date at this point.
				dynamicPrefix
						.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
								age.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				// Otherwise the age is drawn in default_background_white.
				dynamicPrefix.setSpan(new ForegroundColorSpan(AppUtils
						.getColor(R.color.default_background_white)), 0, age
						.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// bind tag
			dynamicPrefix.setSpan(new ForegroundColorSpan(Color.RED),
					age.length(), age.length() + tagName.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			prefixView.setText(dynamicPrefix);

			// trim removes the trailing spaces left when major and school are empty.
			String text = (entry.getName() + " " + major + " " + school).trim();
			tagNameView.setText(text);
			tagNameView.setOnClickListener(new TagTextClickListener(this, text));
			// bind date
			TextView dateView = (TextView) row.findViewById(R.id.gainDate);

			calendar.setTime(entry.getDate());
			// distance plus startYear gives back the entry year; the text is year-month with a
			// 1-based, unpadded month, so month index 6 shows "-7".
			int distance = calendar.get(Calendar.YEAR) - startYear;
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			String entryDate = distance + startYear + "-" + month;
			// Type 1176 shows the bare year when dated the 2nd of January, and other types do so
			// when dated the 1st.
			if (entry.getType() == 1176) {
				if (month == 1 && day == 2) {
					entryDate = String.valueOf(distance + startYear);
				}
			} else if (month == 1 && day == 1) {
				entryDate = String.valueOf(distance + startYear);
			}
			dateView.setText(entryDate);

			// add view
			if (distance >= 0 && distance <= (nowYear - startYear)) {
				// Reached only for entry years from the earliest year to the current year; the top
				// margin comes from the timeline's position for the entry, which the two setters
				// above prepared.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(0,
						timeLine == null ? 0 : timeLine.getTagPosition(entry),
						0, 0);
				if (expContainer != null) {
					expContainer.addView(row, params);
				}
			}
		}
		if (expContainer != null) {
			expContainer.requestLayout();
			expContainer.invalidate();
		}
		findViewById(R.id.timeLine).setVisibility(View.VISIBLE);
		findViewById(R.id.expView).setVisibility(View.VISIBLE);
	}
	
	void showTagPopup(String content, View view) {
		// Dismissed first, so at most one popup is open.
		if (popup != null) {
			popup.dismiss();
		}
		popup = new ArrowPopupWindow(this, R.layout.popup_default);
		popup.setArrowColor(AppUtils.getColor(R.color.jobtitle));
		LinearLayout contentView = (LinearLayout) popup.getContentView();
		// Each space-separated word becomes its own TextView line in the popup, sized in pixels
		// from default_text_size.
		String[] strings = content.split(" ");
		for (String text : strings) {
			TextView item = new TextView(this);
			item.setTextColor(AppUtils
					.getColor(R.color.default_foreground_white));
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					AppUtils.getDimen(R.dimen.default_text_size));
			item.setText(text);
			contentView.addView(item, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		popup.showAt(view);
	}
	
	
	/**
	 * Fetches the person by id with the client config's timeout and retry delay;
	 * ExpResponseListener handles the reply.
	 */
	private void loadPerson() {
		new HttpTask(null,
				ProfileStore.getClientConfig().getTimeout(), ProfileStore
						.getClientConfig().getRetryDelay(),
				new ExpResponseListener(this)).start(new String[] {
				AppUtils.getString(R.string.JSON_URL)
						+ AppUtils.getString(R.string.JSON_SUBURL_GETUSERBYID)
						+ peopleId });
	}

	void showTags(ResumeData data) {
		tagsView.setText(peopleName + "的标签");
		tagsView.setOnClickListener(new TagsClickListener(this, data));
		findViewById(R.id.tags).setVisibility(View.VISIBLE);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		peopleId = intent.getIntExtra("PEOPLE_ID", 0);
		peopleName = intent.getStringExtra("PEOPLE_NAME");
		description = intent.getStringExtra("DESCRIPTION");
		// Set before any findViewById; the response callback reads the fields bound below, so
		// loadPerson runs last.
		setContentView(R.layout.people_experience);
		if (peopleName != null) {
			setTitle("看" + peopleName);
		}
		TextView desc = (TextView) findViewById(R.id.description);
		if (description != null) {
			desc.setText(description);
		}
		expContainer = (RelativeLayout) findViewById(R.id.expView);
		timeLine = (ResumeLineView) findViewById(R.id.timeLine);
		inflater = LayoutInflater.from(this);
		tagsView = (TextView) findViewById(R.id.tags);
		ImageView logo = (ImageView) findViewById(R.id.logo);
		AppUtils.loadImage(
				AppUtils.getString(R.string.JSON_URL)
						+ AppUtils.getString(R.string.JSON_SUBURL_GETUSERLOGOBYID)
						+ peopleId, logo, false, true, R.drawable.ic_defaultperson);
		loadPerson();
	}

}
