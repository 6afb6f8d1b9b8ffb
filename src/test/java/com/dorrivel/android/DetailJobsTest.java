/*
 * Drives the app under Robolectric against the test server, from taps on views or calls to
 * TagNavigator through to what the screens show and what the server stores. Each activity that a
 * tap starts is built by hand and pushed onto the static screens stack. Front screens are paused
 * and stopped, or destroyed, as real navigation would do, so start, back and page must follow the
 * order in which screens open. Expected values are fetched straight from the server or read from
 * the response cache, then compared with the views. Login state, settings and the
 * AppUtils.tipWindow popup are static and outlive a test, so startApp and several tests reset them
 * first.
 */
package com.dorrivel.android;

import static com.dorrivel.android.TestHelper.tap;
import static com.dorrivel.android.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivel.android.controls.BarView;
import com.dorrivel.android.controls.ClickableWithCountView;
import com.dorrivel.android.controls.NewSquareView;
import com.dorrivel.android.controls.NewSquareViewGroup;
import com.dorrivel.android.controls.ScrollChartView;
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.controls.TagView;
import com.dorrivel.android.framework.AggrListActivity;
import com.dorrivel.android.framework.MyListActivity;
import com.dorrivel.android.framework.NewsListActivity;
import com.dorrivel.android.framework.TagDetailActivity;
import com.dorrivel.android.framework.TagListActivity;
import com.dorrivel.android.framework.profile.ProfileActivity;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.HttpClient;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.ResponseCache;
import com.dorrivel.android.tools.SessionManager;
import com.dorrivel.android.tools.TagNavigator;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import unnamed.AccountProfile;
import unnamed.BaseItem;
import unnamed.OrderInfo;
import unnamed.ProfileEntry;
import unnamed.StatInfo;

/**
 * Detail pages, follow / want, PK, tag lists and news: the launcher's app against the replacement
 * server, through the app's own classes, from a user's taps to the screen and the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {
	/**
	 * The launcher activity built in startApp; openTile finds its tiles.
	 */
	ZJZBActivity home;
	/** The screens opened, the front one first; the front one is paused when another opens over it. */
	static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

	/**
	 * Runs before every test. The server must be up, the stack is cleared so back never reaches a
	 * screen from an earlier test, and a session id must exist before logOff reads login state.
	 */
	@Before
	public void startApp() throws Exception {
		TestServer.start();
		AppUtils.tipWindow = null; // a popup left open by an earlier test's screen
		screens.clear();
		screens.push(Robolectric.buildActivity(ZJZBActivity.class).setup());
		home = (ZJZBActivity) screens.peek().get();
		// Blocks until the launcher holds a session id, so the login check that follows sees
		// settled session state.
		waitFor(() -> SessionManager.getSessionId() != null);
		logOff(); // a login kept by an earlier test in this JVM
	}

	/** The menu's log-off: back to the device's anonymous account. */
	static void logOff() throws InterruptedException {
		// Asks for an anonymous session only when logged in. The wait still requires both the
		// login flag off and no stored profile, so it returns at once when already logged off.
		if (ProfileStore.isLoggedIn()) SessionManager.requestAnonymousSession();
		waitFor(() -> !ProfileStore.isLoggedIn() && ProfileStore.getProfile() == null);
	}

	/** A moment: the main looper's clock and real time move on. */
	static void idle() throws InterruptedException {
		// Moves the main looper's clock 100 ms so delayed posts fire, then sleeps 30 ms of real
		// time for background threads; ten calls give about one second of looper time.
		TestHelper.idle(Duration.ofMillis(100));
		Thread.sleep(30);
	}

	/** The activity the last tap started; a second start from one screen within 800 ms is dropped. */
	static Intent started() throws InterruptedException {
		// The shadow queues every startActivity call; this takes the oldest unread one, or null if
		// nothing was started.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Sleeping after the read keeps consecutive taps more than 800 ms apart, so a test that
		// taps twice on one screen gets both starts.
		Thread.sleep(800);
		return intent;
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Fails before any lifecycle change when the tap started a different activity, or throws
		// if intent is null because nothing started.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The covered screen runs its pause and stop logic before the new one is created, matching
		// the order a device uses.
		screens.peek().pause().stop();
		// setup runs create, start, post-create, resume and visible, so the returned activity is
		// fully shown.
		screens.push(Robolectric.buildActivity(type, intent).setup());
		return type.cast(screens.peek().get());
	}

	/** The back key: the front screen closes and the one below comes back. */
	static void back() {
		// The closing screen is destroyed and the one below restarted and resumed; calling this
		// with only the home screen left makes peek return null and throws.
		screens.pop().pause().stop().destroy();
		screens.peek().restart().resume();
	}

	/** The detail page the tap opened, once its content (or its failed view) shows. */
	static TagDetailActivity page(Runnable tap) throws Exception {
		tap.run();
		// start asserts the class, so the tap must open a detail page.
		TagDetailActivity page = start(TagDetailActivity.class, started());
		View content = page.findViewById(R.id.frameContent), failed = page.findViewById(R.id.loading_failed_layout);
		// Either view ends the wait, so a page whose load fails still returns and the caller
		// checks which one showed.
		waitFor(() -> content.getVisibility() == View.VISIBLE || failed.getVisibility() == View.VISIBLE);
		return page;
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T view(Activity a, int id) {
		// Unchecked cast to the type the caller assigns to; a mismatch throws ClassCastException
		// at that assignment.
		return (T) a.findViewById(id);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Counts by widget kind: a chart's inner group children, a square group's view list, a tag
	 * group's data, else a BarView's children; any other view throws ClassCastException.
	 */
	static int rows(View group) {
		if (group instanceof ScrollChartView) return ((ViewGroup) ((ScrollChartView) group).getView()).getChildCount();
		if (group instanceof NewSquareViewGroup) return ((NewSquareViewGroup) group).getViewList().size();
		if (group instanceof SmallTagViewGroup) return ((SmallTagViewGroup) group).getData().size();
		return ((BarView) group).getChildCount();
	}

	/** The square showing this name in a group or chart. */
	static NewSquareView square(Activity a, int id, String name) {
		View v = a.findViewById(id);
		// Charts wrap their square group, so the inner group is unwrapped first.
		NewSquareViewGroup group = (NewSquareViewGroup) (v instanceof ScrollChartView ? ((ScrollChartView) v).getView() : v);
		for (NewSquareView square : group.getViewList())
			if (square.getData().getText().equals(name)) return square;
		// The name as message shows which square was missing.
		throw new AssertionError(name);
	}

	static NewSquareView first(Activity a, int id) {
		// An empty group throws IndexOutOfBoundsException here, failing the test before any tap.
		return ((NewSquareViewGroup) a.findViewById(id)).getViewList().get(0);
	}

	/** The tap opened the detail page of this tag. */
	static void opens(int tagType, String tagName) throws InterruptedException {
		// A missing tagType extra reads as 0, which fails every kind check the tests make.
		Intent opened = started();
		assertEquals(tagType, opened.getIntExtra("tagType", 0));
		assertEquals(tagName, opened.getStringExtra("tagName"));
	}

	/** The home screen's tile of this menu id (1 topics, 3 news, 4 mine), tapped. */
	void openTile(int menuId) {
		// Tiles are tagged with the boxed menu id, and findViewWithTag matches with equals, so the
		// int autoboxes to a matching Integer.
		tap(home.findViewById(R.id.itemLayout).findViewWithTag(menuId));
	}

	/** The list row whose text view shows this text, once the list has laid it out. */
	static View row(ListView list, int textId, String text) throws InterruptedException {
		// A one-element array, because the lambda cannot assign a local variable.
		View[] found = new View[1];
		waitFor(() -> {
			// Only laid-out children are searched, so the wait also covers the list binding its
			// rows; when several rows match, the last one wins.
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView t = list.getChildAt(i).findViewById(textId);
				if (t != null && t.getText().toString().equals(text)) found[0] = list.getChildAt(i);
			}
			return found[0] != null;
		});
		return found[0];
	}

	static void click(ListView list, View row) {
		// Goes through the list's item click listener, as a tap on the row would, with the row's
		// adapter position and 0 as id.
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	static String toast(Activity a) {
		// Reads the bottom toast's text view, where the follow and want messages appear.
		return text(a, R.id.tv_toast_bottom);
	}

	static String get(String subUrl) {
		// Fetches from the server directly, outside any screen, so the expected values do not pass
		// through the code under test.
		return new HttpClient(10000).getString(AppUtils.getString(R.string.JSON_URL) + subUrl);
	}

	static StatInfo stat(String name, int type) {
		// The URL is the stat prefix plus the URL-encoded name, a slash and the kind, for example
		// ending in /1177 for kind 1177.
		return DataCodec.parseBlockResult(get(AppUtils.getString(R.string.JSON_SUBURL_GETSTATINFO) + AppUtils.encodeUrlPart(name) + "/" + type));
	}

	/** The score reply as the PK popup shows it: out of 30, as a percentage. */
	static String percent(String scoreReply) {
		// Formats the score divided by 30, times 100, with two decimals; a score of 24.0 gives
		// 80.00. A non-floating argument would make %.2f throw.
		return String.format("%.2f", DataCodec.parseScore(scoreReply).getScore() / 30 * 100);
	}

	@Test
	public void detailPagesShowTheirServerData() throws Exception {
		// The navigator starts the page without a tap, and page() still picks up the intent it
		// queued.
		TagDetailActivity company = page(() -> TagNavigator.openCompany("阿里巴巴"));
		assertEquals("公司", text(company, R.id.title));
		assertEquals("阿里巴巴集团控股有限公司", text(company, R.id.name));
		assertEquals("10000-45000/月", text(company, R.id.salary));
		// Every ranking block on the company page must hold at least one row.
		for (int id : new int[] { R.id.company_jobtitle, R.id.company, R.id.coreskill, R.id.softskill, R.id.company_companyin,
				R.id.company_companyout, R.id.school })
			assertTrue(rows(company.findViewById(id)) > 0);
		// The tip stays hidden on a plain company page; the combined page below shows it.
		assertEquals(View.GONE, company.findViewById(R.id.companyin_tip).getVisibility());
		ImageView logo = view(company, R.id.logo); // the server's logo in place of the built-in one
		// Compares constant states, so the wait ends only once the view no longer shows the
		// built-in drawable.
		waitFor(() -> logo.getDrawable().getConstantState() != company.getResources().getDrawable(R.drawable.ic_company).getConstantState());

		// Tapping a job-title square on the company page opens the combined company-and-job-title
		// page.
		TagDetailActivity both = page(() -> tap(square(company, R.id.company_jobtitle, "软件工程师")));
		assertEquals("软件工程师", text(both, R.id.jobtitle));
		assertEquals("阿里巴巴", text(both, R.id.company));
		assertEquals("18000/月", text(both, R.id.salary));
		assertTrue(rows(both.findViewById(R.id.coreskill)) > 0 && rows(both.findViewById(R.id.jobtitleout)) > 0);
		assertEquals(View.VISIBLE, both.findViewById(R.id.companyin_tip).getVisibility());

		TagDetailActivity jobTitle = page(() -> TagNavigator.openJobTitle("软件工程师"));
		assertEquals("软件工程师", text(jobTitle, R.id.name));
		for (int id : new int[] { R.id.jobtitlein, R.id.jobtitleout, R.id.coreskill, R.id.company, R.id.jobtitle_jobtitle, R.id.school })
			assertTrue(rows(jobTitle.findViewById(id)) > 0);

		TagDetailActivity school = page(() -> TagNavigator.openSchool("清华大学"));
		assertEquals("清华大学", text(school, R.id.name));
		assertTrue(rows(school.findViewById(R.id.school_jobtitle)) > 0 && rows(school.findViewById(R.id.school_school)) > 0);

		TagDetailActivity skill = page(() -> TagNavigator.openSkill("Java"));
		assertEquals("Java", text(skill, R.id.name));
		assertTrue(rows(skill.findViewById(R.id.skill_jobtitle)) > 0 && rows(skill.findViewById(R.id.company)) > 0);

		// An unknown name yields the failed view, with the content left invisible rather than
		// gone.
		TagDetailActivity unknown = page(() -> TagNavigator.openCompany("没有这家公司"));
		assertEquals(View.VISIBLE, unknown.findViewById(R.id.loading_failed_layout).getVisibility());
		assertEquals(View.INVISIBLE, unknown.findViewById(R.id.frameContent).getVisibility());
	}

	@Test
	public void companyFilterMenuShowsAJobTitlesViewAndTheWholeCompanyAgain() throws Exception {
		// The company's info is read straight from the server for its id and the job title's id,
		// which the filtered URL needs.
		TagDetailActivity company = page(() -> TagNavigator.openCompany("腾讯"));
		OrderInfo info = DataCodec.parseOrderInfo(get(AppUtils.getString(R.string.JSON_SUBURL_GETCOMPANYINFO) + AppUtils.encodeUrlPart("腾讯")));
		// get() throws if the server lists no such job title, failing before any menu work.
		int jobTitle = info.getJobTitles().stream().filter(t -> t.getName().equals("产品经理")).findFirst().get().getId();
		// Saved so that picking the whole company again can be checked against it.
		List<String> schools = names(company, R.id.school);
		String salary = text(company, R.id.salary); // the company's range

		pick(company, "产品经理");
		// Both the filter label and visible content are required; the following assert also
		// expects the menu to have closed after the pick.
		waitFor(() -> text(company, R.id.filtername).equals("正在显示该公司 [产品经理] 的信息") && company.findViewById(R.id.frameContent).isShown());
		assertFalse(company.getSlidingMenu().isMenuShowing());
		// Reads from the response cache the reply for the URL built from the company id, the
		// job-title id and 2014, so the screen is compared with the data it received.
		AccountProfile filtered = DataCodec.parseAccountProfile(ResponseCache.read(AppUtils.getString(R.string.JSON_URL)
				+ AppUtils.getString(R.string.JSON_SUBURL_GETCOMPANY_JOBTITLEINFO) + info.getId() + "/" + jobTitle + "/2014", true));
		assertEquals(first5(filtered.getRoles()), names(company, R.id.jobtitlein)); // came from
		assertEquals(first5(filtered.getTags()), names(company, R.id.jobtitleout)); // went to
		assertEquals(first5(filtered.getLinks()), names(company, R.id.school));
		// containsAll lets the screen show part of the skill list, while the first check forbids
		// an empty one.
		List<String> skills = filtered.getAllTags().stream().map(ProfileEntry::getName).collect(Collectors.toList());
		assertTrue(!names(company, R.id.coreskill).isEmpty() && skills.containsAll(names(company, R.id.coreskill)));
		assertEquals(View.GONE, company.findViewById(R.id.company).getVisibility()); // the company-wide ranking

		// Picking the whole company hides the in/out section, restores the ranking, and brings
		// back the saved schools and salary.
		pick(company, "全公司");
		waitFor(() -> !company.findViewById(R.id.detail_filtername).isShown());
		assertEquals(View.GONE, company.findViewById(R.id.jobtitleinout).getVisibility());
		assertEquals(View.VISIBLE, company.findViewById(R.id.company).getVisibility());
		assertEquals(schools, names(company, R.id.school));
		assertEquals(salary, text(company, R.id.salary));
	}

	/** The filter button, then the menu's row of this name. */
	static void pick(TagDetailActivity page, String name) throws InterruptedException {
		// Opens the sliding menu, waits until it shows, and clicks every row with this name;
		// nothing happens if no row matches.
		page.findViewById(R.id.detail_filter).performClick();
		waitFor(() -> page.getSlidingMenu().isMenuShowing());
		ViewGroup menu = view(page, R.id.detail_filter_list);
		for (int i = 0; i < menu.getChildCount(); i++) {
			TextView row = menu.getChildAt(i).findViewById(R.id.barname);
			if (row != null && row.getText().toString().equals(name)) menu.getChildAt(i).performClick();
		}
	}

	/** The names a group of squares, tags or bars shows. */
	static List<String> names(Activity a, int id) {
		// Reads names by widget kind like rows(), and for bar groups skips children with no bar
		// name view.
		List<String> names = new ArrayList<>();
		View v = a.findViewById(id);
		if (v instanceof NewSquareViewGroup)
			for (NewSquareView square : ((NewSquareViewGroup) v).getViewList()) names.add(square.getData().getText());
		else if (v instanceof SmallTagViewGroup)
			for (TagView tag : ((SmallTagViewGroup) v).getData()) names.add(tag.getData().getName());
		else
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView name = ((ViewGroup) v).getChildAt(i).findViewById(R.id.barname);
				if (name != null) names.add(name.getText().toString());
			}
		return names;
	}

	static List<String> first5(List<? extends BaseItem> items) {
		// Keeps at most five names, as the screen blocks are compared; shorter lists stay whole.
		return items.stream().map(BaseItem::getName).limit(5).collect(Collectors.toList());
	}

	@Test
	public void tappingSquaresBarsAndTagsOpensTheirPages() throws Exception {
		TagDetailActivity company = page(() -> TagNavigator.openCompany("阿里巴巴"));
		// The first bar's label is the name the opened page must receive.
		View bar = ((ViewGroup) company.findViewById(R.id.company)).getChildAt(0);
		bar.performClick();
		opens(1177, ((TextView) bar.findViewById(R.id.barname)).getText().toString());
		View schoolBar = ((ViewGroup) company.findViewById(R.id.school)).getChildAt(0);
		schoolBar.performClick();
		opens(1179, ((TextView) schoolBar.findViewById(R.id.barname)).getText().toString());
		NewSquareView in = first(company, R.id.company_companyin);
		tap(in);
		opens(1177, in.getData().getText());

		TagDetailActivity both = page(() -> tap(square(company, R.id.company_jobtitle, "软件工程师")));
		NewSquareView next = first(both, R.id.jobtitleout);
		tap(next);
		// The combined page opens kind 1756, named by the company, a space, and the square's text.
		opens(1756, "阿里巴巴 " + next.getData().getText());

		TagDetailActivity jobTitle = page(() -> TagNavigator.openJobTitle("软件工程师"));
		NewSquareView out = first(jobTitle, R.id.jobtitleout);
		tap(out);
		opens(1176, out.getData().getText());
	}

	@Test
	public void followAndWantMarksCountAreStoredListedAndReachTheServer() throws Exception {
		// Counts are read before the page opens, so later checks are relative and do not depend on
		// earlier runs against the same server.
		StatInfo before = stat("京东", 1177);
		TagDetailActivity page = page(() -> TagNavigator.openCompany("京东"));
		ClickableWithCountView follow = view(page, R.id.follow), wanna = view(page, R.id.wanna);
		// Waits until both counters load the server's numbers.
		waitFor(() -> follow.getCount() == before.getFollowCount() && wanna.getCount() == before.getWannaCount());
		assertFalse(follow.getOn() || wanna.getOn());

		// The toggle and count change at once, without waiting for any server reply.
		follow.performClick();
		assertTrue(follow.getOn());
		assertEquals(before.getFollowCount() + 1, follow.getCount());
		assertEquals("关注  京东", toast(page));
		wanna.performClick();
		assertEquals(before.getWannaCount() + 1, wanna.getCount());
		assertEquals("想去  京东", toast(page));

		// A second detail page for the same company shows both marks already on.
		TagDetailActivity again = page(() -> TagNavigator.openCompany("京东"));
		assertTrue(((ClickableWithCountView) view(again, R.id.follow)).getOn() && ((ClickableWithCountView) view(again, R.id.wanna)).getOn());

		// Two backs close both detail pages, leaving the home screen in front for the tile tap.
		back();
		back();
		openTile(4);
		MyListActivity mine = start(MyListActivity.class, started());
		mine.findViewById(R.id.mywanna).performClick();
		TagListActivity wants = start(TagListActivity.class, started());
		assertEquals("我想去", text(wants, R.id.title));
		row(view(wants, R.id.lv_main), R.id.name, "京东");
		back();
		mine.findViewById(R.id.myfollow).performClick();
		TagListActivity follows = start(TagListActivity.class, started());
		assertEquals("我关注", text(follows, R.id.title));
		ClickableWithCountView rowFollow = row(view(follows, R.id.lv_main), R.id.name, "京东").findViewById(R.id.follow);
		assertTrue(rowFollow.getOn());
		// Unfollowing from the list row toggles it off and shows the cancel toast.
		rowFollow.performClick();
		assertFalse(rowFollow.getOn());
		assertEquals("取消关注  京东", toast(follows));
		back();

		// the upload queue sends the marks in order, within its minute: follow saved, want saved, follow deleted
		waitFor(90, () -> stat("京东", 1177).getWannaCount() == before.getWannaCount() + 1
				&& stat("京东", 1177).getFollowCount() == before.getFollowCount());
		// the visits went out with them
		mine.findViewById(R.id.myvisit).performClick();
		// The visits list must also contain the company opened above.
		TagListActivity visited = start(TagListActivity.class, started());
		assertEquals("最常访问", text(visited, R.id.title));
		row(view(visited, R.id.lv_main), R.id.name, "京东");
		back();
		mine.findViewById(R.id.mycompetence).performClick();
		// The profile screen is only checked by class, not pushed, since nothing after uses it.
		assertEquals(ProfileActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void pkShowsTheServerScoreByButtonAndShakeAndSharesIt() throws Exception {
		// Adds an accelerometer to the shadow sensor manager so the job-title page can register
		// its shake listener.
		shadowOf(AppUtils.getSensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// PK needs a logged-in user, as the logged-out test below shows.
		SessionManager.fetchSession("13800000000", "123456", true, null);
		waitFor(() -> ProfileStore.isLoggedIn() && ProfileStore.getProfile() != null);
		// The finally block logs off even when an assert fails, so later tests start anonymous.
		try {
			TagDetailActivity company = page(() -> TagNavigator.openCompany("阿里巴巴"));
			company.findViewById(R.id.compare).performClick();
			// The popup is read from the static AppUtils.tipWindow.
			View dialog = AppUtils.tipWindow.getContentView();
			TextView score = dialog.findViewById(R.id.score);
			assertEquals("我超越\"阿里巴巴\"", ((TextView) dialog.findViewById(R.id.score_name)).getText().toString());
			// Waits until the placeholder text gives way to a computed score.
			waitFor(() -> !score.getText().toString().equals("计算中…"));
			int id = DataCodec.parseOrderInfo(get(AppUtils.getString(R.string.JSON_SUBURL_GETCOMPANYINFO) + AppUtils.encodeUrlPart("阿里巴巴"))).getId();
			// The shown score must equal the server's company score as percent() formats it.
			assertEquals(percent(get(AppUtils.getString(R.string.JSON_SUBURL_GETSCORE_BY_COMPANY) + id)), score.getText().toString());

			dialog.findViewById(R.id.sharetowxf).performClick();
			assertEquals(0, StandInWXAPI.lastRequest.c);
			// The shared page URL carries the encoded score name and the score text as query
			// parameters.
			assertEquals(AppUtils.getString(R.string.HOME_URL) + "pk_share.html?score_name=" + AppUtils.encodeUrlPart("我超越\"阿里巴巴\"")
					+ "&score=" + score.getText(), StandInWXAPI.lastRequest.b.mediaObject.webpageUrl);
			assertEquals("来职场，比比你的竞争力", StandInWXAPI.lastRequest.b.title);
			dialog.findViewById(R.id.sharetowx).performClick();
			assertEquals(1, StandInWXAPI.lastRequest.c);
			// The title ends with the score and a percent sign, for example "80.00%".
			assertEquals("我超越\"阿里巴巴\"" + score.getText() + "%", StandInWXAPI.lastRequest.b.title);
			// Dismissed first, so the popup read after the shake is a new one.
			AppUtils.tipWindow.dismiss();

			TagDetailActivity jobTitle = page(() -> TagNavigator.openJobTitle("软件工程师"));
			// the page hands its shake listener to the activity, which registers it with the sensor manager
			SensorEventListener shake = (SensorEventListener) jobTitle.findViewById(R.id.frameContent).getTag(R.id.ID_SensorEventListener);
			// Registration is checked before a reading is fed to the listener.
			assertTrue(shadowOf(AppUtils.getSensorManager()).hasListener(shake));
			// The reading goes straight to the listener; a popup appearing afterwards shows the
			// shake was handled.
			shake.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(AppUtils.getSensorManager().getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
					.setValues(new float[] { 3, 20, 9 }).build());
			View shaken = AppUtils.tipWindow.getContentView();
			TextView shakenScore = shaken.findViewById(R.id.score);
			waitFor(() -> !shakenScore.getText().toString().equals("计算中…"));
			// The job-title id comes from the server's job-title page reply.
			int jobTitleId = DataCodec.parsePaymentInfo(get(AppUtils.getString(R.string.JSON_SUBURL_GETJOBTITLEINFO) + AppUtils.encodeUrlPart("软件工程师"))).getId();
			assertEquals(percent(get(AppUtils.getString(R.string.JSON_SUBURL_GETSCORE_BY_JOBTITLE) + jobTitleId)), shakenScore.getText().toString());
			AppUtils.tipWindow.dismiss();
		} finally {
			// Returns to the anonymous account for the next test.
			logOff();
		}
	}

	@Test
	public void pkAsksALoggedOutUserToLogIn() throws Exception {
		TagDetailActivity page = page(() -> TagNavigator.openJobTitle("软件工程师"));
		page.findViewById(R.id.compare).performClick();
		View dialog = AppUtils.tipWindow.getContentView();
		assertEquals("登录后才能和它比一比", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.loginBtn).performClick();
		// The login button closes the popup and clears the static field before starting the
		// profile screen.
		assertNull(AppUtils.tipWindow);
		assertEquals(ProfileActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void topicsListPagesAndOpensItsTagList() throws Exception {
		openTile(1);
		AggrListActivity topics = start(AggrListActivity.class, started());
		ListView list = view(topics, R.id.lv_main_aggrinfo);
		View topic = row(list, R.id.aggrTitle, "最抢手的技能"); // the newest first
		assertEquals(4, TestHelper.rows(list)); // all the server's topics, on one page
		// The click goes through the list's item listener, which opens the topic's tag list.
		click(list, topic);
		TagListActivity tags = start(TagListActivity.class, started());
		assertEquals("最抢手的技能", text(tags, R.id.title));
		assertEquals("这些技能的人去了哪里、做什么。", text(tags, R.id.aggr_description));
		ListView tagList = view(tags, R.id.lv_main);
		// Waiting on one row shows the list has filled before the other row is tapped.
		row(tagList, R.id.name, "机器学习");
		click(tagList, row(tagList, R.id.name, "Python"));
		// A tag in a topic list opens kind 9.
		opens(9, "Python");
	}

	@Test
	public void newsShowsTheUpdatesSinceTheLastVisitAndTheCachedFeedFirst() throws Exception {
		ProfileStore.putStringSetting("main_last_update_time", null); // the settings outlive a test in this JVM
		openTile(3);
		NewsListActivity news = start(NewsListActivity.class, started());
		assertEquals("动态", text(news, R.id.title));
		ListView list = view(news, R.id.lv_main);
		// Waits for both adapter rows and laid-out children, since getChildAt(0) below needs a
		// child view.
		waitFor(() -> TestHelper.rows(list) > 0 && list.getChildCount() > 0);
		TextView first = list.getChildAt(0).findViewById(R.id.name);
		assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.adding_content)).getText().toString().startsWith("新增"));
		click(list, list.getChildAt(0));
		// The name view carries the tag kind as its tag, and the opened page must receive that
		// kind and name.
		opens((Integer) first.getTag(), first.getText().toString());
		// Saved before leaving, for comparison on the next visit.
		int shown = list.getAdapter().getCount();
		back();

		openTile(3);
		NewsListActivity again = start(NewsListActivity.class, started());
		ListView cached = view(again, R.id.lv_main);
		assertEquals(shown, cached.getAdapter().getCount()); // the cached feed, before any reply
		// About two seconds of looper time for any late reply to arrive.
		for (int i = 0; i < 20; i++)
			idle();
		assertEquals(shown, cached.getAdapter().getCount()); // nothing new since the last visit
	}

	@Test
	@Config(qualifiers = "w360dp-h800dp")
	public void firstUseTipsShowOnceAndNotWhileTheScreenIsTouched() throws Exception {
		// The two tip keys the page shows in turn, each at most once.
		String[] tips = { "tipAddSkill", "tipClickJobtitle" };
		for (String tip : tips)
			ProfileStore.putIntSetting(tip, 0); // the settings outlive a test in this JVM
		TagNavigator.openJobTitle("软件工程师");
		// Started without page(), so the touch can begin before the content shows.
		TagDetailActivity touched = start(TagDetailActivity.class, started());
		long now = SystemClock.uptimeMillis();
		// The finger stays down through the whole load, so no tip should appear while it lasts.
		touched.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
		waitFor(() -> touched.findViewById(R.id.frameContent).getVisibility() == View.VISIBLE);
		for (int i = 0; i < 10; i++)
			idle();
		// No tip appears while the touch is held.
		assertNull(AppUtils.tipWindow);
		// Releases the touch with the same event times; this page stays on the stack underneath
		// the ones that follow.
		touched.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));

		// Each reopening shows the next tip, its setting changes from 0 to 1, and the close button
		// clears the static popup.
		for (String tip : tips) {
			page(() -> TagNavigator.openJobTitle("软件工程师"));
			waitFor(() -> AppUtils.tipWindow != null);
			assertEquals(1, ProfileStore.getIntSetting(tip, 0));
			AppUtils.tipWindow.getContentView().findViewById(R.id.closeBtn).performClick();
			assertNull(AppUtils.tipWindow);
		}
		// A third opening finds both tips already used.
		page(() -> TagNavigator.openJobTitle("软件工程师"));
		for (int i = 0; i < 10; i++)
			idle();
		assertNull(AppUtils.tipWindow); // each shown once
		assertEquals(1, ProfileStore.getIntSetting("tipAddSkill", 0));
	}
}
