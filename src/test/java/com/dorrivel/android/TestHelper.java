package com.dorrivel.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the job tests share: running the main looper, waiting for the app and the server, a
 * finger's tap, a list's rows and a static field.
 */
public final class TestHelper {
	/**
	 * Moves the main looper's clock on by the duration and runs every task that falls due in that
	 * span. No real time passes.
	 */
	public static void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		waitFor(30, condition);
	}

	/** Runs the main looper, its clock moving with real time, until the condition holds or the seconds have passed. */
	public static void waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
		// The condition is checked before each step, so one that already holds returns at once.
		// The seconds are widened to long before multiplying.
		for (long end = System.currentTimeMillis() + seconds * 1000L; !condition.getAsBoolean() && System.currentTimeMillis() < end;) {
			idle(Duration.ofMillis(50));
			// The real sleep gives threads outside the looper, such as server replies, time to
			// arrive. The idle then runs whatever they posted.
			Thread.sleep(50);
		}
		// Runs again after the time is up, so a condition still false fails the test here.
		assertTrue(condition.getAsBoolean());
	}

	/** A finger down and up on the view's middle (raw coordinates on the screen). */
	public static void tap(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Both events share the down time t. The up comes 80 ms after the down.
			MotionEvent e = MotionEvent.obtain(t, t + (action == MotionEvent.ACTION_UP ? 80 : 0), action,
					at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
			// Makes x and y relative to the view, as dispatchTouchEvent reads them, while the raw
			// coordinates stay on the screen.
			e.offsetLocation(-at[0], -at[1]);
			view.dispatchTouchEvent(e);
		}
	}

	/** The list's rows, without its footers. */
	public static int rows(ListView list) {
		// The adapter's count includes footer views. For example, ten rows and one loading footer
		// give 11, and this returns 10.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/**
	 * Reads a static field, private ones too, since get(null) has no instance. A reflective
	 * failure fails the test as an AssertionError.
	 */
	public static Object field(Class<?> owner, String name) {
		try {
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
