package com.dorrivel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivel.android.framework.CompanyActivity;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.FavoriteChecker;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.ResponseCache;
import com.dorrivel.android.tools.ResultCallback;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.TagInfo;

/**
 * The rules the detail and list pages rest on: the PK score, the follow / want marks read back,
 * the end of a top list, and when a tip window may open.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailRulesTest {
	ZJZBActivity home;

	@Before
	public void startApp() throws Exception {
		TestServer.start();
		AppUtils.tipWindow = null; // a popup left open by an earlier test's screen
		home = Robolectric.buildActivity(ZJZBActivity.class).setup().get();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
		}
		assertTrue(done.getAsBoolean());
	}

	static String text(View dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The reply goes into a PK popup; the score is out of 30 and shown as a percentage. */
	@Test
	public void scoreShowsOutOfThirtyAsAPercentageOrSaysWhyNot() {
		JobTitleView jobTitle = new JobTitleView(home);
		JobTitleDetailPage company = new JobTitleDetailPage(home);
		String[][] cases = { { "200", "{\"a\":15}", "50.00" }, { "200", "{\"a\":36}", "120.00" }, { "200", "{\"a\":7.5}", "25.00" },
				{ "200", "", "没算出来" }, { "500", null, "网络不给力，请稍后再试" } };
		for (String[] c : cases) {
			for (BaseDetailPage page : new BaseDetailPage[] { jobTitle, company }) {
				page.popupView = View.inflate(home, R.layout.user_compare_dialog, null);
				page.popupView.findViewById(R.id.score_ratio).setVisibility(View.GONE);
				ResultCallback callback = page == jobTitle ? new ScoreCallback(jobTitle) : new ScoreLoadCallback(company);
				callback.onResult(c[1], null, Integer.parseInt(c[0]));
				assertEquals(c[2], text(page.popupView, R.id.score));
				boolean scored = c[2].endsWith("0");
				assertEquals(scored, page.popupView.findViewById(R.id.score_ratio).getVisibility() == View.VISIBLE);
				assertEquals(scored, page.popupView.findViewById(R.id.shareToView).getVisibility() == View.VISIBLE);
			}
		}
	}

	/** A mark is found again by its name, type and kind, and from the stored device profile. */
	@Test
	public void marksReadBackByNameTypeAndKindAndFromTheStoredProfile() throws Exception {
		DetailJobsTest.logOff(); // the device's marks
		String name = "规则公司" + System.nanoTime();
		ProfileStore.addFollowTag(1177, name, 1217);
		assertTrue(FavoriteChecker.isSaved(name, 1177));
		assertFalse(FavoriteChecker.isLiked(name, 1177)); // another kind
		assertFalse(FavoriteChecker.isSaved(name, 1176)); // another type
		ProfileStore.addFollowTag(1177, name, 1218);
		ProfileStore.addFollowTag(1177, name, 1218); // once only
		ProfileStore.removeFollowTag(1177, name, 1217);
		assertFalse(FavoriteChecker.isSaved(name, 1177));
		assertTrue(FavoriteChecker.isLiked(name, 1177));
		long likes = ProfileStore.getAnonymousProfile().getFavorites().stream().filter(t -> t.getName().equals(name)).count();
		assertEquals(1, likes);

		String stored = AppUtils.getString2(R.string.JSON_URL) + AppUtils.getString2(R.string.JSON_SUBURL_UP_GETANONYMOUS);
		waitFor(() -> {
			try {
				String json = ResponseCache.read(stored, true);
				return DataCodec.parseAnonymousData(json).getFavorites().contains(new TagInfo(name, null, 1177, 1218));
			} catch (Exception notYet) {
				return false;
			}
		});
		assertFalse(DataCodec.parseAnonymousData(ResponseCache.read(stored, true)).getFavorites().contains(new TagInfo(name, null, 1177, 1217)));
	}

	/** At the end of a top list the next page loads; after the last (short) page the end offers the search tip, once. */
	@Test
	public void topListEndOffersTheSearchTipOnceAfterItsLastPage() throws Exception {
		ProfileStore.putIntSetting("tipSearchMore", 0); // the settings outlive a test in this JVM
		CompanyActivity search = Robolectric.buildActivity(CompanyActivity.class).setup().get();
		ListView top = (ListView) search.findViewById(R.id.top10_list);
		waitFor(() -> top.getVisibility() == View.VISIBLE && top.getAdapter().getCount() - top.getFooterViewsCount() == 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the end is watched from 5 s after the fill
		int firstPage = top.getAdapter().getCount();
		top.setSelection(firstPage - 1);
		waitFor(() -> top.getAdapter().getCount() > firstPage); // 13 companies: 10, then 3
		assertNull(AppUtils.tipWindow);
		for (int end = 0; end < 2; end++) {
			top.setSelection(top.getAdapter().getCount() - 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			if (end == 0) {
				assertTrue(AppUtils.tipWindow != null && AppUtils.tipWindow.isShowing());
				AppUtils.tipWindow.getContentView().findViewById(R.id.closeBtn).performClick();
			}
			assertEquals(1, ProfileStore.getIntSetting("tipSearchMore", 0));
		}
		assertNull(AppUtils.tipWindow);
	}

	/** A tip opens only on the top screen, at a shown anchor clear of the bars, when no tip is open and no finger is down. */
	@Test
	public void tipWindowOpensOnlyWhenItsGateIsOpen() throws Exception {
		View tile = home.findViewById(R.id.itemLayout).findViewWithTag(5), bar = home.findViewById(R.id.adsvp);
		assertFalse(AppUtils.showTipWindow(bar, R.layout.tip_add_skill, R.id.closeBtn, true, "rule", null)); // under the bars
		long now = SystemClock.uptimeMillis();
		home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 300, 0));
		assertFalse(AppUtils.showTipWindow(tile, R.layout.tip_add_skill, R.id.closeBtn, true, "rule", null));
		home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 300, 0));
		tile.setVisibility(View.INVISIBLE);
		assertFalse(AppUtils.showTipWindow(tile, R.layout.tip_add_skill, R.id.closeBtn, true, "rule", null));
		tile.setVisibility(View.VISIBLE);
		assertNull(AppUtils.tipWindow);

		assertTrue(AppUtils.showTipWindow(tile, R.layout.tip_add_skill, R.id.closeBtn, true, "rule", null));
		assertTrue(AppUtils.tipWindow.isShowing());
		assertFalse(AppUtils.showTipWindow(bar, R.layout.tip_add_skill, R.id.closeBtn, true, "rule", null, true)); // one at a time
		AppUtils.tipWindow.getContentView().findViewById(R.id.closeBtn).performClick();
		assertNull(AppUtils.tipWindow);
		assertTrue(AppUtils.showTipWindow(bar, R.layout.tip_add_skill, R.id.closeBtn, true, "rule", null, true)); // allowed there
		AppUtils.tipWindow.dismiss();

		ZJZBActivity other = Robolectric.buildActivity(ZJZBActivity.class).setup().get();
		assertFalse(AppUtils.showTipWindow(tile, R.layout.tip_add_skill, R.id.closeBtn, true, "rule", null)); // not on top
		assertTrue(AppUtils.showTipWindow(other.findViewById(R.id.itemLayout).findViewWithTag(5), R.layout.tip_add_skill, R.id.closeBtn,
				true, "rule", null));
		AppUtils.tipWindow.dismiss();
	}
}
