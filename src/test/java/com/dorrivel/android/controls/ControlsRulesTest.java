package com.dorrivel.android.controls;

import static com.dorrivel.android.TestHelper.tap;
import static com.dorrivel.android.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.TestServer;
import com.dorrivel.android.ZJZBActivity;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.HttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ContactInfo;
import unnamed.ResumeData;
import unnamed.ResumeEntry;

/**
 * The rules of controls that only a control built in code shows: paging, the cross's grab, square
 * templates, the time line's positions, measuring and clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlsRulesTest {
	ZJZBActivity activity;

	@Before
	public void start() throws Exception {
		TestServer.start();
		// setup() runs the activity through create, start and resume.
		activity = Robolectric.buildActivity(ZJZBActivity.class).setup().get();
	}

	/** A measure pass, run again even with the same specs. */
	static int[] measure(View view, int widthSpec, int heightSpec) {
		// Without forceLayout, a second measure with the same specs could be skipped, and
		// onMeasure would not run.
		view.forceLayout();
		view.measure(widthSpec, heightSpec);
		return new int[] { view.getMeasuredWidth(), view.getMeasuredHeight() };
	}

	/** A list made in code pages by the default ten rows, as one from a layout does. */
	@Test
	public void aListMadeInCodeLoadsPagesOfTen() throws Exception {
		String url = AppUtils.getString(R.string.JSON_URL) + AppUtils.getString(R.string.JSON_SUBURL_GETFAMOUSLIST);
		SampleListView<ContactInfo> list = new SampleListView<ContactInfo>(activity);
		// An array, so the listener's anonymous class can set the flag.
		boolean[] loaded = new boolean[1];
		list.setDataListener(new ItemSource<ContactInfo>() {
			public void bindView(View container, ContactInfo item) {
			}

			public ArrayList<ContactInfo> search(String json) {
				loaded[0] = true;
				return new ArrayList<ContactInfo>(Arrays.asList(DataCodec.parseContacts(json)));
			}
		});
		list.setUrl(url);
		waitFor(() -> loaded[0]);
		// The first page of ten, fetched straight from the server. The adapter must hold exactly
		// as many as the server returned.
		int famous = DataCodec.parseContacts(new HttpClient(10000).getString(url + "/0/10")).length;
		assertTrue(famous > 0);
		assertEquals(famous, list.getEndlessAdapter().getCount());
	}

	/** A press away from the cross, on the time line's column, leaves it; a press on it grabs it. */
	@Test
	public void theCrossIsGrabbedOnlyWhereItStands() {
		ResumeLineView line = new ResumeLineView(activity);
		ResumeData data = new ResumeData();
		data.setEntries(new ArrayList<ResumeEntry>());
		line.setResumeData(data);
		ScrollView scroll = new ScrollView(activity);
		// The scroll view is given a size of 320 by 400.
		scroll.layout(0, 0, 320, 400);
		CrossView cross = new CrossView(activity);
		cross.setResumeLineView(line);
		cross.setRootScrollView(scroll);
		cross.hintLayout = new LinearLayout(activity);
		cross.hintTextTop = new TextView(activity);
		cross.hintTextBottom = new TextView(activity);
		// The cross stands at y 200. A press at 350 is 150 away and must leave it; a press at 205
		// must grab it.
		cross.touchY = cross.previousY = 200;
		long t = SystemClock.uptimeMillis();
		assertFalse(cross.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 350, 0)));
		assertFalse(cross.dragging);
		assertEquals(200, cross.touchY, 0);
		assertTrue(cross.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 205, 0)));
		assertTrue(cross.dragging);
	}

	/** The templates hold five squares: a sixth item is left out, not a crash. */
	@Test
	public void squareTemplatesShowTheFirstFiveItems() {
		NewSquareViewGroup group = new NewSquareViewGroup(activity);
		for (int i = 0; i < 6; i++)
			group.addData(new TagStyle("公司" + i, 0, 0, 0, 0), null);
		group.update();
		assertEquals(5, group.getViewList().size());
		// The fifth item, at index 4, is the last one shown, so items keep their order.
		assertEquals("公司4", group.getViewList().get(4).getData().getText());
	}

	/** An entry dated before the time line's first year, or after this year, has no position. */
	@Test
	public void anEntryOffTheTimeLineHasPositionZero() {
		ResumeLineView line = new ResumeLineView(activity);
		// Date's year counts from 1900, so this is 1 January 1960.
		assertEquals(0, line.getTagPosition(new ResumeEntry("出生", 1252, new Date(60, 0, 1))));
		// 1 January of next year.
		assertEquals(0, line.getTagPosition(new ResumeEntry("出生", 1252, new Date(AppUtils.currentYear - 1900 + 1, 0, 1))));
	}

	/** Cells fill a single column, and a view narrower than 50dp cells gets no gap, not overlapping cells. */
	@Test
	public void squareCellsFitOneColumnAndANarrowView() {
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int[] c : new int[][] { { 1, 100, 101 }, { 5, 200, 41 } }) { // blocks, width, height
			SquareView square = new SquareView(activity);
			square.setXBlocks(c[0]);
			square.addItem(new LabelSpec(1, 1, "Java", 0, 0, 12));
			int width = MeasureSpec.makeMeasureSpec(c[1], MeasureSpec.EXACTLY);
			measure(square, width, unspecified);
			// Only the second pass is checked.
			assertEquals(c[2], measure(square, width, unspecified)[1]); // the gap is set from the first width
		}
	}

	/** A tag laid out at a fixed size takes that size. */
	@Test
	public void aTagTakesAnExactSize() {
		TagView tag = new TagView(activity, new TagData2(0, "Java", 0, 0));
		int[] size = measure(tag, MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
		// Compared as strings so a failure shows both sizes.
		assertEquals(Arrays.toString(new int[] { 200, 40 }), Arrays.toString(size));
	}

	/** A home card in a scrolling container is as tall as it is wide. */
	@Test
	public void aCardWithAnOpenHeightIsSquare() {
		IconBadgeView card = new IconBadgeView(activity);
		// Width exactly 100 and height unspecified give a height of 100.
		assertEquals(100, measure(card, MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))[1]);
	}

	/** A square that does not tilt still clicks. */
	@Test
	public void aSquareWithoutTiltClicks() {
		NewSquareView square = new NewSquareView(activity, 50, 50);
		square.setData(new TagStyle("Java", 0, 0, 0, 0));
		int[] clicks = new int[1];
		square.setOnClickListener(v -> clicks[0]++);
		// A 50 by 50 box, so the tap lands at 25, 25, inside the square.
		square.layout(0, 0, 50, 50);
		tap(square);
		assertEquals(1, clicks[0]);
	}
}
