package com.dorrivel.android;

import static com.dorrivel.android.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.FavoriteChecker;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.ResponseCache;
import com.dorrivel.android.tools.ResultCallback;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.TagInfo;

/**
 * The rules the detail and list pages rest on: the PK score and the follow / want marks read back.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailRulesTest {
	ZJZBActivity home;

	@Before
	public void startApp() throws Exception {
		TestServer.start();
		// The popup would otherwise still be held from an earlier test's screen.
		AppUtils.tipWindow = null; // a popup left open by an earlier test's screen
		home = Robolectric.buildActivity(ZJZBActivity.class).setup().get();
	}

	static String text(View dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The reply goes into a PK popup; the score is out of 30 and shown as a percentage. */
	@Test
	public void scoreShowsOutOfThirtyAsAPercentageOrSaysWhyNot() {
		JobTitleView jobTitle = new JobTitleView(home);
		JobTitleDetailPage company = new JobTitleDetailPage(home);
		// The score is out of 30 and not capped: 15 gives 50.00, 36 gives 120.00 and 7.5 gives
		// 25.00. An empty reply and a 500 status each show their own message.
		String[][] cases = { { "200", "{\"a\":15}", "50.00" }, { "200", "{\"a\":36}", "120.00" }, { "200", "{\"a\":7.5}", "25.00" },
				{ "200", "", "没算出来" }, { "500", null, "网络不给力，请稍后再试" } };
		for (String[] c : cases) {
			for (BaseDetailPage page : new BaseDetailPage[] { jobTitle, company }) {
				page.popupView = View.inflate(home, R.layout.user_compare_dialog, null);
				// Hidden first, so the check below proves the callback made it visible.
				page.popupView.findViewById(R.id.score_ratio).setVisibility(View.GONE);
				// Each page type has its own callback class, and both must give the same result
				// for every case.
				ResultCallback callback = page == jobTitle ? new ScoreCallback(jobTitle) : new ScoreLoadCallback(company);
				callback.onResult(c[1], null, Integer.parseInt(c[0]));
				assertEquals(c[2], text(page.popupView, R.id.score));
				// Every percentage here ends in "0" and neither message does, so this tells scored
				// cases from the rest.
				boolean scored = c[2].endsWith("0");
				assertEquals(scored, page.popupView.findViewById(R.id.score_ratio).getVisibility() == View.VISIBLE);
				assertEquals(scored, page.popupView.findViewById(R.id.shareToView).getVisibility() == View.VISIBLE);
			}
		}
	}

	/** A square's name too wide for it is split, at most one piece for each character. */
	@Test
	public void aShortNameTooWideForItsSquareSplitsByCharacters() {
		Paint paint = new Paint();
		// With a width of 0 nothing fits, so each Chinese character becomes its own piece.
		assertEquals(Arrays.asList("腾", "讯"), AppUtils.splitTextToFit("腾讯", 0, paint));
		assertEquals(Arrays.asList("IBM", "中"), AppUtils.splitTextToFit("IBM中", 0, paint)); // a latin word is kept whole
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
		// Adding the same mark a second time must leave one entry, as the count below checks.
		ProfileStore.addFollowTag(1177, name, 1218); // once only
		ProfileStore.removeFollowTag(1177, name, 1217);
		assertFalse(FavoriteChecker.isSaved(name, 1177));
		assertTrue(FavoriteChecker.isLiked(name, 1177));
		long likes = ProfileStore.getAnonymousProfile().getFavorites().stream().filter(t -> t.getName().equals(name)).count();
		assertEquals(1, likes);

		String stored = AppUtils.getString(R.string.JSON_URL) + AppUtils.getString(R.string.JSON_SUBURL_UP_GETANONYMOUS);
		// The stored profile is written later than the in-memory one. A read or parse that fails
		// before it is written counts as "not yet".
		waitFor(() -> {
			try {
				List<TagInfo> favorites = DataCodec.parseAnonymousData(ResponseCache.read(stored, true)).getFavorites();
				return favorites.contains(new TagInfo(name, null, 1177, 1218)) && !favorites.contains(new TagInfo(name, null, 1177, 1217)); // the last write, not one before it
			} catch (Exception notYet) {
				return false;
			}
		});
	}
}
