package com.dorrivel.android.framework.profile;

import static com.dorrivel.android.TestHelper.field;
import static com.dorrivel.android.TestHelper.tap;
import static com.dorrivel.android.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.TestServer;
import com.dorrivel.android.ZJZBActivity;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.HttpClient;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Account jobs from the launcher's menu against the replacement server: the start-up session,
 * login, registration by phone, find and change password, and log off.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	static final String PHONE = "13800000000", PASSWORD = "123456"; // the server's seed account 小明

	@Before
	@After
	public void serverRunsAndNobodyIsLoggedIn() throws Exception {
		// Runs both before and after each test.
		loggedOff(); // the app keeps a login across tests in this JVM, as across restarts
	}

	@Test
	public void startMakesAnAnonymousSessionFromTheDeviceIdAndItsCookieRidesOnLaterCalls() throws Exception {
		String before = SessionManager.getSessionId();
		// Starts a new session request, so the session id must change.
		SessionManager.init(); // as MyApplication starts it, on a device nobody is logged in on
		startApp();
		assertNotEquals(before, SessionManager.getSessionId());
		assertEquals(ProfileStore.loadDeviceId(), ProfileStore.getLoginName());
		assertFalse(ProfileStore.isLoggedIn());
		// false in registerFlag is how the server marks an anonymous session.
		assertEquals(Boolean.FALSE, field(SessionManager.class, "registerFlag")); // the server's "anonymous"
		HttpClient client = new HttpClient(5000); // an http call carries the session as the tk cookie
		client.getString(AppUtils.getString(R.string.JSON_URL) + AppUtils.getString(R.string.JSON_SUBURL_UP_GETANONYMOUS));
		assertEquals(200, client.getResponseCode()); // the server knows it (else 401)
	}

	@Test
	public void loginStoresTheSessionAndProfileAndShowsTheProfile() throws Exception {
		ZJZBActivity home = startApp();
		String anonymous = SessionManager.getSessionId();
		ProfileActivity me = openMe(home);
		type(me, R.id.loginName, PHONE);
		type(me, R.id.loginPassword, PASSWORD);
		((TextView) me.findViewById(R.id.loginPassword)).onEditorAction(EditorInfo.IME_ACTION_DONE); // the keyboard's Done
		// The profile screen finishes itself once the login has gone through.
		waitFor(me::isFinishing);

		assertTrue(ProfileStore.isLoggedIn());
		// Only the MD5 of the password is stored, never the password itself.
		assertEquals(AppUtils.md5(PASSWORD), ProfileStore.getLoginPassword());
		assertNotEquals(anonymous, SessionManager.getSessionId());
		assertEquals("小明", ProfileStore.getProfile().getUserInfo().getUserName());
		assertEquals(View.VISIBLE, home.findViewById(R.id.menuLogoff).getVisibility());
		ProfileActivity again = openMe(home);
		assertEquals("小明", text(again, R.id.userNameText));
		assertEquals(PHONE, text(again, R.id.loginName));
	}

	@Test
	public void registerWithPhoneSendsACodeCountsDownAndLogsTheNewAccountIn() throws Exception {
		ZJZBActivity home = startApp();
		ProfileActivity me = openMe(home);
		String phone = newPhone();
		click(me, R.id.registerLink);
		assertTrue(page(me) instanceof RegisterWithPhoneFragment);
		type(me, R.id.regPhone, phone);
		// The code is read from the server's log while the button is tapped.
		String code = sms(phone, () -> click(me, R.id.getRegCodeBtn));
		// The button shows a countdown in seconds and stays disabled while it runs.
		waitFor(() -> text(me, R.id.getRegCodeBtn).endsWith("秒"));
		assertFalse(me.findViewById(R.id.getRegCodeBtn).isEnabled());
		type(me, R.id.captcha, code);
		type(me, R.id.registerPassword, "secret1");
		click(me, R.id.okBtn);
		waitFor(me::isFinishing);

		assertTrue(ProfileStore.isLoggedIn());
		assertEquals(phone, ProfileStore.getLoginName());
		assertTrue(serverAccepts(phone, "secret1"));
	}

	@Test
	public void findPasswordSendsAResetCodeSetsTheNewPasswordAndLogsIn() throws Exception {
		ZJZBActivity home = startApp();
		// Registering logs the new account in, so the test logs off before the forgotten-password
		// flow.
		String phone = register(openMe(home), "secret1");
		logOff(home);
		ProfileActivity me = openMe(home);
		click(me, R.id.forgotPwd);
		assertTrue(page(me) instanceof FindPasswordFragment);
		type(me, R.id.loginName, phone);
		String code = sms(phone, () -> click(me, R.id.okBtn));
		waitFor(() -> page(me) instanceof ChangePasswordFragment);
		type(me, R.id.captcha, code);
		type(me, R.id.newPwd, "secret2");
		click(me, R.id.okBtn);
		waitFor(() -> page(me) instanceof ProfileFragment);

		assertTrue(ProfileStore.isLoggedIn());
		assertEquals(AppUtils.md5("secret2"), ProfileStore.getLoginPassword());
		assertTrue(serverAccepts(phone, "secret2"));
		assertFalse(serverAccepts(phone, "secret1"));
	}

	@Test
	public void theResetFormComesBackWhenTheScreenIsRecreated() throws Exception {
		ProfileActivity me = openMe(startApp());
		click(me, R.id.forgotPwd);
		type(me, R.id.loginName, PHONE);
		sms(PHONE, () -> click(me, R.id.okBtn));
		waitFor(() -> page(me) instanceof ChangePasswordFragment);
		Bundle state = new Bundle(); // as on a rotation: the pages come back from the saved state
		// onSaveInstanceState is protected, so it is called by reflection.
		ReflectionHelpers.callInstanceMethod(me, "onSaveInstanceState", ClassParameter.from(Bundle.class, state));
		// The same intent and the saved state, as the system would use to rebuild the screen.
		ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class, me.getIntent()).setup(state).get();
		idle();
		assertTrue(page(again) instanceof ChangePasswordFragment);
		assertTrue(again.findViewById(R.id.captcha).isShown());
		// The old-password field is hidden, so this is the reset form and not the change form.
		assertFalse(again.findViewById(R.id.oldPwd).isShown());
	}

	@Test
	public void changePasswordWhenLoggedInSetsTheNewOne() throws Exception {
		ZJZBActivity home = startApp();
		String phone = register(openMe(home), "secret1");
		ProfileActivity me = openMe(home);
		click(me, R.id.changPwdBtn);
		type(me, R.id.oldPwd, "secret1");
		type(me, R.id.newPwd, "secret3");
		click(me, R.id.okBtn);
		waitFor(() -> shown(me, me.getString(R.string.ok_modifypassword)));

		assertEquals(AppUtils.md5("secret3"), ProfileStore.getLoginPassword());
		assertTrue(serverAccepts(phone, "secret3"));
		assertTrue(page(me) instanceof ProfileInfoFragment); // back to the basic info
	}

	@Test
	public void logOffReturnsToTheAnonymousSession() throws Exception {
		ZJZBActivity home = startApp();
		ProfileActivity me = openMe(home);
		login(me, PHONE, PASSWORD);
		waitFor(me::isFinishing);
		String user = SessionManager.getSessionId();
		logOff(home);

		assertEquals(ProfileStore.loadDeviceId(), ProfileStore.getLoginName());
		assertNull(ProfileStore.getProfile());
		assertNotEquals(user, SessionManager.getSessionId());
		assertEquals(View.GONE, home.findViewById(R.id.menuLogoff).getVisibility());
		assertTrue(openMe(home).findViewById(R.id.loginSaveBtn) != null); // the login form again
	}

	// ---------------------------------------------------------------- steps shared by the profile tests

	static void startServer() throws Exception {
		// With no such property, this is the first start of the server in this JVM.
		boolean first = System.getProperty("dorrivel.stub.running") == null;
		TestServer.start();
		if (first) SessionManager.init(); // this app started before the server: its start-up session failed
	}

	/** The launcher, once the session asked for at start (which set the expiry to "now") is in. */
	static ZJZBActivity startApp() throws Exception {
		ZJZBActivity home = Robolectric.buildActivity(ZJZBActivity.class).setup().get();
		waitForSession();
		return home;
	}

	static void waitForSession() throws Exception {
		// A session counts as in once its expiry lies more than 5 minutes ahead. The start-up
		// request sets the expiry to now.
		Calendar soon = Calendar.getInstance();
		soon.add(Calendar.MINUTE, 5);
		waitFor(() -> ((Calendar) field(SessionManager.class, "expireTime")).after(soon));
	}

	/** Logged off as the launcher's menu does it, once the session asked for at start is in. */
	static void loggedOff() throws Exception {
		startServer();
		waitForSession();
		if (ProfileStore.isLoggedIn()) {
			// Asking for an anonymous session is how the menu logs off.
			SessionManager.requestAnonymousSession();
			waitFor(() -> !ProfileStore.isLoggedIn());
		}
		ProfileStore.clearProfile();
		for (RegisterWithPhoneFragment page : countdowns)
			if (page.countdownTimer != null) page.countdownTimer.cancel(); // its ticks would reach the next test's start
		countdowns.clear();
	}

	/** The register pages whose SMS code countdown runs. */
	static final List<RegisterWithPhoneFragment> countdowns = new ArrayList<>();

	static ProfileActivity openMe(ZJZBActivity home) throws InterruptedException {
		return open(home, home.findViewById(R.id.me));
	}

	static ProfileActivity open(ZJZBActivity home, View entry) throws InterruptedException {
		Thread.sleep(800); // the launcher drops a second start within 0.8 s (AppUtils.startActivityThrottled)
		if (!entry.performClick()) tap(entry); // the home tiles take their taps from touch events
		idle();
		// Robolectric only records the started intent, so the test builds the activity from it
		// itself.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
		ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	static void login(ProfileActivity me, String name, String password) throws Exception {
		type(me, R.id.loginName, name);
		type(me, R.id.loginPassword, password);
		click(me, R.id.loginSaveBtn);
	}

	/** Registers a new phone through the login screen's link; the new account is then logged in. */
	static String register(ProfileActivity me, String password) throws Exception {
		String phone = newPhone();
		click(me, R.id.registerLink);
		type(me, R.id.regPhone, phone);
		type(me, R.id.captcha, sms(phone, () -> click(me, R.id.getRegCodeBtn)));
		type(me, R.id.registerPassword, password);
		// The page must hold the verification code before OK can register.
		waitFor(() -> ((RegisterWithPhoneFragment) page(me)).verificationCode != null);
		click(me, R.id.okBtn);
		waitFor(ProfileStore::isLoggedIn);
		return phone;
	}

	static void logOff(ZJZBActivity home) throws Exception {
		click(home, R.id.menuLogoff);
		waitFor(() -> !ProfileStore.isLoggedIn());
	}

	static String newPhone() {
		// "139" plus eight random digits from 10000000 to 99999999, for example 13912345678. Each
		// call is likely to give a phone the server has not seen yet.
		return "139" + (10000000 + new Random().nextInt(90000000));
	}

	/** Does the server's login take these? */
	static boolean serverAccepts(String account, String password) {
		String reply = new HttpClient(5000).getString(AppUtils.getString(R.string.JSON_SURL) + AppUtils.getString(R.string.JSON_SUBURL_LG)
				+ account + "/" + AppUtils.md5(password) + "/" + AppUtils.getVersionCode());
		// A reply longer than 10 characters counts as accepted. An empty, short or null reply
		// counts as refused.
		return reply != null && reply.length() > 10;
	}

	/** Runs the tap and returns the code the server's log (stdout) says it sent by SMS to the phone. */
	static String sms(String phone, Runnable tap) throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Every byte still reaches the real stdout and is also kept in the log. The stream flushes
		// automatically.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				log.write(b);
			}
		}, true));
		try {
			tap.run();
			Matcher[] sent = { null };
			// The log is searched again on each check. The phone is digits only, so it matches
			// itself in the pattern.
			waitFor(() -> (sent[0] = Pattern.compile("SMS to " + phone + ": .* code is (\\d+)")
					.matcher(log.toString(StandardCharsets.UTF_8))).find());
			return sent[0].group(1);
		} finally {
			// stdout is restored even when the wait fails.
			System.setOut(out);
		}
	}

	static Fragment page(ProfileActivity me) {
		return me.getSupportFragmentManager().findFragmentById(R.id.profile_content);
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		click(activity.getWindow().getDecorView(), id);
		// Recorded after the click so the loggedOff step can cancel this page's countdown later.
		if (id == R.id.getRegCodeBtn) countdowns.add((RegisterWithPhoneFragment) page((ProfileActivity) activity));
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		// Runs the work the click posted before the test goes on.
		idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Is the message in one of the app's own toasts, text views laid over the activity (centre, bottom)? */
	static boolean shown(Activity activity, String message) {
		for (int id : new int[] { R.id.tv_toast_center, R.id.tv_toast_bottom }) {
			TextView view = (TextView) activity.getWindow().getDecorView().findViewById(id);
			// isShown also requires every parent to be visible and attached.
			if (view != null && view.isShown() && view.getText().toString().equals(message)) return true;
		}
		return false;
	}

	static void idle() {
		// Runs the tasks that are due now, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
