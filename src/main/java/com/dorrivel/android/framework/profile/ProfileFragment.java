/*
 * Shows the user's resume as a vertical timeline. initViews wires the views and listeners.
 * refreshExperienceList places one summary card per dated experience beside the timeline and
 * counts entries per year in entryCounts. updateSkillTags, updateUserName and
 * updateNoExperienceMessage fill in the rest of the screen. showDatePicker builds the
 * add-experience dialog, and small listener classes in this package write back into the
 * package-visible fields pickerYear, pickerMonth and dialogShowing. Company and job-title lookups
 * share a single loadTask, so a new lookup cancels the pending one.
 */
package com.dorrivel.android.framework.profile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.HttpTask;
import com.dorrivel.android.tools.ProfileStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ResumeData;
import unnamed.ResumeEntry;

@SuppressLint("UseSparseArrays")
public class ProfileFragment extends BaseFragment  {
	CrossView crossView;
	private LayoutInflater inflater;
	ResumeScrollView scrollView;
	ResumeLineView timeLineView;
	private boolean futureToShown;
	private boolean futureFromShown;
	private TextView moreSkillText;
	private RelativeLayout resumesFrameLayout; 
 	private SmallTagViewGroup skillGroup;
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	/**
	 * pickerYear and pickerMonth hold the date dialog's current choice, with a zero-based month.
	 * entryCounts holds one count per year from 1990, at index year - 1990; an empty array means
	 * there is nothing to place.
	 */
	int pickerMonth,scrollOffset;int pickerYear;private int[] entryCounts;
	/**
	 * dialogShowing stops showDatePicker from opening a second dialog and is cleared by the
	 * dialog's click and dismiss listeners. editMode makes initViews hold back the calculate
	 * button.
	 */
	boolean dialogShowing;private boolean editMode;
	View rootView;
	boolean loaded;
	/**
	 * Non-null once requestRecommendation has started, which blocks any further request while it
	 * is set.
	 */
	ProgressDialog loadingDialog;
 	/**
 	 * The lookup currently running for loadCompanyInfo or loadJobTitleInfo; each of them cancels
 	 * it before starting its own.
 	 */
 	private HttpTask loadTask;
	ArrowPopupWindow popup;
 	 
	public ProfileFragment() {
		this(false);
	}
	
	public ProfileFragment(boolean editMode) {
		super(0);
		this.editMode=editMode;
		loaded=false;
		// One slot per year from 1990 through the current year inclusive, so a current year of
		// 2000 gives 11 slots. Because the array is not empty, the no-experience message stays
		// hidden until a rebuild changes it.
		entryCounts = new int[AppUtils.currentYear - 1990 + 1];
		dialogShowing = false;
		loadTask=null; 
		futureToShown=false;
		futureFromShown=false; 
	 	popup=null;
	}

	/**
	 * Opens the add-experience dialog and does nothing while one is already open. With
	 * isChooseYear the user picks a year and month from 1990 up to now. Otherwise only a month of
	 * datePickerYear can be picked, capped at the current month when that year is the current one.
	 */
	final void showDatePicker(int datePickerYear, View caller,
			boolean isChooseYear) {
		if (dialogShowing)
			return;
		dialogShowing = true;
		
		pickerYear=datePickerYear;	
		// The picker is initialised to month index 5, that is June, of the given year.
		pickerMonth = 5; 
		RelativeLayout dialogLayout = (RelativeLayout) getActivity()
				.getLayoutInflater().inflate(R.layout.dialog_datepicker, null);
		TextView yearTextView = (TextView) dialogLayout.findViewById(R.id.year);
		yearTextView.setText(datePickerYear + "年");
		yearTextView.clearFocus();
		// When choosing a year the spinner shows it, so the fixed year label is hidden; otherwise
		// the add-experience tip is hidden.
		if (isChooseYear) yearTextView.setVisibility(View.GONE);
		TextView addExpTipView = (TextView) dialogLayout
				.findViewById(R.id.addExptip);
		if (!isChooseYear)
			addExpTipView.setVisibility(View.GONE);

		DatePicker datePicker = (DatePicker) dialogLayout
				.findViewById(R.id.datePicker);
		datePicker.clearFocus(); 
		// Both calendars start at now, so the bounds keep the current time of day. In year mode
		// maxCal simply stays at now.
		Calendar minCal = Calendar.getInstance(), maxCal = Calendar
				.getInstance();
		if (isChooseYear) {
			minCal.set(1990, 0, 1);
		} else {
			minCal.set(datePickerYear, 0, 1);
			// In the current year the last allowed month is the current one, so month index 3 caps
			// the picker at April. Earlier years allow every month up to December, index 11.
			if (datePickerYear == AppUtils.currentYear) {
				maxCal.set(datePickerYear, maxCal.get(Calendar.MONTH), 1);
			} else {
				maxCal.set(datePickerYear, 11, 1);
			}
		}
		// setMinDate and setMaxDate exist only from Honeycomb on. Older systems get an unbounded
		// picker, but the future check on OK still applies.
		if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
			datePicker.setMinDate(minCal.getTimeInMillis());
			datePicker.setMaxDate(maxCal.getTimeInMillis());
		}  

		// datePickerYear is passed on so that month-only mode keeps that year even if the picker
		// reports another.
		datePicker.init(pickerYear, pickerMonth, 1, new DateChangedListener(
				this, isChooseYear,datePickerYear));
		// only year and month are picked: hide the system day spinner and calendar
		int dayResId = Resources.getSystem().getIdentifier("day", "id",
				"android");
		View dayView = datePicker.findViewById(dayResId);
		// Like calendar_view below, the spinners are missing from some system layouts.
		if (dayView != null)
			dayView.setVisibility(View.GONE);
		int yearResId = Resources.getSystem().getIdentifier("year", "id",
				"android");
		LinearLayout yearLayout = (LinearLayout) datePicker
				.findViewById(yearResId);
		// In month-only mode the year spinner is hidden too, so only the month spinner remains.
		if (!isChooseYear && yearLayout != null)
			yearLayout.setVisibility(View.GONE);
		View calendarView = datePicker.findViewById(Resources
				.getSystem().getIdentifier("calendar_view", "id", "android"));
		if (calendarView != null) {
			calendarView.setVisibility(View.GONE);
		}
		int monthResId = Resources.getSystem().getIdentifier("month", "id",
				"android");
		LinearLayout monthLayout = (LinearLayout) datePicker
				.findViewById(monthResId);
		// One listener serves both buttons and checks inside which button was pressed.
		DialogInterface.OnClickListener listener = new DatePickerDialogClickListener(
				this);
		String month = "月份";
		// The highlighted part of the title names what is being chosen: the month alone, or year
		// and month.
		if (isChooseYear)
			month = "年月";

		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(
						Html.fromHtml("增加经历，请选择 <font color='red'>" + month
								+ "</font>")).setView(dialogLayout)
				.setNegativeButton("取消", listener)
				.setPositiveButton("确定", listener).create();
		// A tap outside closes the dialog, and the dismiss listener then clears dialogShowing.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogDismissListener(this));

		// once laid out, center the visible pickers and hide the soft keyboard
		dialogLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new DialogLayoutListener(this, dialogLayout, isChooseYear,
						yearLayout, monthLayout));

		dialog.show();
	}

	/**
	 * Dismisses any open popup and cancels the previous lookup. It then requests company data at
	 * the two configured URL strings followed by the URL-encoded entry name. ToCompanyListCallback
	 * handles the reply, and the caller view is handed to HttpTask.
	 */
	final void loadCompanyInfo(ResumeEntry entry, View caller) {
		if (popup != null)
			popup.dismiss();
		String url = getString(R.string.JSON_URL)
				+ getString(R.string.JSON_SUBURL_GETCOMPANYOUT)
				+ AppUtils.encodeUrlPart(entry.getName());
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = new HttpTask(caller, new ToCompanyListCallback(this)).start(url);
	}

	/**
	 * Works like loadCompanyInfo, but for job titles, with JobTitleListCallback handling the
	 * reply. Because both share loadTask, each one cancels the other's pending request.
	 */
	final void loadJobTitleInfo(ResumeEntry entry, View caller) {
		if (popup != null)
			popup.dismiss();
		String url = getString(R.string.JSON_URL)
				+ getString(R.string.JSON_SUBURL_GETJOBTITLEOUT)
				+ AppUtils.encodeUrlPart(entry.getName());
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = new HttpTask(caller, new JobTitleListCallback(this)).start(url);
	}

	@Override
	protected void initContent(View rootView) {
		// inflater must be set before initViews, because refreshExperienceList inflates the cards
		// with it. The loading layout is then swapped for the experience view.
		inflater = LayoutInflater.from(getActivity());
		initViews(rootView);
		rootView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
		rootView.findViewById(R.id.profile_experience).setVisibility(View.VISIBLE);
	}

	@Override
	protected int getLayoutResId() { 
		return R.layout.user_my_resume;
	}

	@Override
	protected String getTitle() { 
		// The title is chosen from the login state on every call.
		return ProfileStore.isLoggedIn() ? getString(R.string.myCompetitiveness)  :getString(R.string.login) ;		 
	}

	/**
	 * Binds the views, the action-bar edit button and the listeners. The timeline, cross and
	 * scroll views may be absent from the layout and are null-checked here and elsewhere.
	 */
	private void initViews(View rootView) {
		this.rootView=rootView;
		resumesFrameLayout = (RelativeLayout) rootView
				.findViewById(R.id.resumesFrameLayout);
		scrollView = (ResumeScrollView) rootView.findViewById(R.id.myScrollView);
		timeLineView = (ResumeLineView) rootView
				.findViewById(R.id.resumeTimeLine);
		crossView = (CrossView) rootView.findViewById(R.id.cross);
		skillGroup = (SmallTagViewGroup) rootView
				.findViewById(R.id.userSkillGroup);	
		moreSkillText=(TextView) rootView
				.findViewById(R.id.moreSkill);
		moreSkillText.setOnClickListener(new OpenFragmentClickListener2(this));
		
		TextView menu1=(TextView) getSherlockActivity().getSupportActionBar().getCustomView().findViewById(R.id.menu1);
		menu1.setText("修改");
		menu1.setVisibility(View.VISIBLE);
		menu1.setOnClickListener(new OpenFragmentClickListener(this));
		rootView.findViewById(R.id.calculate).setOnClickListener(new CheckVerifiedClickListener(this));
		
		if (timeLineView != null) {
			// The timeline gets the stored profile here, before any rebuild, because
			// refreshExperienceList asks it for each card's vertical position.
			timeLineView.setResumeData(ProfileStore.getProfile());
		}
		if (crossView != null) {
			crossView.setResumeLineView(timeLineView);
			crossView.setOnDragCrossListener(new SliderListener(this));
		}
		if (scrollView != null) {
			scrollView.setScrollViewListener(new OffsetListener(this));

		}
		// Created here, but attached to the scroll view only at the end of each rebuild that
		// places cards.
		layoutListener = new LocationLayoutListener(this);
		if (crossView != null)
			crossView.setRootScrollView(scrollView);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new RelayoutListener( this));
		// In edit mode the calculate button ignores taps until EnableButtonRunnable runs 1200 ms
		// later. That calculation runs once: Back from its result rebuilds this view.
		if (editMode) {
			editMode = false;
			rootView.findViewById(R.id.calculate).setClickable(false);
			rootView.postDelayed(new EnableButtonRunnable(this), 1200);
		}
	}

	/*************************/

	final void updateUserName() {
		// An empty stored user name shows the placeholder string instead. The login name is
		// written only when the layout contains that view.
		final TextView userNameText = (TextView) rootView
				.findViewById(R.id.userNameText);
		final String userName = ProfileStore.getProfile().getUserInfo()
				.getUserName();
		if (userName.length() == 0) {
			userNameText.setText(getString(R.string.userName));
		} else {
			userNameText.setText(userName);
		}
		if (rootView.findViewById(R.id.loginName) != null) {
			((TextView) rootView.findViewById(R.id.loginName))
					.setText(ProfileStore.getLoginName());
		} 
	}

	/*************************/

	final void updateSkillTags() {
		// Tag views need the host activity, so without it nothing changes.
		ProfileActivity activity = getHostActivity();
		if (activity == null)
			return;
		int skillColor = AppUtils.getColor(R.color.jobtitle);
		int itemBG = AppUtils.getColor(R.color.default_background_white);
		if (skillGroup != null) {
			skillGroup.clearTags();
			// Only type 9 entries whose names have at most 5 characters become tags, in store
			// order. While the group holds fewer than 12 tags each one is added. The next
			// qualifying entry adds a final "..." tag and ends the loop.
			for (ResumeEntry e : ProfileStore.getAllEntries()) {
				if (e.getType().intValue() == 9 && e.getName().length()<=5) {
					if (skillGroup.getData().size()<12) {
						com.dorrivel.android.controls.TagView tv = new com.dorrivel.android.controls.TagView(
								activity,
								new com.dorrivel.android.controls.TagData2(1, e.getName(), itemBG,
										skillColor,14));
						tv.setStyle(com.dorrivel.android.controls.TagStyle2.Corner);
						tv.setTag(e);
						skillGroup.addTag(tv);
					}else{
						// too many skills: end the list with an ellipsis tag
						com.dorrivel.android.controls.TagView tv = new com.dorrivel.android.controls.TagView(
								activity,
								new com.dorrivel.android.controls.TagData2(1, "...", itemBG,
										skillColor,14));
						tv.setStyle(com.dorrivel.android.controls.TagStyle2.Corner);
						tv.setTag(e);
						skillGroup.addTag(tv);
						break;
					}
				}
			}			
			// The count covers every type 9 entry, long names included, so it can be larger than
			// the number of tags shown.
			moreSkillText.setText("共"+ProfileStore.getProfile().getEntriesByType(9).size()+"个 | 查看全部");
		}		
	}

	/*************************/

	private boolean hasNonSkillEntries() {
		// Returns true as soon as one entry has a type other than 9; a missing or empty entry list
		// gives false.
		ResumeData profile = ProfileStore.getProfile();
		if (profile != null && profile.getEntries() != null && profile.getEntries().size()!=0) {
			for (ResumeEntry e : profile.getEntries()) {
				if (e.getType().intValue() != 9 ){ 
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Rebuilds the experience cards from the stored profile. The frame is emptied first, so each
	 * outcome starts from a blank frame. With no profile the frame is only laid out again. With no
	 * entries a toast appears. With only skill entries nothing is drawn. The last two cases set
	 * entryCounts empty, which makes updateNoExperienceMessage show its message.
	 */
	final void refreshExperienceList() {

		ResumeData profile = ProfileStore.getProfile();
		if (resumesFrameLayout != null)
			resumesFrameLayout.removeAllViewsInLayout();
		if (profile == null) {
			if (resumesFrameLayout != null) {
				resumesFrameLayout.requestLayout();
				resumesFrameLayout.invalidate();
			}
		} else if (profile.getEntries() == null || profile.getEntries().size()==0) {
			entryCounts = new int[0];
			AppUtils.showToast(getActivity(),
					"你还没有任何标签或经历呢，赶紧加个吧！",true, 3000);
 

		} else {
			if (!hasNonSkillEntries()) {
				entryCounts = new int[0];
			} else {
				entryCounts = new int[AppUtils.currentYear - 1990 + 1];
				List<ResumeEntry> allEntries = profile.getEntries();
				Calendar now = Calendar.getInstance();
				int year = now.get(Calendar.YEAR);
				int month = now.get(Calendar.MONTH);
				List<ResumeEntry> entries=new ArrayList<ResumeEntry>();
				for (ResumeEntry e:allEntries){
					// Keeps entries dated in an earlier year, or in the current year up to the
					// current month. Date.getYear counts from 1900 and getMonth from 0. The two
					// tests exclude each other, so no entry is added twice.
					if (e.getDate().getYear() + 1900 < year)
						entries.add(e);
					if (e.getDate().getYear() + 1900 == year
							&& e.getDate().getMonth() <= month)
						entries.add(e);
				}
				// Each of the two future buttons appears on at most one card per rebuild.
				futureToShown = false;
				futureFromShown = false;
				// The store's sort key starts at 0 and goes up once for each card built.
				ProfileStore.setSortKey(0);
				for (int i = 0; i < entries.size(); ++i) {
					final ResumeEntry entry = entries.get(i);

					// Cards are built only for types 1176, 1177, 1180 and 7. Type 7 gets the fixed
					// salary icon; the others get a circle chosen by type and a logo loaded by
					// type and name.
					if (entry.getType().intValue() == 1176
							|| entry.getType().intValue() == 1177 
							|| entry.getType().intValue() == 1180
							|| entry.getType().intValue() == 7) {
						ProfileStore.setSortKey(ProfileStore.getSortKey() + 1);

						RelativeLayout contentView = (RelativeLayout) inflater
								.inflate(R.layout.user_resume_summary, null);
						contentView.setTag(entry);
						ImageView tagLogo = (ImageView) contentView
								.findViewById(R.id.tagLogo);
						View logoLayout = contentView.findViewById(R.id.logo_layout);
						View deleteImg = contentView
								.findViewById(R.id.deleteTagImage);
						deleteImg.setTag(contentView);
						if (entry.getType().intValue() == 7) {
							tagLogo.setImageResource(R.drawable.ic_salary);
							logoLayout.setBackgroundResource(R.drawable.circle_salary);
						} else {
							logoLayout.setBackgroundResource(AppUtils.getCircleDrawable(entry.getType()));
							AppUtils.loadImage(
									AppUtils.getLogoUrl(entry.getType(), entry.getName()),
									tagLogo, true,true,AppUtils.getLogoRes(entry.getType()));
						}
						TextView nameText = (TextView) contentView
								.findViewById(R.id.tagName);
						String prefix = ResumeLineView.tagNames.get(entry.getType().intValue());
						// A type with no entry in tagNames gets no prefix, so the red span is
						// empty.
						if (prefix == null)
							prefix = "";
						Spannable ss=null;
						// Degree and major come from type 1247 and 1244 entries dated one day
						// before this entry. Each is used only when exactly one such entry exists,
						// and "未知" is shown as blank.
						if (entry.getType().intValue() == 1180) {
							Calendar cal=Calendar.getInstance();
							cal.setTime(entry.getDate());
							cal.add(Calendar.DATE, -1);
							String degree="";
							List<ResumeEntry> ed = ProfileStore.getEntriesByTypeAndDate(1247,cal.getTime() );
							if(ed!=null && ed.size()==1){
								degree=ed.get(0).getName();
							}
							String major="" ;
							ed = ProfileStore.getEntriesByTypeAndDate(1244,cal.getTime() );
							if(ed!=null && ed.size()==1){
								major=ed.get(0).getName();
							}
							if(degree.equals("未知")){
								degree="";
							}
							if(major.equals("未知")){
								major="";
							}
							 ss = new SpannableString(prefix
									+ entry.getName()+" "+degree+" "+major);
							ss.setSpan(new ForegroundColorSpan(Color.RED), 0,
									prefix.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							// The black span covers the name, degree, major and both spaces. For
							// example, a 2-character prefix, 1-character name, empty degree and
							// 1-character major give 6 characters, black from 2 to 6.
							ss.setSpan(new ForegroundColorSpan(Color.BLACK),
									prefix.length(), prefix.length()
											+ entry.getName().length()+degree.length()+major.length()+2, 
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							ss = new SpannableString(prefix
									+ entry.getName());
							ss.setSpan(new ForegroundColorSpan(Color.RED), 0,
									prefix.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							ss.setSpan(new ForegroundColorSpan(Color.BLACK),
									prefix.length(), prefix.length()
											+ entry.getName().length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}

						nameText.setText(ss);
						
						// The first type 1177 card wires its futureTo button to an
						// ItemClickListener, and the first type 1176 card wires it to a job-title
						// lookup.
						if (entry.getType().intValue() == 1177
								&& !futureToShown) {
							contentView
									.findViewById(R.id.futureTo)
									.setOnClickListener(
											new ItemClickListener(this,entry));
							contentView.findViewById(R.id.futureTo)
									.setVisibility(View.VISIBLE);
							futureToShown = true;

						} else if (entry.getType().intValue() == 1176
								&& !futureFromShown) {
							contentView.findViewById(R.id.futureTo)
									.setOnClickListener(
											new FutureToClickListener(this,entry));
							contentView.findViewById(R.id.futureTo)
									.setVisibility(View.VISIBLE);
							futureFromShown = true;

						}

						TextView dateTextView = (TextView) contentView.findViewById(R.id.gainDate);
						// yearIndex is the slot in entryCounts, so an entry from 1995 goes to slot
						// 5.
						int yearIndex = entry.getDate().getYear() + 1900 - 1990;
						// The card shows the year and the month, 1-based.
						dateTextView.setText((yearIndex + 1990) + "-"
								+ (entry.getDate().getMonth() + 1));

						// Entries before 1990 or after the current year are neither counted nor
						// added, even though their card was already built. For example, an entry
						// from 1985 gives -5 and is skipped.
						if (yearIndex < 0
								|| yearIndex > AppUtils.currentYear - 1990)
							continue;
						entryCounts[yearIndex]++;

						// calculate positions
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						// The top margin is the timeline's position for the entry, which puts the
						// card beside its date; with no timeline the card sits at the top.
						lp.setMargins(
								0,
								timeLineView == null ? 0 : timeLineView
										.getTagPosition(entry), 0, 0);
						if (resumesFrameLayout != null)
							resumesFrameLayout.addView(contentView, lp);

					}
				}
				// Set only on this path; empty or skill-only profiles leave it unchanged.
				loaded = true;
				// update UI
				if (resumesFrameLayout != null) {
					resumesFrameLayout.requestLayout();
					resumesFrameLayout.invalidate();
				}
				if (crossView != null) {
					crossView.requestLayout();
					crossView.invalidate();
				}
				if (scrollView != null) {
					// schedule another invalidation
					scrollView.getViewTreeObserver()
							.addOnGlobalLayoutListener(layoutListener);
				}
			}
		}

	}
 
	final void updateNoExperienceMessage() {
		// The message shows only when entryCounts is empty, that is after a rebuild found no
		// entries or only skills.
		if (entryCounts != null && entryCounts.length != 0) {
			if (rootView.findViewById(R.id.noExpMsg) != null)
				rootView.findViewById(R.id.noExpMsg).setVisibility(View.GONE);
		} else {
			if (rootView.findViewById(R.id.noExpMsg) != null)
				rootView.findViewById(R.id.noExpMsg).setVisibility(
						View.VISIBLE);
		}
	}

	/**
	 * Starts a recommendation request only while loadingDialog is null. The request bypasses the
	 * cache, PageLoadCallback handles the reply, and cancelling the progress dialog goes to
	 * DialogCancelListener.
	 */
	final void requestRecommendation() {
		if (loadingDialog == null) {
			loadingDialog = AppUtils.showProgressDialog(getActivity(),
					R.string.recommendCalculating);
			loadingDialog.setOnCancelListener(new DialogCancelListener(this));
			loadingDialog.show();
			HttpTask task = new HttpTask(null, 30000, 2000,
					new PageLoadCallback(this));
			task.setUseCache(false);
			task.start(AppUtils.getString(R.string.JSON_URL)
					+ AppUtils.getString(R.string.JSON_SUBURL_UP_RECOMMEND));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// RefreshRunnable runs 400 ms after resuming, then UpdateRunnable at 1000 ms, both posted
		// through the root view.
		rootView.postDelayed(new RefreshRunnable(this), 400);
		rootView.postDelayed(new UpdateRunnable(this), 1000);
		// onPause hides this edit button, so it is shown and wired again on every resume.
		TextView menu1=(TextView) getSherlockActivity().getSupportActionBar().getCustomView().findViewById(R.id.menu1);
		menu1.setText(getString(R.string.modify));
		menu1.setVisibility(View.VISIBLE);
		menu1.setOnClickListener(new OpenFragmentClickListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState); 
	}
	 
	@Override
	public void onPause() {
		super.onPause(); 
		// The edit button belongs to the activity's action bar, not to this fragment's views, so
		// it must be hidden here while the fragment is paused.
		View menu1=getSherlockActivity().getSupportActionBar().getCustomView().findViewById(R.id.menu1);
		menu1.setVisibility(View.INVISIBLE);
	}
}
