/*
 * Starts the launcher, taps its settings button and builds SetupActivity from the intent that tap
 * recorded. Each test then taps one preference row and checks what follows: a stored setting, a
 * dialog, a started intent or the text of the bottom toast. Robolectric starts no activity on its
 * own, so next reads the recorded intent and checks its target before a test builds the activity
 * from it. Tests that need the server start TestServer and wait for a session first; resetSettings
 * puts both checkboxes back to false after every test.
 */
package com.dorrivel.android.framework.setup;

import static com.dorrivel.android.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.TestServer;
import com.dorrivel.android.ZJZBActivity;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.LogoCallback;
import com.dorrivel.android.tools.LogoLoadTask;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.SessionManager;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Settings jobs, each from the launcher's side menu: Settings → a tap on one entry → its result.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupJobsTest {

	@After
	public void resetSettings() {
		// the settings live in ProfileStore's static cache for the whole JVM
		ProfileStore.putBooleanSetting("downloadImage", false);
		ProfileStore.putBooleanSetting("notSaveSearchRecent", false);
	}

	@Test
	public void checkboxesAreStoredAndHonoured() throws Exception {
		// Started, then waited on until a session id exists, so the requests below can be made.
		TestServer.start();
		waitFor(() -> SessionManager.getSessionId() != null);
		Uri history = Uri.parse("content://com.dorrivel.android.MySugguestionProvider/suggestions");
		// The logo request for a company name, built from the two configured URL parts and the
		// encoded name.
		String logo = app().getString(R.string.JSON_URL) + app().getString(R.string.JSON_SUBURL_GETCOMPANYLOGOBYNAME)
				+ AppUtils.encodeUrlPart("腾讯");
		ProfileStore.saveSearchQuery("java");
		// The history is written in the background, so the test waits for the one row.
		waitFor(() -> count(history) == 1);

		SetupActivity settings = openSettings();
		// Each tap turns its checkbox from false to true.
		tap(settings, "downloadImage");
		tap(settings, "notSaveSearchRecent");
		assertTrue(ProfileStore.getBooleanSetting("downloadImage", false));
		assertTrue(ProfileStore.getBooleanSetting("notSaveSearchRecent", false));
		assertNull(loadLogo(logo)); // images only on WiFi, and this is a mobile network
		assertEquals(0, count(history)); // turning "don't save" on wiped the history
		ProfileStore.saveSearchQuery("android");
		assertEquals(0, count(history));

		// The second taps turn both off again, and logos and history come back.
		tap(settings, "downloadImage");
		tap(settings, "notSaveSearchRecent");
		assertNotNull(loadLogo(logo));
		ProfileStore.saveSearchQuery("android");
		waitFor(() -> count(history) == 1);
	}

	@Test
	public void clearCacheShowsTheSizeAsksClearsAndShowsTheNewSize() throws Exception {
		File junk = new File(app().getCacheDir(), "junk.bin");
		RandomAccessFile file = new RandomAccessFile(junk, "rw");
		// 3 × 1024 × 1024 = 3145728 bytes, so the size in the title starts with "3.".
		file.setLength(3 * 1024 * 1024);
		file.close();

		SetupActivity settings = openSettings();
		// The size is worked out after the screen opens, so the title is awaited.
		waitFor(() -> settings.findPreference("clearCache").getTitle().toString().contains("(已使用: 3."));
		tap(settings, "clearCache");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定清除缓存吗？", shadowOf(ask).getTitle().toString());
		// Confirms the clearing.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// cacheSize drops to zero once the clearing has run.
		waitFor(() -> settings.cacheSize == 0.0f);
		assertFalse(junk.exists());
		// With nothing cached, the title no longer carries a size.
		assertEquals("清除缓存", settings.findPreference("clearCache").getTitle().toString());
		assertEquals("清除缓存成功!", toast(settings));
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		SetupActivity settings = openSettings();
		tap(settings, "about");
		// Built from the intent the tap sent, checked by next to name AboutActivity.
		Activity about = Robolectric.buildActivity(AboutActivity.class, next(settings, AboutActivity.class)).setup().get();
		assertEquals("ZJZB 1.0@示例工作室", ((TextView) about.findViewById(R.id.about_ver)).getText().toString());
	}

	@Test
	public void helpOpens() throws Exception {
		SetupActivity settings = openSettings();
		tap(settings, "help");
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next(settings, HelpActivity.class)).setup().get();
		assertEquals("帮助", ((TextView) help.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void rateInTheMarketSendsTheMarketIntent() throws Exception {
		SetupActivity settings = openSettings();
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dorrivel.android"));
		tap(settings, "marketReviews");
		// No app resolves the market intent yet, so nothing is started and the toast explains why.
		assertNull(shadowOf(settings).getNextStartedActivity());
		assertEquals("你的手机上没有安装应用商场, 评不了分", toast(settings));

		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.example.market";
		store.activityInfo.name = "Store";
		shadowOf(settings.getPackageManager()).addResolveInfoForIntent(market, store);
		tap(settings, "marketReviews");
		Intent sent = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals(market.getData(), sent.getData());
	}

	@Test
	public void shareTheAppSendsTheChooserWithTheMessage() throws Exception {
		SetupActivity settings = openSettings();
		tap(settings, "shareApp");
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent that carries the share text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(settings.getString(R.string.pref_share_app_msg), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void feedbackTextAndContactAreUploaded() throws Exception {
		TestServer.start();
		waitFor(() -> SessionManager.getSessionId() != null);
		SetupActivity settings = openSettings();
		tap(settings, "feedback");
		FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, next(settings, FeedbackActivity.class)).setup().get();
		EditText text = (EditText) form.findViewById(R.id.feedback_content);
		text.setText(" 搜索再快一点就好了 ");
		((EditText) form.findViewById(R.id.feedback_phone)).setText(" 13800000000 ");
		form.findViewById(R.id.okBtn).performClick();

		// The content box is emptied after a successful upload, so the wait ends when the server
		// has answered.
		waitFor(() -> text.getText().length() == 0);
		assertEquals("提交成功，谢谢你的宝贵意见!", toast(form));
	}

	/** Settings offers only a release newer than the installed version, as the server describes it. */
	@Test
	public void newVersionIsOfferedOnlyWhenTheServersReleaseIsNewer() throws Exception {
		TestServer.start();
		// The client config arrives from the server after start, holding the latest version code.
		waitFor(() -> ProfileStore.getClientConfig().getLatestVersionCode() > 0); // the server's client config
		int latest = ProfileStore.getClientConfig().getLatestVersionCode();
		SetupActivity settings = openSettings();
		// An installed version equal to or newer than the server's gets only the "already latest"
		// toast.
		for (int installed : new int[] { latest, latest + 1 }) {
			installedVersion(installed);
			tap(settings, "newVersion");
			assertEquals("已经是最新版了", toast(settings));
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
		// One below the latest brings up the notice dialog.
		installedVersion(latest - 1);
		tap(settings, "newVersion");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("以后再议", notice.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Lets the dismissal posted by the button click run.
		ShadowLooper.idleMainLooper();
		assertFalse(notice.isShowing());
	}

	/** Empty or blank feedback is not sent; the form says so and keeps what was typed. */
	@Test
	public void blankFeedbackShowsItsMessage() {
		// Built directly, without the launcher or the server.
		FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		EditText text = (EditText) form.findViewById(R.id.feedback_content);
		for (String blank : new String[] { "", " \n\t " }) {
			text.setText(blank);
			form.findViewById(R.id.okBtn).performClick();
			assertEquals("貌似你什么也没填!", toast(form));
			// The blank text stays in the box.
			assertEquals(blank, text.getText().toString());
		}
		// A refused form opens no dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	static SetupActivity openSettings() {
		ZJZBActivity home = Robolectric.buildActivity(ZJZBActivity.class).setup().get();
		home.findViewById(R.id.setup).performClick();
		// The intent recorded by the launcher's tap, checked to name SetupActivity.
		SetupActivity settings = Robolectric.buildActivity(SetupActivity.class, next(home, SetupActivity.class)).setup().get();
		// Runs the work the settings screen posted while opening.
		ShadowLooper.idleMainLooper();
		return settings;
	}

	static Intent next(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails the test when the tap started some other activity.
		assertEquals(new ComponentName(from, expected), intent.getComponent());
		return intent;
	}

	/** A tap on the settings row of key, as the list delivers it. */
	static void tap(SetupActivity settings, String key) {
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Matched by identity against findPreference, so the row is the preference object for
			// key.
			if (adapter.getItem(i) == settings.findPreference(key)) {
				// Delivered like a real list tap, so the screen's own click handling runs.
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				// Runs whatever the tap posted to the main looper before the caller checks
				// results.
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		// Fails when key has no visible row in the list.
		throw new AssertionError("no row " + key);
	}

	static String toast(Activity activity) {
		// Reads the text of the app's own toast view in the decor view.
		return ((TextView) activity.getWindow().getDecorView().findViewById(R.id.tv_toast_bottom)).getText().toString();
	}

	static void installedVersion(int code) {
		// Changes the versionCode in Robolectric's package record for this app, which the version
		// check reads.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = code;
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The logo loader's answer for url, without its cached copy. */
	static Uri loadLogo(String url) throws InterruptedException {
		// A one-slot array, since the listener can write to it but not to a local variable.
		Object[] result = new Object[1];
		LogoLoadTask task = new LogoLoadTask(null);
		// Skips the cache, so each call goes to the network.
		task.setSkipCache(true);
		task.setListener(new LogoCallback() {
			public void onProgress(int progress, int max) {
			}

			public void onLogoLoaded(Uri logoUri, int responseCode) {
				// "none" stands for a null answer, so the wait below can tell a finished load from
				// one still running.
				result[0] = logoUri == null ? "none" : logoUri;
			}
		});
		task.start(url);
		waitFor(() -> result[0] != null);
		// Gives back the Uri, or null when the loader answered null.
		return result[0] instanceof Uri ? (Uri) result[0] : null;
	}

	static int count(Uri uri) {
		Cursor cursor = app().getContentResolver().query(uri, null, null, null, null);
		// The number of rows the provider returns for uri; the cursor is closed before returning.
		int n = cursor.getCount();
		cursor.close();
		return n;
	}
}
