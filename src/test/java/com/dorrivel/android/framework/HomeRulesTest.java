package com.dorrivel.android.framework;

import static com.dorrivel.android.TestHelper.field;
import static com.dorrivel.android.TestHelper.idle;
import static com.dorrivel.android.TestHelper.rows;
import static com.dorrivel.android.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.TestServer;
import com.dorrivel.android.ZJZBActivity;
import com.dorrivel.android.controls.TagData;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.ResponseCache;
import com.dorrivel.android.tools.SessionManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.StringArrayData;

/**
 * The rules the home and search jobs rest on: the top lists' paging, search tip and cache, the ads'
 * fallback, and the limit of the page stack.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
	@Before
	public void server() throws Exception {
		TestServer.start();
	}

	@Test
	public void topListLoadsPagesAtItsEndUntilAShortOne() throws Exception {
		// Back to 0 so the tip can show again in this test.
		ProfileStore.putIntSetting("tipSearchMore", 0); // the settings outlive a test in this JVM
		AppUtils.tipWindow = null; // a popup left open by an earlier test's screen
		// no saved list, so the first ten rows are the server's first page
		ResponseCache.scheduleDelete(ResponseCache.topCompany);
		waitFor(() -> saved(ResponseCache.topCompany).isEmpty());
		CompanyActivity screen = Robolectric.buildActivity(CompanyActivity.class).setup().get();
		ListView top = (ListView) screen.findViewById(R.id.top10_list);
		// The loading footer is the parent view of its text.
		View loadingMore = (View) top.findViewById(R.id.loadingText).getParent();
		waitFor(() -> rows(top) >= 10);
		idle(Duration.ofSeconds(6)); // the end is watched from 5 s after the fill

		scrollToEnd(top);
		// the next page holds the seed's other companies: fewer than a page
		waitFor(() -> rows(top) > 10);
		int all = rows(top);
		// A page short of ten tells the list there is no more.
		assertTrue(all < 20);
		assertEquals(View.GONE, loadingMore.getVisibility());
		assertNull(AppUtils.tipWindow);

		scrollToEnd(top);
		assertEquals(View.GONE, loadingMore.getVisibility());
		// Real and looper time for any further request to show up. The row count must not change.
		Thread.sleep(500);
		idle(Duration.ofMillis(500));
		assertEquals(all, rows(top));
		// the end after the last page offers the search tip, once
		assertTrue(AppUtils.tipWindow != null && AppUtils.tipWindow.isShowing());
		AppUtils.tipWindow.getContentView().findViewById(R.id.closeBtn).performClick();
		scrollToEnd(top);
		idle(Duration.ofSeconds(1));
		assertNull(AppUtils.tipWindow);
		// The setting records that the tip was shown, so it is not offered again.
		assertEquals(1, ProfileStore.getIntSetting("tipSearchMore", 0));
	}

	@Test
	public void topListShowsTheListSavedLastTimeAtOnceThenTheServersWhichItSaves() throws Exception {
		ResponseCache.writeCache(ResponseCache.topSchool,
				DataCodec.encode(new StringArrayData(new ArrayList<String>(Arrays.asList("旧大学")))));
		// Writing is not immediate either, so the test waits until the saved list reads back.
		waitFor(() -> saved(ResponseCache.topSchool).contains("旧大学"));
		SchoolActivity screen = Robolectric.buildActivity(SchoolActivity.class).setup().get();
		ListView top = (ListView) screen.findViewById(R.id.top10_list);
		// the top list is set up 3 s after the screen opens: the saved list shows at once, before
		// anything else on the main thread, so before the server's reply
		idle(Duration.ofMillis(2999));
		shadowOf(Looper.getMainLooper()).runToNextTask();
		assertEquals(1, rows(top));
		assertEquals("旧大学", label(top, 0));

		waitFor(() -> rows(top) == 10);
		// The server's list replaces the saved one.
		waitFor(() -> !saved(ResponseCache.topSchool).contains("旧大学"));
		assertTrue(saved(ResponseCache.topSchool).contains(label(top, 0)));
	}

	@Test
	public void topListWithASavedListItCannotReadStillLoadsPagesAtItsEnd() throws Exception {
		ResponseCache.writeCache(ResponseCache.topCompany, "{\"stringList\":[\"旧公司\"]}"); // no la list
		waitFor(() -> saved(ResponseCache.topCompany).contains("旧公司"));
		CompanyActivity screen = Robolectric.buildActivity(CompanyActivity.class).setup().get();
		ListView top = (ListView) screen.findViewById(R.id.top10_list);
		waitFor(() -> rows(top) >= 10);
		scrollToEnd(top);
		waitFor(() -> rows(top) > 10);
	}

	@Test
	public void aFailedAdLoadKeepsTheAdsShownAndFallsBackToThePlaceholderOnlyWithoutAny() throws Exception {
		MainHomeFragment home = homeWithTheServersAds();

		// status 1: the request failed
		new AdsLoadCallback(home).onResult(null, null, 1);
		// A failed load keeps the three ads from the server.
		assertEquals(3, MainHomeFragment.adItems.length);

		// as on a first start, before any ads are known
		MainHomeFragment.adItems = null;
		new AdsLoadCallback(home).onResult(null, null, 1);
		idle(Duration.ofMillis(100));
		// A single placeholder page. With ads, the pager holds 1000 pages per ad: three give 3000
		// and two give 2000.
		assertEquals(1, home.adPager.getAdapter().getCount());
		TextView name = (TextView) home.adPager.findViewById(R.id.adsName);
		assertEquals(home.getString(R.string.ads_default_name), name.getText().toString());
		// it has no link to open
		assertFalse(((android.view.View) name.getParent()).hasOnClickListeners());
	}

	/** The home screen started with no ads known, so the server's reply is seen arriving; its three ads are in. */
	static MainHomeFragment homeWithTheServersAds() throws InterruptedException {
		ResponseCache.scheduleDelete(ResponseCache.homeAds);
		waitFor(() -> saved(ResponseCache.homeAds).isEmpty());
		MainHomeFragment.adItems = null;
		ZJZBActivity activity = Robolectric.buildActivity(ZJZBActivity.class).setup().get();
		MainHomeFragment home = (MainHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
		waitFor(() -> home.adPager.getAdapter().getCount() == 3000);
		return home;
	}

	@Test
	public void twoAdsShowTheCurrentPageAndBothBesideIt() throws Exception {
		MainHomeFragment home = homeWithTheServersAds(); // its three are in when the two below come

		new AdsLoadCallback(home).onResult("[{\"a\":\"甲\",\"c\":0},{\"a\":\"乙\",\"c\":0}]", null, 200);
		idle(Duration.ofMillis(100));
		assertEquals(2000, home.adPager.getAdapter().getCount());
		// Stays, goes back one, then forward twice, so the pages on both sides of the start are
		// checked.
		for (int swipe : new int[] { 0, -1, 1, 1 }) {
			home.adPager.setCurrentItem(home.adPager.getCurrentItem() + swipe, true);
			idle(Duration.ofMillis(600));
			// the shown page and both beside it hold an ad each
			assertEquals(3, home.adPager.getChildCount());
			Set<String> shown = new HashSet<String>();
			for (int i = 0; i < home.adPager.getChildCount(); i++) {
				TextView name = (TextView) home.adPager.getChildAt(i).findViewById(R.id.adsName);
				// A page with no ad name adds null, which makes the set comparison fail.
				shown.add(name == null ? null : name.getText().toString());
			}
			// Three pages hold the two ads, so one ad shows twice.
			assertEquals(new HashSet<String>(Arrays.asList("甲", "乙")), shown);
		}
		// The delete is scheduled so the next start of the home screen sees the seed's three ads.
		ResponseCache.scheduleDelete(ResponseCache.homeAds); // the seed's three again on the next start
	}

	@Test
	public void homeAndSearchScreensAndTheirSearchViewsTakeTheirSessionListenersAwayWhenDestroyed() throws Exception {
		long before = ours();
		ActivityController<ZJZBActivity> home = Robolectric.buildActivity(ZJZBActivity.class).setup();
		ActivityController<CompanyActivity> search = Robolectric.buildActivity(CompanyActivity.class).setup();
		// Two screens, each adding its own listener and its search view's.
		assertEquals(before + 4, ours()); // each screen's own and its search view's
		search.pause().stop().destroy();
		home.pause().stop().destroy();
		// Destroying both takes all four away again.
		assertEquals(before, ours());
	}

	/** The session listeners of the home screen, the search screens and their search views. */
	static long ours() {
		List<?> listeners = (List<?>) field(SessionManager.class, "listeners");
		// A missing list counts as 0. SearchClearCallback is matched by its simple name.
		return listeners == null ? 0 : listeners.stream().filter(l -> l instanceof BadgeRefreshCallback || l instanceof RefreshCallback
				|| l.getClass().getSimpleName().equals("SearchClearCallback")).count();
	}

	@Test
	public void thePageStackKeepsElevenPagesAndFinishesTheOldest() {
		// The stack is static and outlives other tests' pages, so it is cleared first.
		SwipeBackActivity.activityStack.clear();
		List<MyListActivity> pages = new ArrayList<MyListActivity>();
		for (int i = 0; i < 12; i++) {
			// create() alone is enough for a page to be on the stack.
			pages.add(Robolectric.buildActivity(MyListActivity.class).create().get());
		}
		// Twelve pages created, eleven kept. The oldest page is finished and dropped from the
		// front.
		assertEquals(11, SwipeBackActivity.activityStack.size());
		assertTrue(pages.get(0).isFinishing());
		assertFalse(pages.get(1).isFinishing());
		assertSame(pages.get(1), SwipeBackActivity.activityStack.getFirst());
	}

	static String label(ListView list, int row) {
		return ((TagData) list.getAdapter().getItem(row)).label;
	}

	static String saved(String key) {
		try {
			String text = ResponseCache.read(key, true);
			// A missing entry reads as "", so contains and isEmpty work on it.
			return text == null ? "" : text;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A fling to the list's last row. */
	static void scrollToEnd(ListView list) {
		// Selects the last row, counting footers, then lets the list react.
		list.setSelection(list.getAdapter().getCount() - 1);
		idle(Duration.ofMillis(50));
	}
}
