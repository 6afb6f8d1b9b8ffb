/*
 * Drives the account and resume forms through the screens of a Robolectric-run app and checks that
 * each bad input or server refusal ends in a message on screen, with nobody logged in and nothing
 * saved afterwards. Screens are opened, filled and clicked with helpers shared from
 * AccountJobsTest and ProfileJobsTest. Each expected message is awaited through shows rather than
 * checked once. Two tests work on ProfileStore directly: one saves again and compares entry order,
 * one asks addEntry to accept a major.
 */
package com.dorrivel.android.framework.profile;

import static com.dorrivel.android.TestHelper.waitFor;
import static com.dorrivel.android.framework.profile.AccountJobsTest.PASSWORD;
import static com.dorrivel.android.framework.profile.AccountJobsTest.PHONE;
import static com.dorrivel.android.framework.profile.AccountJobsTest.click;
import static com.dorrivel.android.framework.profile.AccountJobsTest.login;
import static com.dorrivel.android.framework.profile.AccountJobsTest.newPhone;
import static com.dorrivel.android.framework.profile.AccountJobsTest.openMe;
import static com.dorrivel.android.framework.profile.AccountJobsTest.page;
import static com.dorrivel.android.framework.profile.AccountJobsTest.register;
import static com.dorrivel.android.framework.profile.AccountJobsTest.sms;
import static com.dorrivel.android.framework.profile.AccountJobsTest.startApp;
import static com.dorrivel.android.framework.profile.AccountJobsTest.text;
import static com.dorrivel.android.framework.profile.AccountJobsTest.shown;
import static com.dorrivel.android.framework.profile.AccountJobsTest.type;
import static com.dorrivel.android.framework.profile.ProfileJobsTest.openForm;
import static com.dorrivel.android.framework.profile.ProfileJobsTest.newResume;
import static com.dorrivel.android.framework.profile.ProfileJobsTest.openFuture;
import static com.dorrivel.android.framework.profile.ProfileJobsTest.rows;
import static com.dorrivel.android.framework.profile.ProfileJobsTest.tags;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.dorrivel.android.R;
import com.dorrivel.android.ZJZBActivity;
import com.dorrivel.android.tools.ProfileStore;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ResumeEntry;

/**
 * The checks of the account and profile forms, and the server's refusals, as messages on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {

	/**
	 * Runs both before and after each test, so a test that fails midway cannot hand its login to
	 * the next one.
	 */
	@Before
	@After
	public void serverRunsAndNobodyIsLoggedIn() throws Exception {
		AccountJobsTest.loggedOff(); // the app keeps a login across tests in this JVM, as across restarts
	}

	@Test
	public void loginNeedsAPhoneOrEmailAndAPasswordAndShowsAWrongPasswordOrUnknownUser() throws Exception {
		ProfileActivity me = openMe(startApp());
		// "12345" is neither a phone number nor an address, so the form's own check answers.
		login(me, "12345", PASSWORD);
		shows(me, "请填有效的手机号或邮箱");
		login(me, PHONE, "");
		shows(me, "密码还没填呢!");
		// The address form of the login name, with a wrong password; the expected error_password
		// means the account itself was found.
		login(me, "demo@dorrivel.com", "wrong1");
		shows(me, me.getString(R.string.error_password));
		// A well-formed number that no account uses, so the answer is error_username, not the
		// password error.
		login(me, "15000000000", PASSWORD);
		shows(me, me.getString(R.string.error_username));
		assertFalse(ProfileStore.isLoggedIn());
	}

	@Test
	public void registerRefusesARegisteredPhoneAWrongCodeAndAShortPassword() throws Exception {
		ProfileActivity me = openMe(startApp());
		click(me, R.id.registerLink);
		// Too short to count as a phone number, so no code is asked for.
		type(me, R.id.regPhone, "1234");
		click(me, R.id.getRegCodeBtn);
		shows(me, "请填有效的手机号");
		// PHONE belongs to the seed account, so registering it again is refused.
		type(me, R.id.regPhone, PHONE);
		click(me, R.id.getRegCodeBtn);
		shows(me, "手机号已被注册!");

		String phone = newPhone();
		type(me, R.id.regPhone, phone);
		// sms returns the code sent for this phone when the click runs.
		String code = sms(phone, () -> click(me, R.id.getRegCodeBtn));
		// The fragment must hold its code before a wrong one is typed; otherwise the check below
		// could compare against null.
		waitFor(() -> ((RegisterWithPhoneFragment) page(me)).verificationCode != null);
		// Always differs from the real code: if the code sent is 111111, then 222222 is typed,
		// otherwise 111111.
		type(me, R.id.captcha, code.equals("111111") ? "222222" : "111111");
		type(me, R.id.registerPassword, "secret1");
		click(me, R.id.okBtn);
		shows(me, "请填正确的验证码");
		// A refused code empties the captcha field.
		assertEquals("", text(me, R.id.captcha));
		type(me, R.id.captcha, code);
		// The code is now right, so only the five-character password is at fault.
		type(me, R.id.registerPassword, "12345");
		click(me, R.id.okBtn);
		shows(me, "密码长度至少为6位");
		assertFalse(ProfileStore.isLoggedIn());
	}

	@Test
	public void findPasswordRefusesAnUnknownPhoneAShortPasswordAndAWrongCode() throws Exception {
		ProfileActivity me = openMe(startApp());
		click(me, R.id.forgotPwd);
		type(me, R.id.loginName, "12345");
		click(me, R.id.okBtn);
		shows(me, "请填有效的手机号");
		// Valid in form but not registered, so the server refuses it.
		type(me, R.id.loginName, "15000000000");
		click(me, R.id.okBtn);
		shows(me, "该手机号还没有注册!");

		type(me, R.id.loginName, PHONE);
		// On this screen okBtn is what sends the code to the phone.
		String code = sms(PHONE, () -> click(me, R.id.okBtn));
		waitFor(() -> page(me) instanceof ChangePasswordFragment);
		type(me, R.id.captcha, code);
		type(me, R.id.newPwd, "12345");
		click(me, R.id.okBtn);
		shows(me, me.getString(R.string.error_passwordlength));
		type(me, R.id.captcha, code.equals("111111") ? "222222" : "111111");
		type(me, R.id.newPwd, PASSWORD); // the seed account's own password: nothing changes
		click(me, R.id.okBtn);
		shows(me, me.getString(R.string.error_verificationcode));
		assertFalse(ProfileStore.isLoggedIn());
	}

	@Test
	public void changePasswordNeedsTheOldPasswordAndSixCharacters() throws Exception {
		ZJZBActivity home = startApp();
		ProfileActivity form = openMe(home);
		login(form, PHONE, PASSWORD);
		waitFor(form::isFinishing);
		// The login form finishes itself, so a fresh screen is opened, now showing the logged-in
		// profile with its change-password button.
		ProfileActivity me = openMe(home);
		click(me, R.id.changPwdBtn);
		type(me, R.id.oldPwd, "wrong1");
		type(me, R.id.newPwd, "secret3");
		click(me, R.id.okBtn);
		shows(me, me.getString(R.string.error_oldpassword));
		type(me, R.id.oldPwd, PASSWORD);
		type(me, R.id.newPwd, "12345");
		click(me, R.id.okBtn);
		shows(me, me.getString(R.string.error_passwordlength));
		// After both refusals the change-password page is still the one shown.
		assertTrue(page(me) instanceof ChangePasswordFragment);
	}

	@Test
	public void experienceAndSkillFormsRefuseEmptyInputAndASchoolDegreeWithoutMajor() throws Exception {
		ProfileActivity resume = newResume();
		openForm(resume, 2012, 7);
		// Nothing chosen or typed yet.
		click(resume, R.id.okBtn);
		shows(resume, resume.getString(R.string.warning_notfillcontent));
		click(resume, R.id.CategorySchool);
		type(resume, R.id.resumeEditTextBox, "南京大学");
		((Spinner) resume.findViewById(R.id.degreeEditTextBox)).setSelection(1); // 硕士
		click(resume, R.id.okBtn);
		// A master's degree with no major keeps the form open.
		assertTrue(page(resume) instanceof ResumeEditFragment);
		((Spinner) resume.findViewById(R.id.degreeEditTextBox)).setSelection(3); // 大专: the major may stay empty
		click(resume, R.id.okBtn);
		waitFor(() -> page(resume) instanceof ProfileEditFragment && !rows(resume).isEmpty());
		// The row names school and degree; with no major nothing follows them.
		assertEquals(List.of("毕业 南京大学 大专"), rows(resume));

		resume.onBackPressed();
		waitFor(() -> page(resume) instanceof ProfileFragment);
		click(resume, R.id.moreSkill);
		waitFor(() -> page(resume) instanceof SkillFragment && resume.findViewById(R.id.profile_skill).isShown());
		click(resume, R.id.addMyTag);
		shows(resume, resume.getString(R.string.warning_notfillcontent));
		type(resume, R.id.skillEditTextBox, "Java");
		click(resume, R.id.addMyTag);
		// Puts the second "Java" in a later second, so its refusal comes from the repeated name
		// alone.
		Thread.sleep(1000);
		type(resume, R.id.skillEditTextBox, "Java");
		click(resume, R.id.addMyTag);
		shows(resume, "已经获得这个标签了");
		assertEquals(1, tags(resume, R.id.userSkillGroup).size());
	}

	@Test
	public void savingTheProfileAgainKeepsTheOrderOfEntriesOfOneDay() throws Exception {
		ProfileActivity me = openMe(startApp());
		login(me, PHONE, PASSWORD); // the seed's resume has six entries dated 2015-07-01
		waitFor(me::isFinishing);
		// A copy, so saving cannot change the list it is compared against.
		List<ResumeEntry> before = new ArrayList<>(ProfileStore.getAllEntries());
		ProfileStore.saveCurrentProfile(); // as a search does, to keep the query
		assertEquals(before, ProfileStore.getAllEntries());
	}

	@Test
	public void aMajorAtASchoolNamedTwiceWithoutADegreeThatDayIsAdded() throws Exception {
		register(openMe(startApp()), "secret1");
		// Added straight to the profile's list, past addEntry's checks.
		List<ResumeEntry> entries = ProfileStore.getProfile().getEntries(); // as a resume from the server holds them
		// GregorianCalendar months count from zero, so 6 is July: the school stands on 2014-07-02
		// and 2010-07-02, and the major below on 2014-07-01, a day that has no school entry.
		entries.add(new ResumeEntry("南京大学", 1180, new GregorianCalendar(2014, 6, 2).getTime()));
		entries.add(new ResumeEntry("南京大学", 1180, new GregorianCalendar(2010, 6, 2).getTime()));
		assertTrue(ProfileStore.addEntry(new ResumeEntry("软件工程", 1244, new GregorianCalendar(2014, 6, 1).getTime())));
	}

	@Test
	public void recommendationStepsNeedACompanyOrSchoolAndATag() throws Exception {
		ZJZBActivity home = startApp();
		ProfileActivity future = openFuture(home);
		register(future, "secret1");
		waitFor(() -> page(future) instanceof RecommendStep1Fragment);
		// Neither company nor school is filled.
		click(future, R.id.nextStep);
		shows(future, future.getString(R.string.warning_notfillcontent));
		// A school alone is enough to reach step 2.
		type(future, R.id.school, "南京大学");
		click(future, R.id.nextStep);
		waitFor(() -> page(future) instanceof RecommendStep2Fragment && !tags(future, R.id.coreskill).isEmpty());
		// No tag picked.
		click(future, R.id.nextStep);
		shows(future, future.getString(R.string.warning_notselectcontent));
		assertTrue(page(future) instanceof RecommendStep2Fragment);
	}

	static void shows(ProfileActivity activity, String message) throws InterruptedException {
		// Polls instead of checking once, since the message can appear only after the click has
		// returned.
		waitFor(() -> shown(activity, message));
	}
}
