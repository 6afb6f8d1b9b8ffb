package com.dorrivel.android.tools;

import static com.dorrivel.android.TestHelper.field;
import static com.dorrivel.android.TestHelper.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.TestServer;
import com.dorrivel.android.ZJZBActivity;
import com.dorrivel.android.framework.setup.SetupActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Background services (response cache, stats upload, session refresh), the update download and the
 * web page screen, through the app's own classes.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {

	/**
	 * Called before each test because every test here needs the local server: the session, the
	 * client config and the REST URLs all come from it.
	 */
	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@Test
	public void responseCacheAnswersARepeatedRequestAndServesAStaleCopyWhenTheServerIsDown() throws Exception {
		String url = app().getString(R.string.JSON_URL) + app().getString(R.string.JSON_SUBURL_ADSLIST);
		// Port 1 has no listener, so only the cache can answer here; the last path segment matches
		// url's, which is what the cache key is built from.
		String down = "http://127.0.0.1:1/rest/" + app().getString(R.string.JSON_SUBURL_ADSLIST); // same request, no server
		waitForSession();
		// Drops any copy left by an earlier test, so the first request has to reach the server.
		ResponseCache.scheduleDelete(url);
		settle();

		String[] live = get(url);
		assertEquals("200", live[1]);
		assertTrue(live[0].contains("毕业季"));
		// The live reply is written to the cache on the cache thread; it must be stored before the
		// down URL is read.
		settle();
		assertArrayEquals(live, get(down));

		// The read above queued a touch that marks the copy fresh; it has to land first, or it
		// would undo the aging below.
		settle();
		age(url, 2 * 3600 * 1000L);
		// Two hours is past the one-hour text TTL, so the copy is stale for readAny, yet the
		// request still falls back to it when the server is down.
		assertNull(ResponseCache.readAny(url));
		assertArrayEquals(live, get(down));
	}

	@Test
	public void statsEventsAreBatchedAndUploaded() throws Exception {
		// A fresh name per run, so an upload left over from an earlier run cannot satisfy the
		// wait.
		String name = "stats" + System.nanoTime();
		for (int i = 0; i < 40; i++) { // about 1.5 KB of lines, past the 1000-character batch
			new StatsReporter(1221, 1177, name).finishEvent(""); // a company page visit
		}
		String visits = app().getString(R.string.JSON_URL) + app().getString(R.string.JSON_SUBURL_UP_GETANONYMOUS);
		waitFor(40, () -> {
			String json = new HttpClient(5000).getString(visits); // null until there is a session
			return json != null && json.contains(name);
		});
	}

	/** A page whose category is null queues a value event without a code; the upload goes on past it. */
	@Test
	public void aValueEventWithoutACodeIsUploadedAndTheUploadGoesOn() throws Exception {
		// Queued first, so the same batch as the named visits holds it and the upload must get
		// past it.
		new StatsReporter(null, 1, "首页").finishEvent("");
		String name = "stats" + System.nanoTime();
		for (int i = 0; i < 40; i++) {
			new StatsReporter(1221, 1177, name).finishEvent("");
		}
		String visits = app().getString(R.string.JSON_URL) + app().getString(R.string.JSON_SUBURL_UP_GETANONYMOUS);
		waitFor(40, () -> {
			String json = new HttpClient(5000).getString(visits);
			return json != null && json.contains(name);
		});
	}

	/** One client posts twice: each answer is that request's own; a failed post answers null. */
	@Test
	public void aReusedClientAnswersEachPostWithItsOwnReply() throws Exception {
		waitForSession();
		String account = ProfileStore.loadDeviceId();
		String register = app().getString(R.string.JSON_SURL) + app().getString(R.string.JSON_SUBURL_LR) + account + "/" + AppUtils.md5(account) + "/" + account;
		HttpClient client = new HttpClient(5000);
		assertEquals("1", new String(client.postString(register, "device"), StandardCharsets.UTF_8));
		assertEquals("1", new String(client.postString(register, "device"), StandardCharsets.UTF_8));
		assertNull(client.postString("http://127.0.0.1:1/rest/ul/s", "0:x:1:1")); // no server there
	}

	/** A moved page is fetched from the host's root; a move to nowhere or to a missing page answers null. */
	@Test
	public void redirectsAreFollowedFromTheHostRootAndAFailedOneAnswersNull() throws Exception {
		waitForSession();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = "moved here".getBytes(StandardCharsets.UTF_8);
			// The Location is host-relative, so the client has to resolve it against the host
			// root, not against /rest/.
			if (path.equals("/rest/old")) exchange.getResponseHeaders().add("Location", "/moved");
			if (path.equals("/rest/gone")) exchange.getResponseHeaders().add("Location", "/missing");
			int status = path.equals("/moved") ? 200 : path.startsWith("/rest/") ? 302 : 404;
			// A length of -1 tells HttpServer there is no body; 0 would mean a chunked one.
			exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
			if (status == 200) exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/rest/";
			assertEquals("moved here", new HttpClient(5000).getString(base + "old"));
			assertNull(new HttpClient(5000).getString(base + "nowhere")); // no Location
			assertNull(new HttpClient(5000).getString(base + "gone"));
		} finally {
			// Stopped in finally so the port is freed even when an assertion fails.
			server.stop(0);
		}
	}

	/** Feedback is a POST: it reaches the server even when the cache holds a copy for its URL. */
	@Test
	public void aPostIsSentEvenWhenTheCacheHoldsItsUrl() throws Exception {
		String feedback = app().getString(R.string.JSON_URL) + "up/feedback";
		waitForSession();
		// The copy must be stored before the post; otherwise the test would pass even if a POST
		// read the cache.
		ResponseCache.writeCache(feedback, "an earlier answer");
		settle();
		assertArrayEquals(new String[] { "1", "200" }, post(feedback, "好用"));
	}

	/** A POST hands the caller the server's answer, as registration's "0" (a wrong code) needs. */
	@Test
	public void aPostHandsOnTheServersAnswer() throws Exception {
		waitForSession();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// One byte, the '0' written below.
			exchange.sendResponseHeaders(200, 1);
			exchange.getResponseBody().write('0');
			exchange.close();
		});
		server.start();
		try {
			assertArrayEquals(new String[] { "0", "200" }, post("http://127.0.0.1:" + server.getAddress().getPort() + "/rest/l/r", "device"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void theRefreshThreadRenewsTheSessionToken() throws Exception {
		String old = waitForSession();
		// Clearing the token makes getSessionId's caller look logged out, which starts the
		// refresh.
		SessionManager.sessionId = null; // the token is gone; the next request wakes the refresher
		SessionManager.getSessionId();
		waitFor(() -> SessionManager.sessionId != null);
		assertNotEquals(old, SessionManager.sessionId);
		String stat = app().getString(R.string.JSON_URL) + app().getString(R.string.JSON_SUBURL_GETSTATINFO);
		// The nanoTime in the path keeps this URL out of the cache, so the status comes from the
		// server with the new token.
		assertEquals("200", get(stat + System.nanoTime() + "/1177")[1]); // the server takes the new token
	}

	@Test
	public void webviewOpensTheLinkWithItsProgressShown() {
		String link = app().getString(R.string.HOME_URL) + "contract.html";
		Intent intent = new Intent().putExtra("title", "广告").putExtra("url", link).putExtra("type", 1751);
		WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();

		assertEquals(link, shadowOf(page.webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, page.loadingView.getVisibility());
		// Below 100 the loading view stays; only 100 hides it and leaves the page shown.
		shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 60);
		assertEquals(View.VISIBLE, page.loadingView.getVisibility());
		shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 100);
		assertEquals(View.INVISIBLE, page.loadingView.getVisibility());
		assertEquals(View.VISIBLE, page.webView.getVisibility());
	}

	/** The launcher offers a newer release: the notice, the APK download with progress, the installer. */
	@Test
	public void aNewerReleaseIsOfferedDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
		waitFor(() -> ProfileStore.getClientConfig().getLatestVersionCode() > 0); // the server's client config
		// One below the server's latest, so the launcher sees a newer release.
		installedVersion(ProfileStore.getClientConfig().getLatestVersionCode() - 1);
		waitForSession();
		ZJZBActivity home = Robolectric.buildActivity(ZJZBActivity.class).setup().get();

		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新通知", shadowOf(notice).getTitle().toString());
		assertTrue(shadowOf(notice).getMessage().toString().contains("职场"));
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the click's posted work, which shows the progress dialog read next.
		ShadowLooper.idleMainLooper();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(new File(AppUtils.getCacheDir(), "zjzb.apk"), apk);
		assertTrue(apk.length() > 0);
		// Progress is counted in bytes: the max and the final value both equal the size of the
		// saved file.
		assertEquals(apk.length(), progress.getMax());
		assertEquals(apk.length(), progress.getProgress());
	}

	/** A forced update (type 1) from the settings screen locks its back key; a failed check shows nothing. */
	@Test
	public void aForcedUpdateLocksTheSettingsScreen() throws Exception {
		SetupActivity settings = Robolectric.buildActivity(SetupActivity.class).setup().get();
		// A status of 0 with no content stands for a failed check, which shows no dialog.
		new UpdateResponseCallback(settings).onResult(null, null, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The fields are separated by "#-#-#-#": message, APK URL, update type; a type of 1 forces
		// the update.
		new UpdateResponseCallback(settings).onResult("<b>新版</b>#-#-#-#http://127.0.0.1:8080/Zjzb_release.apk#-#-#-#1", null, 200);
		AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
		try {
			assertEquals("退出", forced.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
			// true means the back key was consumed, and the screen stays open.
			assertTrue(settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertFalse(settings.isFinishing());
		} finally {
			forced.dismiss();
			// Put back to 0 so later tests don't start with a forced update.
			ProfileStore.putIntSetting("appUpdateType", 0);
		}
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static void installedVersion(int code) {
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = code;
	}

	static String waitForSession() throws InterruptedException {
		waitFor(() -> SessionManager.getSessionId() != null);
		return SessionManager.getSessionId();
	}

	/** The app's request task on url, without a view: {body, status}. */
	static String[] get(String url) throws InterruptedException {
		return post(url, null);
	}

	/** The same, posting the form body when there is one. */
	static String[] post(String url, String body) throws InterruptedException {
		// Arrays, so the callback can write them; reply[1] is set last and marks the reply as
		// complete.
		String[] reply = new String[2];
		// No view, so only onResult's arguments carry the result.
		HttpTask task = new HttpTask(null, new ResultCallback() {
			public void onSizeChanged(int size, int total) {
			}

			public void onResult(String content, View view, int status) {
				reply[0] = content;
				reply[1] = String.valueOf(status);
			}
		});
		task.setPostData(body);
		task.start(url);
		waitFor(() -> reply[1] != null);
		return reply;
	}

	/** Expiry: fresh until the TTL of its kind on this network; offline every copy counts as fresh. */
	@Test
	public void cacheEntriesExpireByTheirKindAndNetwork() throws Exception {
		// The getTh path marks a type-ahead reply, which keeps its copy longer than plain text.
		String plain = "http://127.0.0.1:8080/rest/rules/plain", th = "http://127.0.0.1:8080/rest/s/getTh/rules/1177";
		ResponseCache.writeCache(plain, "plain text");
		ResponseCache.writeCache(th, "[\"th text\"]");
		settle();

		age(plain, 2 * 3600 * 1000L);
		age(th, 2 * 3600 * 1000L);
		assertNull(ResponseCache.readAny(plain));             // past the 1 h text TTL on mobile
		assertEquals("[\"th text\"]", ResponseCache.readAny(th)); // type-ahead keeps 7 days
		// With true, read still returns the aged copy that readAny refuses.
		assertEquals("plain text", ResponseCache.read(plain, true));
		settle(); // a read copy counts as fresh again
		assertEquals("plain text", ResponseCache.readAny(plain));
		settle();
		age(plain, 2 * 3600 * 1000L);
		// Taken from AppUtils by reflection, so the shadow changes the network state the cache
		// itself checks.
		ConnectivityManager manager = (ConnectivityManager) field(AppUtils.class, "connectivityManager");
		ShadowConnectivityManager network = shadowOf(manager);
		NetworkInfo mobile = manager.getActiveNetworkInfo();
		// With no active network the device counts as offline.
		network.setActiveNetworkInfo(null);
		try {
			assertEquals("plain text", ResponseCache.readAny(plain)); // offline: stale is good enough
		} finally {
			// Restored in finally; the other tests expect the mobile network.
			network.setActiveNetworkInfo(mobile);
		}
	}

	/** What is kept: no https, nothing under 5 characters; long text is zipped and reads back the same. */
	@Test
	public void cacheKeepsOnlyPlainHttpTextsOfFiveCharactersOrMoreAndClears() throws Exception {
		StringBuilder big = new StringBuilder();
		while (big.length() < 5000) big.append("0123456789");
		String bigUrl = "http://127.0.0.1:8080/rest/rules/big";
		// https replies and texts under five characters are never stored, so both reads below give
		// null.
		ResponseCache.writeCache("https://127.0.0.1:8443/rest/rules/secure", "secret text");
		ResponseCache.writeCache("http://127.0.0.1:8080/rest/rules/short", "1234");
		ResponseCache.writeCache(bigUrl, big.toString());
		settle();
		assertEquals(big.toString(), ResponseCache.readAny(bigUrl));
		assertNull(ResponseCache.read("https://127.0.0.1:8443/rest/rules/secure", true));
		assertNull(ResponseCache.read("http://127.0.0.1:8080/rest/rules/short", true));

		ResponseCache.scheduleDelete(bigUrl);
		settle();
		assertNull(ResponseCache.read(bigUrl, true));
	}

	/** Waits until the cache thread has done the writes, deletes and touches queued so far. */
	static void settle() throws InterruptedException {
		boolean[] done = new boolean[1];
		// Messages on a Handler run in order, so this one runs only after every cache job queued
		// before it.
		LooperThread.handler.post(() -> done[0] = true);
		waitFor(() -> done[0]);
	}

	/** Moves the cached copy of url back in time, as if it had been fetched that long ago. */
	static void age(String url, long millis) throws Exception {
		// Rows are keyed "T" + md5 of the last path segment: for .../rest/rules/plain that is "T"
		// + md5("plain"), shared by every URL ending in plain.
		String key = AppUtils.md5(AppUtils.getLastPathSegment(url));
		((SQLiteDatabase) field(ResponseCache.class, "writeDb")).execSQL("update Table_TXT set lastgettime = lastgettime - ? where url = ?",
				new Object[] { millis, "T" + key });
	}
}
