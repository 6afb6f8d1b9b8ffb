package com.dorrivel.android.people;

import static com.dorrivel.android.TestHelper.tap;
import static com.dorrivel.android.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.TestHelper;
import com.dorrivel.android.TestServer;
import com.dorrivel.android.ZJZBActivity;
import com.dorrivel.android.controls.ArrowPopupWindow;
import com.dorrivel.android.controls.ResumeLineView;
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.controls.TagView;
import com.dorrivel.android.framework.SwipeBackActivity;
import com.dorrivel.android.tools.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ResumeData;
import unnamed.ResumeEntry;

/**
 * Famous people, a person's experience and tags, from the home tile against the replacement
 * server (its seed: six famous people; 韩志坚 with a birth, an army and a founding entry, 林远舟 with a
 * school and three skills); then the
 * time-line and row rules they rest on. Native graphics, so that a logo is decoded and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

	/**
	 * The server is started before every test, not once for the class, so each test gets a server
	 * begun after Robolectric's set-up.
	 */
	@Before // not @BeforeClass: the server's TLS must start after Robolectric installs its provider
	public void server() throws Exception {
		TestServer.start();
	}

	@Test
	public void peopleTileListsTheFamousNewestFirstWithPhotosAndATapOpensOne() throws Exception {
		ListView list = openList();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < TestHelper.rows(list); i++) {
			names.add(text(list.getChildAt(i), R.id.peopleName));
		}
		assertEquals(list.getContext().getString(R.string.home_people), title((SwipeBackActivity) list.getContext()));
		// The list shows the seed's six people in this fixed order; names are read from the row
		// views the list has laid out.
		assertEquals(Arrays.asList("苏明哲", "韩志坚", "陆晨光", "顾文博", "沈一帆", "林远舟"), names); // by serial
		// The row views line up with the name order above, so index 1 is 韩志坚 and index 0 is 苏明哲.
		View han = list.getChildAt(1), su = list.getChildAt(0);
		assertEquals("通信设备公司创始人", text(han, R.id.peopleDescription));
		// 韩志坚's photo comes from people/logo/<id>; 苏明哲 has none (204) and keeps the placeholder
		waitFor(() -> Boolean.TRUE.equals(han.findViewById(R.id.logo).getTag(R.id.DOWNLOAD_SUCCESS))
				&& su.findViewById(R.id.logo).getTag(R.id.VIEW_HOLDER) == null);
		// The 204 leaves the success tag unset rather than false, so null is the only expected
		// value.
		assertNull(su.findViewById(R.id.logo).getTag(R.id.DOWNLOAD_SUCCESS));
		// The position and the id are both 1, the row of 韩志坚.
		list.performItemClick(han, 1, 1);
		Intent person = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(PeopleExpActivity.class.getName(), person.getComponent().getClassName());
		assertEquals("韩志坚", person.getStringExtra("PEOPLE_NAME"));
		assertEquals("通信设备公司创始人", person.getStringExtra("DESCRIPTION"));
		// getIntExtra falls back to 0, so a value above 0 shows the id was really put in the
		// intent.
		assertTrue(person.getIntExtra("PEOPLE_ID", 0) > 0);
	}

	@Test
	public void experienceShowsTheTimeLineNewestFirstAndATapShowsTheEntrysWords() throws Exception {
		PeopleExpActivity exp = openExperience(1);
		assertEquals("看韩志坚", title(exp));
		assertEquals("通信设备公司创始人", ((TextView) exp.findViewById(R.id.description)).getText().toString());
		// Ages count from the birth year, for example 1987 - 1944 = 43 and 1974 - 1944 = 30; the
		// birth row shows a zero-padded "00岁".
		assertEquals("43岁 创建 |华为|1987-9\n43岁 担任 |创始人|1987-9\n30岁 参军 |基建工程兵|1974\n00岁 出生 |贵州|1944-10\n",
				rows(exp));
		// Row 2 from the top is the army entry, the third line of the string above.
		View army = rowAt(exp, 2).findViewById(R.id.tagName);
		army.performClick();
		assertEquals("[基建工程兵]", words());
	}

	@Test
	public void tagsLinkOpensThePersonsSkills() throws Exception {
		PeopleExpActivity exp = openExperience(5);
		String rows = rows(exp);
		assertTrue(rows.contains("毕业 |杭州师范大学 英语 本科|1988-7\n")); // major and degree from the day before
		// This counts the full lines before the school's row, which gives its index from the top.
		// For example, "a\nb\n毕业 |" splits into 3 parts, so the index is 2. The last part is never
		// empty, so split drops nothing.
		int row = rows.substring(0, rows.indexOf("杭州")).split("\n").length - 1;
		TextView school = (TextView) rowAt(exp, row).findViewById(R.id.tagName);
		assertEquals(1, school.getLineCount()); // the row keeps to one line; the popup has the whole words
		school.performClick();
		assertEquals("[杭州师范大学, 英语, 本科]", words());
		TextView link = (TextView) exp.findViewById(R.id.tags);
		assertEquals("林远舟的标签", link.getText().toString());
		link.performClick();
		Intent intent = shadowOf(exp).getNextStartedActivity();
		// The tags page is built from the very intent the link started, so its extras are the ones
		// the experience page sent.
		PeopleTagActivity page = Robolectric.buildActivity(PeopleTagActivity.class, intent).setup().get();
		List<String> tags = new ArrayList<String>();
		for (TagView tag : ((SmallTagViewGroup) page.findViewById(R.id.tags)).getData()) {
			tags.add(tag.getData().getName());
		}
		assertEquals("林远舟的标签", title(page));
		assertEquals(Arrays.asList("商务谈判", "演讲", "英语"), tags); // newest first, as the server sends them
		assertEquals("电商集团创始人", ((TextView) page.findViewById(R.id.description)).getText().toString());
	}

	@Test
	public void timeLinePutsLaterEntriesHigherStacksAMonthAndSkipsOtherTypes() {
		// A bare Activity is enough as the context; the time line needs no server here.
		ResumeLineView line = new ResumeLineView(Robolectric.buildActivity(Activity.class).setup().get());
		// Types 1176, 1177 and 1180 are placed on the line. Type 9 is not, so the skill entry only
		// checks that it is skipped.
		ResumeEntry march = entry("A", 1177, 2010, 3, 1), sameMonth = entry("B", 1176, 2010, 3, 15),
				november = entry("C", 1177, 2010, 11, 1), later = entry("D", 1180, 2012, 6, 1),
				skill = entry("E", 9, 2011, 5, 1);
		// The start year is that of the earliest entry.
		line.setResumeStartYear(2010);
		line.setResumeData(resume(march, sameMonth, november, later, skill));
		int h = line.getPerTagHeight();
		// Positions are top offsets, so a smaller value is higher on the line.
		assertTrue(line.getTagPosition(later) < line.getTagPosition(november));
		// These spacings are exact: march sits one tag height under november, and sameMonth one
		// more under march.
		assertEquals(line.getTagPosition(november) + h, line.getTagPosition(march));
		assertEquals(line.getTagPosition(march) + h, line.getTagPosition(sameMonth));
		// An entry of a type the line skips keeps position 0.
		assertEquals(0, line.getTagPosition(skill));
	}

	@Test
	public void aPersonTheServerLacksShowsTheErrorAndRowsCountAgeJoinMajorAndDegreeAndLeaveOutTheFuture() throws Exception {
		waitFor(() -> SessionManager.getSessionId() != null); // the app's start-up session
		// The server has no person with id -1.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeopleExpActivity.class).putExtra("PEOPLE_ID", -1);
		PeopleExpActivity exp = Robolectric.buildActivity(PeopleExpActivity.class, intent).setup().get();
		waitFor(() -> exp.findViewById(R.id.loading_layout).getVisibility() == View.GONE); // the server's 204
		TextView toast = (TextView) exp.findViewById(R.id.tv_toast_bottom);
		assertEquals(View.VISIBLE, toast.getVisibility());
		assertEquals(exp.getString(R.string.error_network), toast.getText().toString());
		// The time line is hidden with INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, exp.findViewById(R.id.timeLine).getVisibility());
		// The year is taken from the clock, so the "将来" entry is always in the future and must be
		// left out.
		int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
		// major and degree are dated the day before their school; "未知" shows as nothing
		exp.showExperience(resume(entry("北京", 1252, 1980, 1, 1), entry("计算机", 1244, 2002, 6, 30),
				entry("未知", 1247, 2002, 6, 30), entry("清华", 1180, 2002, 7, 1), entry("经理", 1176, 2005, 1, 2),
				entry("百度", 1177, 2005, 1, 2), entry("Java", 9, 2005, 1, 2), entry("将来", 1177, next, 1, 1)));
		// Ages here are 2005 - 1980 = 25 and 2002 - 1980 = 22. The major joins the school's row,
		// and the Java skill and the future entry show no row.
		assertEquals("25岁 担任 |经理|2005\n25岁 加入 |百度|2005-1\n22岁 毕业 |清华 计算机|2002-7\n00岁 出生 |北京|1980\n",
				rows(exp));
		rowAt(exp, 2).findViewById(R.id.tagName).performClick(); // one line a word
		assertEquals("[清华, 计算机]", words());
	}

	// ---------------------------------------------------------------- helpers

	/** The launcher, once its session is in; the people tile (it acts on a finger's lift); the list's first page. */
	private static ListView openList() throws Exception {
		ZJZBActivity home = Robolectric.buildActivity(ZJZBActivity.class).setup().get();
		// The tile is tapped only once the session is in.
		waitFor(() -> SessionManager.getSessionId() != null);
		tap(home.getWindow().getDecorView().findViewWithTag(2));
		// This runs the posted work so that the tile's start of the list page is recorded before
		// it is read.
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(PeopleListActivity.class.getName(), intent.getComponent().getClassName());
		ListView list = (ListView) Robolectric.buildActivity(PeopleListActivity.class, intent).setup().get()
				.findViewById(R.id.lv_main_people);
		// Waiting for the name view as well as a row means the first row has really been bound
		// from the server's reply.
		waitFor(() -> TestHelper.rows(list) > 0 && list.getChildAt(0).findViewById(R.id.peopleName) != null);
		return list;
	}

	/** The person of the list's row, once the server's reply is on the page. */
	private static PeopleExpActivity openExperience(int row) throws Exception {
		ListView list = openList();
		// The row index is passed as both the position and the id.
		list.performItemClick(list.getChildAt(row), row, row);
		Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		PeopleExpActivity exp = Robolectric.buildActivity(PeopleExpActivity.class, intent).setup().get();
		// expView turns visible only once the reply is on the page.
		waitFor(() -> exp.findViewById(R.id.expView).getVisibility() == View.VISIBLE);
		return exp;
	}

	/** The lines of the word popup now showing, each shown whole inside it. */
	private static String words() {
		ShadowLooper.idleMainLooper(); // lays the popup out
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ViewGroup lines = (ViewGroup) ((ArrowPopupWindow) popup).getContentView();
		List<String> words = new ArrayList<String>();
		Rect shown = new Rect();
		for (int i = 0; i < lines.getChildCount(); i++) {
			TextView line = (TextView) lines.getChildAt(i);
			// getGlobalVisibleRect returns false for a fully hidden line. Equal sizes mean no line
			// is clipped by the popup.
			assertTrue(line.getGlobalVisibleRect(shown) && shown.height() == line.getHeight() && shown.width() == line.getWidth());
			words.add(line.getText().toString());
		}
		// The output of List.toString, such as "[a, b]", is the form the tests compare against.
		return words.toString();
	}

	private static String title(SwipeBackActivity page) {
		return text(page.getSupportActionBar().getCustomView(), R.id.title);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The experience row i-th from the top of the time line. */
	private static View rowAt(PeopleExpActivity exp, int index) {
		// Child order is not screen order; rows are placed by top margin, so they are sorted by
		// it, smallest first.
		ViewGroup rows = (ViewGroup) exp.findViewById(R.id.expView);
		List<View> sorted = new ArrayList<View>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			sorted.add(rows.getChildAt(i));
		}
		// List.sort is stable, so rows with the same margin keep their child order.
		sorted.sort((a, b) -> ((ViewGroup.MarginLayoutParams) a.getLayoutParams()).topMargin
				- ((ViewGroup.MarginLayoutParams) b.getLayoutParams()).topMargin);
		return sorted.get(index);
	}

	/** Prefix, name and date of the experience rows, top to bottom. */
	private static String rows(PeopleExpActivity exp) {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < ((ViewGroup) exp.findViewById(R.id.expView)).getChildCount(); i++) {
			View row = rowAt(exp, i);
			// Each row is written as "prefix|name|date" and ends with a newline.
			shown.append(text(row, R.id.tagPrefix)).append('|').append(text(row, R.id.tagName)).append('|')
					.append(text(row, R.id.gainDate)).append('\n');
		}
		return shown.toString();
	}

	private static ResumeEntry entry(String name, int type, int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes the time fields, so each date is midnight in the default time zone.
		c.clear();
		// Calendar months start at 0, so month 3 becomes March.
		c.set(year, month - 1, day);
		return new ResumeEntry(name, type, c.getTime());
	}

	private static ResumeData resume(ResumeEntry... entries) {
		ResumeData data = new ResumeData();
		// Arrays.asList has a fixed size, so the entries are handed over as a growable ArrayList
		// copy.
		data.setEntries(new ArrayList<ResumeEntry>(Arrays.asList(entries)));
		return data;
	}
}
