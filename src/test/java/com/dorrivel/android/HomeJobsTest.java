/*
 * Drives the home screen, side menu, search screens and navigation under Robolectric, with
 * TestServer started before every test. Each test builds activities as the launcher would and acts
 * through the helpers at the end: tapping, dragging, typing, submitting and pressing back. It then
 * checks views, stored settings, or the intent the app started. Robolectric does not run a started
 * activity by itself: next() takes the recorded intent and start() builds the activity that intent
 * names. Tests that start several screens pause 850 ms between starts.
 */
package com.dorrivel.android;

import static com.dorrivel.android.TestHelper.idle;
import static com.dorrivel.android.TestHelper.rows;
import static com.dorrivel.android.TestHelper.tap;
import static com.dorrivel.android.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivel.android.controls.IconBadgeView;
import com.dorrivel.android.controls.MySearchView;
import com.dorrivel.android.framework.AggrListActivity;
import com.dorrivel.android.framework.CompanyActivity;
import com.dorrivel.android.framework.JobTitleActivity;
import com.dorrivel.android.framework.MyListActivity;
import com.dorrivel.android.framework.NewsListActivity;
import com.dorrivel.android.framework.SchoolActivity;
import com.dorrivel.android.framework.SkillActivity;
import com.dorrivel.android.framework.TagDetailActivity;
import com.dorrivel.android.framework.profile.ProfileActivity;
import com.dorrivel.android.framework.setup.SetupActivity;
import com.dorrivel.android.people.PeopleListActivity;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.TagNavigator;
import com.dorrivel.android.tools.WebviewActivity;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.android.controller.ActivityController;

/**
 * Home screen, side menu, search screens and navigation, each from the launcher against the
 * replacement server: a user's taps and typing, then what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	/**
	 * Runs before every test and clears AppUtils.tipWindow, so a tip popup opened in an earlier
	 * test does not count as open in this one.
	 */
	@Before
	public void server() throws Exception {
		TestServer.start();
		AppUtils.tipWindow = null;
	}

	@Test
	public void adsComeFromTheServerScrollByThemselvesAndOpenTheirLink() throws Exception {
		ZJZBActivity home = launch();
		ViewPager pager = (ViewPager) home.findViewById(R.id.adsvp);
		// the seed's three ads, looped a thousand times
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3000);
		// Found only among the pager's children that are laid out now; adShowing throws if the
		// named ad is not one of them.
		View ad = adShowing(pager, "毕业季：看看学长们都去了哪里");

		int page = pager.getCurrentItem();
		// After five idle seconds the pager must have moved exactly one page, so a faster
		// auto-scroll would fail here by landing on page + 2.
		idle(Duration.ofSeconds(5));
		assertEquals(page + 1, pager.getCurrentItem());
		for (int swipe : new int[] { -1, -1, 1, 1, 1 }) { // the page shown and both beside it hold an ad each
			pager.setCurrentItem(pager.getCurrentItem() + swipe, true);
			// The 600 ms lets the smooth scroll settle before the children are read.
			idle(Duration.ofMillis(600));
			Set<String> shown = new HashSet<String>();
			for (int i = 0; i < pager.getChildCount(); i++) {
				TextView name = (TextView) pager.getChildAt(i).findViewById(R.id.adsName);
				// A child page without an adsName view adds null, which the assertFalse below
				// rejects.
				shown.add(name == null ? null : name.getText().toString());
			}
			// The set collapses repeats, so three entries means the shown page and its two
			// neighbours hold three different ads. With three ads looped, positions n-1, n and n+1
			// always map to distinct ones.
			assertEquals(3, shown.size());
			assertFalse(shown.contains(null));
		}

		// The ad view found before the auto-scroll and the swipes is clicked; its link and title
		// must reach the web screen.
		ad.performClick();
		Intent web = next(WebviewActivity.class);
		assertTrue(web.getStringExtra("url").endsWith("ad1.html"));
		assertEquals("毕业季：看看学长们都去了哪里", web.getStringExtra("title"));
	}

	@Test
	public void homeTilesOpenTheirScreens() throws Exception {
		ZJZBActivity home = launch();
		// The order must match the tiles' integer tags, 0 to 8, because tile menu is found by
		// findViewWithTag(menu).
		Class<?>[] screens = { ProfileActivity.class, AggrListActivity.class, PeopleListActivity.class,
				NewsListActivity.class, MyListActivity.class, CompanyActivity.class, JobTitleActivity.class,
				SchoolActivity.class, SkillActivity.class };
		for (int menu = 0; menu < screens.length; menu++) {
			tap(home.findViewById(R.id.itemLayout).findViewWithTag(menu));
			Intent opened = next(screens[menu]);
			// Only the first tile, the profile, passes guess as true.
			assertEquals(menu == 0, opened.getBooleanExtra("guess", false));
			assertEquals(menu >= 1 && menu <= 4, opened.hasExtra("TITLE"));
			// the app drops a second start from one screen within 800 ms
			Thread.sleep(850);
		}
	}

	@Test
	public void newBadgesFollowTheVersionsTheServerReports() throws Exception {
		// Waits until the client config fetched from the server reports a positive topics version,
		// so aggr - 1 below is a real stored value.
		waitFor(() -> ProfileStore.getClientConfig().getAggrVersion() > 0);
		int aggr = ProfileStore.getClientConfig().getAggrVersion();
		int people = ProfileStore.getClientConfig().getFamousPeopleVersion();
		// One below the server's version marks topics as new, while an equal people version leaves
		// tile 2 plain.
		ProfileStore.putIntSetting("newaggr", aggr - 1);
		ProfileStore.putIntSetting("newfamouspeople", people);
		// Home is built only after both settings are written, so its badges are judged against
		// them.
		ActivityController<ZJZBActivity> launched = Robolectric.buildActivity(ZJZBActivity.class).setup();
		ZJZBActivity home = launched.get();
		assertTrue(tile(home, 1).getNew());
		assertFalse(tile(home, 2).getNew());

		// the topics list, not scrolled, records the newest topic it showed; home follows on return
		tap(tile(home, 1));
		// The intent from tapping tile 1 builds the topics screen, and home is paused as it would
		// be when covered.
		ActivityController<AggrListActivity> topics = Robolectric.buildActivity(AggrListActivity.class, next(AggrListActivity.class));
		launched.pause();
		ListView list = (ListView) topics.setup().get().findViewById(R.id.lv_main_aggrinfo);
		waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.aggrTitle) != null);
		assertTrue(list.getLastVisiblePosition() < rows(list) - 1); // the last topic is not in view
		// Topics is torn down fully before home resumes, so the badge reflects whatever the list
		// recorded.
		topics.pause().stop().destroy();
		launched.resume();
		assertFalse(tile(home, 1).getNew());
	}

	@Test
	public void sideMenuOpensAndClosesByTheButtonAndByADrag() throws Exception {
		ZJZBActivity home = launch();
		View button = home.getSupportActionBar().getCustomView().findViewById(R.id.menu);
		button.performClick();
		// Gives the menu's slide animation time to finish before its state is read.
		idle(Duration.ofMillis(400));
		assertTrue(home.getSlidingMenu().isMenuShowing());
		assertTrue(home.findViewById(R.id.setup).isShown());
		button.performClick();
		idle(Duration.ofMillis(400));
		assertFalse(home.getSlidingMenu().isMenuShowing());

		// A drag from near the left edge to x = 250 opens the menu. The reverse drag from 300 to
		// 20 closes it.
		drag(home, 20, 250);
		idle(Duration.ofMillis(400));
		assertTrue(home.getSlidingMenu().isMenuShowing());
		drag(home, 300, 20);
		idle(Duration.ofMillis(400));
		assertFalse(home.getSlidingMenu().isMenuShowing());
		assertFalse(home.findViewById(R.id.setup).isShown());
	}

	@Test
	public void menuEntriesOpenSettingsAndMeAndShareTheApp() throws Exception {
		ZJZBActivity home = launch();
		home.findViewById(R.id.setup).performClick();
		next(SetupActivity.class);
		// Without this pause the second entry's start would fall inside the app's guard window,
		// and next() would find nothing.
		Thread.sleep(850);
		home.findViewById(R.id.me).performClick();
		next(ProfileActivity.class);

		home.findViewById(R.id.sharetowxf).performClick();
		// The two share entries are told apart by c, which is 0 for sharetowxf and 1 for
		// sharetowx.
		assertEquals(0, StandInWXAPI.lastRequest.c);
		assertEquals(home.getString(R.string.HOME_URL) + home.getString(R.string.WECHAT_SHARE),
				StandInWXAPI.lastRequest.b.mediaObject.webpageUrl);
		home.findViewById(R.id.sharetowx).performClick();
		assertEquals(1, StandInWXAPI.lastRequest.c);
	}

	@Test
	public void logonIconAndLogOffFollowTheLoginState() throws Exception {
		// Logged in before launch, so home starts in the logged-in state.
		ProfileStore.login("13800000000", "e14fcd72fc01736928c70c08a0328de5");
		ZJZBActivity home = launch();
		ImageView logon = (ImageView) home.getSupportActionBar().getCustomView().findViewById(R.id.logon);
		// getCreatedFromResId names the drawable resource the icon was set from.
		assertEquals(R.drawable.ic_logon, shadowOf(logon.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, home.findViewById(R.id.menuLogoff).getVisibility());

		home.findViewById(R.id.menuLogoff).performClick();
		// Log-off finishes asynchronously, so the test waits for the entry to hide before checking
		// the store and the icon.
		waitFor(() -> home.findViewById(R.id.menuLogoff).getVisibility() == View.GONE);
		assertFalse(ProfileStore.isLoggedIn());
		assertEquals(R.drawable.ic_logoff_w, shadowOf(logon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void searchScreensShowTopListTypeAheadBasicInfoAndDetailPage() throws Exception {
		ZJZBActivity home = launch();
		String[][] searches = { { "teng", "腾讯" }, { "ji shu jing", "技术经理" }, { "qing", "清华大学" }, { "java", "Java" } };
		for (int i = 0; i < searches.length; i++) {
			Thread.sleep(850);
			// Tags 5 to 8 are the company, job title, school and skill tiles, in the same order as
			// the searches array.
			tap(home.findViewById(R.id.itemLayout).findViewWithTag(5 + i));
			// null lets next() accept whichever search screen the tile opened.
			Activity screen = start(next(null));
			ListView top = (ListView) screen.findViewById(R.id.top10_list);
			// The top-ten list must be shown with ten rows before anything is typed.
			waitFor(() -> top.isShown() && rows(top) == 10);

			MySearchView search = searchView(screen);
			search.getEditText().setText(searches[i][0]);
			ListView results = (ListView) screen.findViewById(R.id.sr_result_list);
			// Typing must replace the top list with at least one result row.
			waitFor(() -> results.isShown() && !top.isShown() && rows(results) > 0);
			View row = results.getChildAt(0);
			assertEquals(searches[i][1], ((TextView) row.findViewById(R.id.name)).getText().toString());

			results.performItemClick(row, 0, 0);
			View detailButton = row.findViewById(R.id.detailpage);
			// Clicking the row expands its basic info. The detail button is clicked only once it
			// has a listener, meaning the info has loaded.
			waitFor(() -> row.findViewById(R.id.basic_content).isShown() && detailButton.hasOnClickListeners());
			detailButton.performClick();
			Intent detail = next(TagDetailActivity.class);
			assertEquals(searches[i][1], detail.getStringExtra("tagName"));

			// Clearing the query must bring the top list back.
			search.getEditText().setText("");
			assertTrue(top.isShown());
			// Finishing the screen lets the next search start from a fresh one.
			screen.finish();
		}
	}

	@Test
	public void recentQueriesAreOfferedUnlessTheSettingSaysNoAndAChosenOneIsSearched() throws Exception {
		CompanyActivity screen = Robolectric.buildActivity(CompanyActivity.class).setup().get();
		// Marks the window visible before the field is used, as it would be on a shown screen.
		windowShown(screen);
		AutoCompleteTextView text = (AutoCompleteTextView) searchView(screen).getEditText();
		ProfileStore.putBooleanSetting("notSaveSearchRecent", true);
		// Submitted while the setting says not to save, so bai must not become a recent query.
		submit(text, "bai");
		ProfileStore.putBooleanSetting("notSaveSearchRecent", false);
		submit(text, "baidu");
		text.setText("ba");
		// Typing ba must offer exactly one suggestion, baidu, which proves bai was not stored.
		waitFor(() -> text.getAdapter().getCount() == 1);

		// Calls the listener directly to pick suggestion 0, as a tap on the dropdown would.
		text.getOnItemClickListener().onItemClick(null, null, 0, 0);
		ListView results = (ListView) screen.findViewById(R.id.sr_result_list);
		assertEquals("baidu", text.getText().toString());
		// a submitted search opens its first result
		waitFor(() -> rows(results) > 0 && results.getChildAt(0).findViewById(R.id.basic_content).isShown());
		assertEquals("百度", ((TextView) results.getChildAt(0).findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void swipeRightGoesBack() throws Exception {
		CompanyActivity screen = Robolectric.buildActivity(CompanyActivity.class).setup().get();
		// An 80 px drag leaves the screen open, while a 280 px drag finishes it; the threshold
		// lies between.
		drag(screen, 20, 100);
		assertFalse(screen.isFinishing());
		drag(screen, 20, 300);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void homeButtonClosesEveryPageAndBackFirstClosesAnOpenTip() throws Exception {
		// not logged in, the compare button opens the login tip
		ProfileStore.login(ProfileStore.loadDeviceId(), AppUtils.md5(ProfileStore.loadDeviceId()));
		CompanyActivity search = Robolectric.buildActivity(CompanyActivity.class).setup().get();
		TagDetailActivity detail = detailPage("腾讯");
		View compare = detail.findViewById(R.id.compare);
		waitFor(compare::isShown);
		compare.performClick();
		assertTrue(AppUtils.tipWindow.isShowing());
		// The first back dismisses the tip and clears tipWindow, while the page stays. Only the
		// second back finishes the page.
		pressBack(detail);
		assertNull(AppUtils.tipWindow);
		assertFalse(detail.isFinishing());
		pressBack(detail);
		assertTrue(detail.isFinishing());

		TagDetailActivity next = detailPage("百度");
		((TextView) next.getSupportActionBar().getCustomView().findViewById(R.id.menu1)).performClick();
		// The home button finishes the search screen below as well as the detail page.
		assertTrue(search.isFinishing());
		assertTrue(next.isFinishing());
	}

	// ---------------------------------------------------------------- the user's hands

	static ZJZBActivity launch() {
		// setup() takes the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(ZJZBActivity.class).setup().get();
	}

	static Activity start(Intent intent) {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) classOf(intent);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens a detail page as a tapped tag does, and lets its data arrive. */
	static TagDetailActivity detailPage(String company) throws Exception {
		// Keeps this start clear of the one before it.
		Thread.sleep(850);
		TagNavigator.openCompany(company);
		return (TagDetailActivity) start(next(TagDetailActivity.class));
	}

	static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into a test failure, so callers need no throws clause.
			throw new AssertionError(e);
		}
	}

	/** The activity the app started last, which must be of the given type (any when null). */
	static Intent next(Class<?> type) {
		// Reading a started intent removes it from the shadow's record, so each start can be
		// checked once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("nothing started", intent != null);
		if (type != null) {
			// Compares class names, since the intent carries only the component's name.
			assertEquals(type.getName(), intent.getComponent().getClassName());
		}
		return intent;
	}

	static MySearchView searchView(Activity screen) {
		// The screen must be a SherlockFragmentActivity, or this cast throws.
		return (MySearchView) ((com.actionbarsherlock.app.SherlockFragmentActivity) screen).getSupportActionBar()
				.getCustomView().findViewById(R.id.search);
	}

	/** Robolectric's window session never reports the window visible, as the window manager does. */
	static void windowShown(Activity activity) {
		// dispatchAppVisibility is hidden, so it is called on the decor view's ViewRootImpl by
		// reflection.
		ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
				ClassParameter.from(boolean.class, true));
		// Idles briefly so the visibility change is handled before the caller goes on.
		idle(Duration.ofMillis(50));
	}

	static IconBadgeView tile(ZJZBActivity home, int menu) {
		return (IconBadgeView) home.findViewById(R.id.itemLayout).findViewWithTag(menu);
	}

	static View adShowing(ViewPager pager, String name) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView page = (TextView) pager.getChildAt(i).findViewById(R.id.adsName);
			if (page != null && name.equals(page.getText().toString())) {
				// Returns the name view's parent, the view the ad's click is taken from.
				return (View) page.getParent();
			}
		}
		throw new AssertionError("no ad " + name);
	}

	static void submit(TextView text, String query) throws Exception {
		text.setText(query);
		// Acts as the keyboard's search key. The 200 ms idle after it lets the submission be
		// handled.
		text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle(Duration.ofMillis(200));
	}

	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Both down and up are sent, as a real key press delivers them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** A finger drawn across the screen from x0 to x1 in a tenth of a second. */
	static void drag(Activity activity, float x0, float x1) {
		// y stays fixed at 300, so only x changes.
		float y = 300;
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves, 10 ms apart, each one tenth of the way. For 20 to 250, x goes 43, 66, …,
			// 250, ending 100 ms after the down event.
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
		}
		// The finger lifts at x1, 110 ms after it went down.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y, 0));
	}
}
