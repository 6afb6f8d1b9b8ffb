/*
 * Shows the resume as tag views placed along a vertical timeline and lets the user add or delete
 * entries. refreshExperienceList reads ProfileStore and keeps entries up to the current month. It
 * renders entries of four types at timeline positions and counts them per year and in
 * ProfileStore's sort key, which TagDeleteListener counts down. showDatePicker opens a
 * one-at-a-time month dialog whose listeners hand off to ResumeEditFragment. fetchCompanyDetail
 * and fetchJobTitle cancel the previous request before starting a popup request.
 */
package com.dorrivel.android.framework.profile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.ArrowPopupWindow;
import com.dorrivel.android.controls.CrossView;
import com.dorrivel.android.controls.ResumeLineView;
import com.dorrivel.android.controls.ResumeScrollView;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.HttpTask;
import com.dorrivel.android.tools.ProfileStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ResumeData;
import unnamed.ResumeEntry;

/**
 * Fragment类——个人简历列表界面类
 * @see BaseFragment {@link BaseFragment}
 */
@SuppressLint("UseSparseArrays")
public class ProfileEditFragment extends BaseFragment {

	View rootView;
	ResumeScrollView scrollView;
	RelativeLayout resumesLayout;
	/**
	 * Registered on the scroll view's tree observer at the end of each refresh that renders
	 * entries.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	View.OnClickListener deleteListener;
	boolean hasLoaded = false;
	ResumeLineView timeLine;
	/**
	 * The index is the year minus 1990: year 1990+k maps to slot k, with one slot per year up to
	 * AppUtils.currentYear. An empty array marks a profile without experience and makes
	 * updateNoExpMessage show its message.
	 */
	private int[] expCountPerYear = new int[AppUtils.currentYear-1990+1];	// 每年有多少个经历（1990~当前年取值）
	/**
	 * Guards against stacking dialogs: set in showDatePicker, cleared by DatePickerDialogListener
	 * and DialogDismissListener2.
	 */
	boolean pickerShowing = false;
	/**
	 * The month is 0-based, as in Calendar and DatePicker. DatePickerDialogListener reads both
	 * values on confirm.
	 */
	int selectedYear, selectedMonth;
	
	CrossView crossView;
	private LayoutInflater inflater;
	/**
	 * Set by TagDeleteListener before it decides whether to rebuild the list.
	 */
	boolean needsRefresh;
	/**
	 * Holds the latest HTTP task; a new fetch cancels the held one first.
	 */
	private HttpTask jsonTask = null;
	/**
	 * Per-refresh flags, reset at the start of each rendering pass.
	 */
	private boolean futureTo1177Shown = false;
	private boolean futureTo1176Shown = false;
	/**
	 * Dismissed before each new fetch, so a new popup does not open over the old one.
	 */
	ArrowPopupWindow popup = null;
	
	public ProfileEditFragment() {
		// Uses 500 as the delayMillis passed to BaseFragment.
		this(500);
	}
	
	public ProfileEditFragment(int delayMillis) {
		super(delayMillis);
	}
	
	/**
	 * 根据参数配置月份选择Dialog
	 * @param year			经历所属年份
	 * @param caller		经历关键词所在的View
	 * @param addWorkExp	用于标记是否为工作经历
	 */
	final void showDatePicker(final int year, final View caller, final boolean addWorkExp) {
		// A second call while a dialog is up does nothing.
		if (pickerShowing)
			return;
		pickerShowing = true;
		selectedYear = year;
		// The picker opens on month index 5, which is 0-based, so the sixth month.
		selectedMonth = 5;
		RelativeLayout pickerLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_datepicker, null);
		TextView yearLabel = (TextView) pickerLayout.findViewById(R.id.year);
		yearLabel.setText(year + "年");
		yearLabel.clearFocus();
		if (addWorkExp)
			yearLabel.setVisibility(View.GONE);
		TextView tipLabel = (TextView) pickerLayout.findViewById(R.id.addExptip);
		if (!addWorkExp)
			tipLabel.setVisibility(View.GONE);
		final DatePicker picker = (DatePicker) pickerLayout.findViewById(R.id.datePicker);
		picker.clearFocus();
		Calendar min = Calendar.getInstance(), max = Calendar.getInstance();
		// Date limits: adding work experience allows January 1990 up to now. Otherwise only the
		// given year is allowed, ending at the current month in the current year and at December
		// before that.
		if (addWorkExp) {
			min.set(1990, 0, 1);
		} else {
			min.set(year, 0, 1);
			if (year == AppUtils.currentYear) {
				max.set(year, max.get(Calendar.MONTH), 1);
			} else {
				max.set(year, 11, 1);
			}
		}
		// setMinDate and setMaxDate exist only from API 11, so older devices get no range limits.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			picker.setMinDate(min.getTimeInMillis());
			picker.setMaxDate(max.getTimeInMillis());
		}
		picker.init(selectedYear, selectedMonth, 1, new DateChangeListener(this, addWorkExp, year)); 
		
		// Platform-internal ids hide the day spinner, and also the year spinner when the caller
		// fixes the year.
		picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);

		LinearLayout yearLayout = (LinearLayout) picker.findViewById(Resources.getSystem().getIdentifier("year", "id", "android"));
		if (!addWorkExp) {
			yearLayout.setVisibility(View.GONE);
		}
		// 不显示日历
		View calendarView;
		// The calendar view is hidden only if this picker's layout has one.
		if ((calendarView = picker.findViewById(Resources.getSystem().getIdentifier("calendar_view", "id", "android"))) != null) {
			calendarView.setVisibility(View.GONE);
		}
		final LinearLayout monthLayout = (LinearLayout) picker.findViewById(Resources.getSystem().getIdentifier("month", "id", "android"));
		
		// One listener serves both buttons and tells them apart by its which argument.
		DatePickerDialogListener listener = new DatePickerDialogListener(this);
		String text = addWorkExp ? "年月" : "月份";
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
			.setTitle(Html.fromHtml("增加经历，请选择 <font color='red'>" + text + "</font>"))
			.setView(pickerLayout)
			.setNegativeButton("取消", listener)
			.setPositiveButton("确定", listener)
			.create();
		dialog.setCanceledOnTouchOutside(true);
		// Clears pickerShowing however the dialog closes, including the outside touch allowed
		// above.
		dialog.setOnDismissListener(new DialogDismissListener2(this));

		// Registered before show, so it runs on the dialog's first layout, when widths are
		// measured.
		pickerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardHideParams(this, pickerLayout, addWorkExp, yearLayout, monthLayout));

		dialog.show();
	}
	
	/**
	 * 从服务器获取当前公司的具体信息
	 * @param data		经历实体类
	 * @param view		经历关键词所在的View，用来弹出PopupWindow定位
	 * @see CompanyPopupCallback {@link CompanyPopupCallback}
	 */
	final void fetchCompanyDetail(ResumeEntry data, View view) {
		if (popup != null) {
			popup.dismiss();
		}
		// The URL is the base JSON URL, the company sub-path and the URL-encoded entry name,
		// joined with no separator.
		String url = getString(R.string.JSON_URL) + getString(R.string.JSON_SUBURL_GETCOMPANYOUT) + AppUtils.encodeUrlPart(data.getName());
		// Cancels any earlier request still held, so jsonTask tracks only the newest.
		if (jsonTask != null) {
			jsonTask.cancel(true);
		}
		jsonTask = new HttpTask(view, new CompanyPopupCallback(this)).start(new String[]{ url });
	}
	
	/**
	 * 完成视图对象初始化个人简历列表界面
	 * <p>包括初始化时间轴、弹出Dialog监听器、弹出PopupWindow监听器等</p>
	 * @param view	根视图
	 */
	private void initViews(View view) {
		rootView = view;
		resumesLayout = (RelativeLayout) rootView.findViewById(R.id.resumesFrameLayout);
		scrollView = (ResumeScrollView) rootView.findViewById(R.id.myScrollView);
		timeLine = (ResumeLineView) rootView.findViewById(R.id.resumeTimeLine);
		crossView = (CrossView) rootView.findViewById(R.id.cross);
		// The timeline gets the profile first because refreshExperienceList below asks it for each
		// entry's vertical position.
		if (timeLine != null) {
			timeLine.setResumeData(ProfileStore.getProfile());
		}
		
		deleteListener = new TagDeleteListener(this);
		
		if (rootView.findViewById(R.id.addExpTag) != null) {
			rootView.findViewById(R.id.addExpTag).setOnClickListener(new SaveClickListener(this));
		}
		
		if (crossView != null) {
			crossView.setResumeLineView(timeLine);
			crossView.setOnDragCrossListener(new ProfilePopupListener(this));
		}
		if (scrollView != null) {
			scrollView.setScrollViewListener(new ScrollOffsetListener(this));
		}
		
		// Not registered here; refreshExperienceList attaches it to the scroll view after
		// rendering.
		layoutListener = new ProfileLayoutListener(this);
		if (crossView != null) {
			crossView.setRootScrollView(scrollView);
		}
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ProfileRelayoutListener(this));
		// With no experience, a tap on the action bar's menu1 view is simulated, running whatever
		// listener it has at this point.
		if (!hasExperience())
			getSherlockActivity().getSupportActionBar().getCustomView().findViewById(R.id.menu1).performClick();
		refreshExperienceList();
	}
	
	/**
	 * 从服务器获取当前职位的具体信息
	 * @param data		经历实体类
	 * @param view		经历关键词所在的View，用来弹出PopupWindow定位
	 * @see JobTitlePopupCallback {@link JobTitlePopupCallback}
	 */
	final void fetchJobTitle(ResumeEntry data, View view) {
		if (popup != null) {
			popup.dismiss();
		}
		// Same pattern as fetchCompanyDetail, with the job-title sub-path and
		// JobTitlePopupCallback.
		String url = getString(R.string.JSON_URL) + getString(R.string.JSON_SUBURL_GETJOBTITLEOUT) + AppUtils.encodeUrlPart(data.getName());
		if (jsonTask != null) {
			jsonTask.cancel(true);
		}
		jsonTask = new HttpTask(view, new JobTitlePopupCallback(this)).start(new String[]{ url });
	}
	
	final void updateNoExpMessage() {
		// Only refreshExperienceList empties the array, when the profile has no experience. A null
		// profile leaves it as it was, and its initial value is non-empty.
		if (expCountPerYear == null || expCountPerYear.length == 0) {
			if (rootView.findViewById(R.id.noExpMsg) != null)
				rootView.findViewById(R.id.noExpMsg).setVisibility(View.VISIBLE);
		} else {
			if (rootView.findViewById(R.id.noExpMsg) != null)
				rootView.findViewById(R.id.noExpMsg).setVisibility(View.GONE);
		}
	}
	
	/**
	 * 检查个人简历数据中是否有工作经历
	 * @return 有工作经历返回true，否则false
	 */
	private boolean hasExperience() {
		ResumeData data = ProfileStore.getProfile();
		if (data == null) {
			return false;
		}
		List<ResumeEntry> items = data.getEntries();
		if (items == null || items.size() == 0) {
			return false;
		}
		// Any entry whose type is not 9 counts as experience; a list holding only type-9 entries
		// gives false.
		for (ResumeEntry item : items) {
			if (item.getType().intValue() != 9) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 获取个人简历数据中的经历创建列表View
	 */
	final void refreshExperienceList() {
		ResumeData profile = ProfileStore.getProfile();
		if (resumesLayout != null) {
			// Existing tag views are removed first, whichever branch follows.
			resumesLayout.removeAllViewsInLayout();
		}
		// A null profile leaves the layout empty and the per-year counts untouched.
		if (profile == null) {
			if (resumesLayout != null) {
				resumesLayout.requestLayout();
				resumesLayout.invalidate();
			}
		} else if (!hasExperience()) {
			expCountPerYear = new int[0];
			AppUtils.showToast(getActivity(), "你还没有职业经历呢，赶紧加个吧！", true);
		} else {
			expCountPerYear = new int[AppUtils.currentYear-1990+1];
			List<ResumeEntry> items = profile.getEntries();
			Calendar now = Calendar.getInstance();
			int currentYear = now.get(Calendar.YEAR);
			int currentMonth = now.get(Calendar.MONTH);
			// 只保留当前月份及之前的经历
			List<ResumeEntry> pastItems = new ArrayList<>();
			for (ResumeEntry item : items) {
				if (item.getDate().getYear() + 1900 < currentYear) {
					pastItems.add(item);
				}
				if (item.getDate().getYear() + 1900 == currentYear && item.getDate().getMonth() <= currentMonth) {
					pastItems.add(item);
				}
			}
			futureTo1177Shown = false;
			futureTo1176Shown = false;
			// The sort key ends up as the number of entries of the four types below, which
			// TagDeleteListener counts down to decide when to rebuild.
			ProfileStore.setSortKey(0);
			for (int i = 0; i < pastItems.size(); i++) {
				ResumeEntry item = pastItems.get(i);
				// Only these four types get a tag view; other entries are skipped.
				if (item.getType().intValue() == 1176 || item.getType().intValue() == 1177 || item.getType().intValue() == 1180
						|| item.getType().intValue() == 7) {
					ProfileStore.setSortKey(ProfileStore.getSortKey() + 1);
					RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(R.layout.user_resume_summary, null);
					itemLayout.setTag(item);
					ImageView logo = (ImageView) itemLayout.findViewById(R.id.tagLogo);
					View logoLayout = itemLayout.findViewById(R.id.logo_layout);
					// The delete image carries its item layout, whose own tag is the entry, so
					// TagDeleteListener can reach both.
					itemLayout.findViewById(R.id.deleteTagImage).setTag(itemLayout);
					// Type 7 uses a fixed icon. Other types take a circle background and a logo
					// loaded from a URL built from type and name.
					if (item.getType().intValue() == 7) {
						logo.setImageResource(R.drawable.ic_salary);
						logoLayout.setBackgroundResource(R.drawable.circle_salary);
					} else {
						logoLayout.setBackgroundResource(AppUtils.getCircleDrawable(item.getType().intValue()));
						AppUtils.loadImage(AppUtils.getLogoUrl(item.getType().intValue(), item.getName()), logo,
								true, true, AppUtils.getLogoRes(item.getType().intValue()));
					}
					TextView nameLabel = (TextView) itemLayout.findViewById(R.id.tagName);
					// prefix is the type's label, drawn in red before the black entry text; a
					// missing label becomes empty.
					String prefix = ResumeLineView.tagNames.get(item.getType().intValue());
					if (prefix == null) {
						prefix = "";
					}
					if (item.getType().intValue() == 1180) {
						// 毕业经历附带前一天记录的学位和专业
						Calendar ca = Calendar.getInstance();
						ca.setTime(item.getDate());
						ca.add(Calendar.DATE, -1);
						// The degree or major is shown only when exactly one entry of that type
						// matches; otherwise it stays blank.
						List<ResumeEntry> degrees = ProfileStore.getEntriesByTypeAndDate(1247, ca.getTime());
						String degree;
						if (degrees != null && degrees.size() == 1) {
							degree = degrees.get(0).getName();
						} else {
							degree = "";
						}
						List<ResumeEntry> majors = ProfileStore.getEntriesByTypeAndDate(1244, ca.getTime());
						String major;
						if (majors != null && majors.size() == 1) {
							major = majors.get(0).getName();
						} else {
							major = "";
						}
						// The placeholder "未知" stored for a missing major is displayed as blank.
						if (degree.equals("未知")) {
							degree = "";
						}
						if (major.equals("未知")) {
							major = "";
						}
						// Example: a prefix of length 2 with name X, degree D and major M gives
						// text of length 7. Red covers 0 to 2, and black runs from 2 to 2+1+1+2+1
						// = 7, covering name, degree, major and both spaces.
						Spannable spannable = new SpannableString(prefix + item.getName() + " " + degree + " " + major);
						spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
						int start = prefix.length();
						int end = prefix.length() + item.getName().length() + degree.length() + 2;
						spannable.setSpan(span, start, major.length() + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						nameLabel.setText(spannable);
					} else {
						Spannable spannable = new SpannableString(prefix + item.getName());
						spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannable.setSpan(new ForegroundColorSpan(Color.BLACK), prefix.length(), prefix.length() + item.getName().length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						nameLabel.setText(spannable);
					}
					// Within one refresh, only the first 1177 entry and the first 1176 entry get
					// the futureTo button, each with its own listener.
					if (item.getType().intValue() == 1177 && !futureTo1177Shown) {
						itemLayout.findViewById(R.id.futureTo).setOnClickListener(new ValueClickListener(this, item));
						itemLayout.findViewById(R.id.futureTo).setVisibility(View.VISIBLE);
						futureTo1177Shown = true;
					} else if (item.getType().intValue() == 1176 && !futureTo1176Shown) {
						itemLayout.findViewById(R.id.futureTo).setOnClickListener(new ValueClearClickListener(this, item));
						itemLayout.findViewById(R.id.futureTo).setVisibility(View.VISIBLE);
						futureTo1176Shown = true;
					}
					TextView dateLabel = (TextView) itemLayout.findViewById(R.id.gainDate);
					// yearIndex is the slot in expCountPerYear. The label shows the year and the
					// 1-based month, so month index 2 shows as 3.
					int yearIndex = item.getDate().getYear() + 1900 - 1990;
					dateLabel.setText(yearIndex + 1990 + "-" + (item.getDate().getMonth() + 1));
					// Entries before 1990 or after AppUtils.currentYear are neither counted nor
					// added to the layout, though they still raised the sort key.
					if (yearIndex >= 0 && yearIndex <= AppUtils.currentYear - 1990) {
						expCountPerYear[yearIndex]++;
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						// The top margin puts the tag at the timeline's position for the entry, or
						// at 0 without a timeline.
						params.setMargins(0, timeLine == null ? 0 : timeLine.getTagPosition(item), 0, 0);
						if (resumesLayout != null) {
							resumesLayout.addView(itemLayout, params);
						}
					}
				}
			}
			hasLoaded = true;
			if (resumesLayout != null) {
				resumesLayout.requestLayout();
				resumesLayout.invalidate();
			}
			if (crossView != null) {
				crossView.requestLayout();
				crossView.invalidate();
			}
			if (scrollView != null) {
				// Each refresh that renders entries registers layoutListener again.
				scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
			}
		}
	}

	@Override
	protected void initContent(View view) {
		// The inflater must be set before initViews, because its call to refreshExperienceList
		// inflates each tag with it.
		inflater = LayoutInflater.from(getActivity());
		initViews(view);
		view.findViewById(R.id.loading_layout).setVisibility(View.GONE);
		view.findViewById(R.id.profile_experience).setVisibility(View.VISIBLE);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.user_profile_experience;
	}

	@Override
	protected String getTitle() {
		// The title depends on whether ProfileStore reports a login.
		return ProfileStore.isLoggedIn() ? getString(R.string.myExperience) : getString(R.string.login);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
	}

	@Override
	public void onPause() {
		super.onPause();
		// menu1 belongs to the shared action bar, so it is hidden while this screen is paused and
		// restored in onResume.
		getSherlockActivity().getSupportActionBar().getCustomView().findViewById(R.id.menu1).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		TextView menu = (TextView) getSherlockActivity().getSupportActionBar().getCustomView().findViewById(R.id.menu1);
		// Relabels and rewires menu1 on every resume, replacing any listener another screen set.
		menu.setText(getString(R.string.modify));
		menu.setVisibility(View.VISIBLE);
		menu.setOnClickListener(new ModifyToggleListener(this));
	}

}
