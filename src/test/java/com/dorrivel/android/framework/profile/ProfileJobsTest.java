package com.dorrivel.android.framework.profile;

import static com.dorrivel.android.TestHelper.field;
import static com.dorrivel.android.TestHelper.tap;
import static com.dorrivel.android.TestHelper.waitFor;
import static com.dorrivel.android.framework.profile.AccountJobsTest.click;
import static com.dorrivel.android.framework.profile.AccountJobsTest.logOff;
import static com.dorrivel.android.framework.profile.AccountJobsTest.login;
import static com.dorrivel.android.framework.profile.AccountJobsTest.open;
import static com.dorrivel.android.framework.profile.AccountJobsTest.openMe;
import static com.dorrivel.android.framework.profile.AccountJobsTest.page;
import static com.dorrivel.android.framework.profile.AccountJobsTest.register;
import static com.dorrivel.android.framework.profile.AccountJobsTest.startApp;
import static com.dorrivel.android.framework.profile.AccountJobsTest.text;
import static com.dorrivel.android.framework.profile.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.ZJZBActivity;
import com.dorrivel.android.controls.MyEditText;
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.controls.TagView;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.SessionManager;
import com.dorrivel.android.tools.StatsReporter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ResumeEntry;

/**
 * My profile and the recommendation, each a new account's, from the launcher against the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
	/**
	 * The rows as the profile shows them, newest first: the salary (dated 2014-03) comes first and
	 * the school (2010-09) last. The test enters them in the opposite order.
	 */
	static final List<String> RESUME = List.of("月薪 15000", "担任 软件工程师", "加入 腾讯", "毕业 南京大学 硕士 计算机科学与技术");

	/**
	 * Runs both before and after every test, so a login made in one test never carries into the
	 * next.
	 */
	@Before
	@After
	public void serverRunsAndNobodyIsLoggedIn() throws Exception {
		AccountJobsTest.loggedOff(); // the app keeps a login across tests in this JVM, as across restarts
	}

	@Test
	public void myProfileIsEditedSavedToTheServerAndShownAgainAfterARestart() throws Exception {
		ZJZBActivity home = startApp();
		String phone = register(openMe(home), "secret1");
		// Must be set before openFuture. With the flag unset, the first tile opens recommendation
		// step 1 instead of the resume, as the recommendation test shows.
		ProfileStore.getProfile().getUserInfo().setRecommendFlags(1); // has seen the recommendation: the resume opens
		ProfileActivity me = openMe(home);
		click(me, R.id.editUsernameBtn);
		// The spaces around the name check that it is trimmed on save; the assertion below expects
		// the name without them.
		type(me, R.id.userNameEdit, " 张三 ");
		click(me, R.id.editUsernameBtn);
		assertEquals("张三", text(me, R.id.userNameText));

		ProfileActivity resume = openFuture(home);
		assertTrue(page(resume) instanceof ProfileFragment);
		click(resume.getSupportActionBar().getCustomView(), R.id.menu1); // 修改
		waitFor(() -> page(resume) instanceof ProfileEditFragment && resume.findViewById(R.id.profile_experience).isShown());
		// Degree index 1 applies only to a school entry. The other entries pass a null major, so
		// addExperience skips the degree and major fields.
		addExperience(resume, 2010, 9, R.id.CategorySchool, "南京大学", 1, "计算机科学与技术");
		addExperience(resume, 2011, 7, R.id.CategoryCompany, "腾讯", 0, null);
		addExperience(resume, 2013, 5, R.id.CategoryJobtitle, "软件工程师", 0, null);
		addExperience(resume, 2014, 3, R.id.CategorySalary, "15000", 0, null);
		assertEquals(RESUME, rows(resume));
		// skills: two added, one removed
		resume.onBackPressed();
		waitFor(() -> page(resume) instanceof ProfileFragment);
		click(resume, R.id.moreSkill);
		waitFor(() -> page(resume) instanceof SkillFragment && resume.findViewById(R.id.profile_skill).isShown());
		for (String skill : new String[] { "Java", "Python" }) {
			// Without this pause the two adds would fall in the same second, and only one of the
			// tags would be kept.
			Thread.sleep(1000); // an entry is dated to the second, and one second holds one tag
			type(resume, R.id.skillEditTextBox, skill);
			click(resume, R.id.addMyTag);
		}
		for (TagView tag : tags(resume, R.id.userSkillGroup))
			if (tag.getData().getName().equals("Python")) tag.performClick(); // in modify mode a tap removes
		// Only Java is left, and showsTheSavedProfile later expects it as the first tag.
		assertEquals("我有1个标签", text(resume, R.id.skilltagNumber));

		// Every queued change must have gone out, because the second half reads the profile back
		// from the server after a log-off.
		waitForUploads();
		restart();
		ZJZBActivity after = startApp();
		showsTheSavedProfile(openFuture(after));
		logOff(after); // the local copy goes with the login
		ProfileActivity again = openFuture(after);
		login(again, phone, "secret1"); // the seen flag, back from the server, opens the resume
		showsTheSavedProfile(again);
	}

	@Test
	public void backWhileEditingANamelessUsersNameLeavesTheNameEmpty() throws Exception {
		ZJZBActivity home = startApp();
		register(openMe(home), "secret1");
		ProfileActivity me = openMe(home);
		assertEquals(me.getString(R.string.userName), text(me, R.id.userNameText)); // no name yet: the generic label
		click(me, R.id.editUsernameBtn);
		MyEditText edit = (MyEditText) me.findViewById(R.id.userNameEdit);
		// Back arrives through onKeyPreIme, as the keyboard routes it. The stored name must stay
		// empty and must not pick up the label text shown in its place.
		edit.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("", ProfileStore.getProfile().getUserInfo().getUserName());
		assertEquals(me.getString(R.string.userName), text(me, R.id.userNameText));
	}

	@Test
	public void aSecondDegreeAtTheSameSchoolKeepsItsMajor() throws Exception {
		ProfileActivity resume = newResume();
		addExperience(resume, 2010, 7, R.id.CategorySchool, "南京大学", 0, "计算机科学与技术");
		addExperience(resume, 2013, 7, R.id.CategorySchool, "南京大学", 1, "软件工程"); // 硕士, the school named again
		// The school name is repeated with a new degree. The second major must still be stored as
		// its own entry of type 1244.
		assertTrue(ProfileStore.getAllEntries().contains(new ResumeEntry("软件工程", 1244)));
	}

	static void showsTheSavedProfile(ProfileActivity resume) throws InterruptedException {
		// The page can appear before its rows are filled, so the wait checks for both.
		waitFor(() -> page(resume) instanceof ProfileFragment && !rows(resume).isEmpty());
		assertEquals("张三", text(resume, R.id.userNameText));
		assertEquals(RESUME, rows(resume));
		assertEquals("Java", tags(resume, R.id.userSkillGroup).get(0).getData().getName());
	}

	/** As a new process starts: the stored login and cache stay, what ProfileStore kept in memory is gone. */
	static void restart() throws Exception {
		// These statics are nulled through reflection, and ProfileStore.init must rebuild them
		// from storage. A name that ProfileStore does not declare fails with NoSuchFieldException.
		for (String name : new String[] { "loginName", "loginPassword", "autoLogin", "profile", "anonymousProfile" }) {
			Field field = ProfileStore.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		((Map<?, ?>) field(ProfileStore.class, "valueCache")).clear();
		ProfileStore.init(); // as MyApplication starts it
	}

	@Test
	public void recommendationStepsShowTheResultAndTheSeenFlagSkipsStep1() throws Exception {
		ZJZBActivity home = startApp();
		waitFor(15, () -> (Boolean) field(StatsReporter.class, "queueRestored")); // open a while: the upload loop runs
		ProfileActivity future = openFuture(home);
		register(future, "secret1");
		waitFor(() -> page(future) instanceof RecommendStep1Fragment);
		type(future, R.id.company, "腾讯");
		click(future, R.id.nextStep);
		waitFor(() -> page(future) instanceof RecommendStep2Fragment && !tags(future, R.id.coreskill).isEmpty());
		TagView tag = tags(future, R.id.coreskill).get(0);
		tap(tag);
		assertTrue(tag.getOn());
		click(future, R.id.nextStep); // straight away: the picks go out within the result's 2 s wait
		waitFor(() -> page(future) instanceof RecommendFragment);
		RecommendFragment result = (RecommendFragment) page(future);
		// the server's, from the company and tag picked: without them all three groups are empty
		assertFalse(result.companies.isEmpty() || result.jobTitles.isEmpty() || result.level1JobTitles.isEmpty());
		assertFalse(result.companies.contains("腾讯")); // the company picked is left out

		assertEquals(View.VISIBLE, future.findViewById(R.id.recommend_content).getVisibility());
		assertEquals(View.VISIBLE, future.findViewById(R.id.recommended_company).getVisibility());
		// The flag ends at 1 once the result shows, and that is what makes the tile open the
		// resume at the end of this test.
		assertEquals(Integer.valueOf(1), ProfileStore.getProfile().getUserInfo().getRecommendFlags());
		assertTrue(ProfileStore.getEntriesByType(1177).size() == 1 && ProfileStore.getEntriesByType(9).size() == 1);
		future.onBackPressed(); // the resume, which stays: its calculation ran once
		waitFor(() -> page(future) instanceof ProfileFragment && !rows(future).isEmpty());
		// Advances the main looper 3 s, past the result's 2 s wait, so a second calculating dialog
		// would already be showing by the check below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no second "calculating"
		assertTrue(page(openFuture(home)) instanceof ProfileFragment); // a returning user
	}

	@Test
	public void theRecommendationSetsItsSeenBitKeepingTheOtherFlagsAndTakesItsListenerAwayWithItsView() throws Exception {
		ZJZBActivity home = startApp();
		register(openMe(home), "secret1");
		// Only bit 2 is set here. The seen bit must be ORed in, which gives 3 below, instead of
		// overwriting the value with 1.
		ProfileStore.getProfile().getUserInfo().setRecommendFlags(2); // another bit, not yet seen
		ProfileActivity future = openFuture(home);
		waitFor(() -> page(future) instanceof RecommendStep1Fragment);
		type(future, R.id.company, "腾讯");
		click(future, R.id.nextStep);
		waitFor(() -> page(future) instanceof RecommendStep2Fragment && !tags(future, R.id.coreskill).isEmpty());
		tap(tags(future, R.id.coreskill).get(0));
		// Counted before the result page opens, so the check after it sees exactly the one
		// listener that page adds.
		long before = recommendListeners();
		click(future, R.id.nextStep);
		waitFor(() -> page(future) instanceof RecommendFragment);
		assertEquals(Integer.valueOf(3), ProfileStore.getProfile().getUserInfo().getRecommendFlags());
		assertEquals(before + 1, recommendListeners());
		future.onBackPressed(); // the view goes, and its session listener with it
		waitFor(() -> page(future) instanceof ProfileFragment);
		assertEquals(before, recommendListeners());
	}

	static long recommendListeners() {
		// Reads SessionManager's private listener list by reflection and counts only
		// RecommendLoadCallback instances.
		return ((List<?>) field(SessionManager.class, "listeners")).stream().filter(l -> l instanceof RecommendLoadCallback).count();
	}

	/** The changes queued for the server are sent every second (StatsUploadTask, sendInterval). */
	static void waitForUploads() throws InterruptedException {
		waitFor(90, () -> ((Collection<?>) field(StatsReporter.class, "eventQueue")).isEmpty());
	}

	/** A newly registered user's resume, open for editing (the recommendation marked seen). */
	static ProfileActivity newResume() throws Exception {
		ZJZBActivity home = startApp();
		register(openMe(home), "secret1");
		// Marks the recommendation as seen, so the tile opens the resume instead of step 1.
		ProfileStore.getProfile().getUserInfo().setRecommendFlags(1);
		ProfileActivity resume = openFuture(home);
		click(resume.getSupportActionBar().getCustomView(), R.id.menu1);
		waitFor(() -> page(resume) instanceof ProfileEditFragment && resume.findViewById(R.id.profile_experience).isShown());
		return resume;
	}

	/** The home grid's first tile, "my future": the profile with the "guess" extra. */
	static ProfileActivity openFuture(ZJZBActivity home) throws InterruptedException {
		// The tile is matched by its view tag, the boxed Integer 0, and not by an id.
		return open(home, home.getWindow().getDecorView().findViewWithTag(0));
	}

	/** From the edit screen: the year and month picker, then the entry form; back on the edit screen after. */
	static void addExperience(ProfileActivity resume, int year, int month, int category, String name, int degree, String major)
			throws Exception {
		openForm(resume, year, month);
		click(resume, category);
		type(resume, R.id.resumeEditTextBox, name);
		if (major != null) {
			((Spinner) resume.findViewById(R.id.degreeEditTextBox)).setSelection(degree);
			type(resume, R.id.majorEditTextBox, major);
		}
		click(resume, R.id.okBtn);
		waitFor(() -> page(resume) instanceof ProfileEditFragment && resume.findViewById(R.id.profile_experience).isShown());
	}

	static void openForm(ProfileActivity resume, int year, int month) throws Exception {
		// The add button shows only in modify mode. The action-bar button is tapped only when the
		// button is hidden.
		if (!resume.findViewById(R.id.addExpTag).isShown())
			click(resume.getSupportActionBar().getCustomView(), R.id.menu1); // 修改
		click(resume, R.id.addExpTag);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(year, month - 1, 1);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> page(resume) instanceof ResumeEditFragment && resume.findViewById(R.id.okBtn).isShown());
	}

	/** The resume rows as shown, newest first. */
	static List<String> rows(ProfileActivity activity) {
		List<String> rows = new ArrayList<>();
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.resumesFrameLayout);
		for (int i = 0; i < layout.getChildCount(); i++) {
			// Only visible rows count. Each label is trimmed before comparison.
			if (layout.getChildAt(i).getVisibility() == View.VISIBLE)
				rows.add(((TextView) layout.getChildAt(i).findViewById(R.id.tagName)).getText().toString().trim());
		}
		return rows;
	}

	static List<TagView> tags(ProfileActivity activity, int id) {
		// The tags come from the group's data list, not from its child views.
		return ((SmallTagViewGroup) activity.findViewById(id)).getData();
	}
}
