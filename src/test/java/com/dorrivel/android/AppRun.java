package com.dorrivel.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start command (README): the replacement server, then the launcher under Robolectric, the
 * Android host here, run until the home screen shows the server's ads, then a screenshot in
 * target/screen.png and the texts on the screen.
 * Not a test: surefire runs it only when named with -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
	@Test
	public void run() throws Exception {
		// The server starts first so the launcher's first requests reach it.
		TestServer.start();
		ZJZBActivity activity = Robolectric.buildActivity(ZJZBActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		String placeholder = activity.getString(R.string.ads_default_name);
		String shown = "";
		// At most 200 rounds of 100 ms, about 20 s. It stops once text shows and the ads
		// placeholder is gone, and takes the screenshot even if time ran out.
		for (int i = 0; i < 200 && (shown.isEmpty() || shown.contains(placeholder)); i++) {
			// Runs the tasks posted to the main looper so the screen can change.
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
			shown = texts(root, new StringBuilder()).toString();
		}
		// Needs a laid-out root; zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getAbsolutePath());
		System.out.print(texts(root, new StringBuilder()));
	}

	/**
	 * The texts of the visible text views, one a line.
	 */
	private static StringBuilder texts(View view, StringBuilder out) {
		// A hidden view skips its children too.
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
		return out;
	}
}
