/*
 * Tests the user-tab screens under Robolectric: the due-date limit, phone verification, password
 * reset, settings, about and the shai page's call dialog. Before each test, fresh() gets the
 * server and application and resets a static tab index. Tests that need an account log in through
 * Screens.login, and the rest run logged out. Each test walks from MainActivity to a screen with
 * Screens.next and drives it with AccountScreens' tap, type, pickDate and sms. It then checks
 * dialog text, shared preferences, and the server's log or its Users record.
 */
package com.zenvania.android.account;

import static com.zenvania.android.account.AccountScreens.*;
import static com.zenvania.android.testing.Screens.dialogText;
import static com.zenvania.android.testing.Screens.next;
import static com.zenvania.android.testing.Screens.userTab;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.objsp.framework.utils.PreferencesUtils;
import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.acts.about.AboutActivity;
import com.zenvania.android.acts.mobile.ForgetPasswordActivity;
import com.zenvania.android.acts.mobile.MobileActivity;
import com.zenvania.android.acts.set.SettingActivity;
import com.zenvania.android.acts.shai.ShaiActivity;
import com.zenvania.android.acts.user.LoginActivity;
import com.zenvania.android.acts.user.UserInfoActivity;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.utils.Constants;
import com.zenvania.standin.StandInServer;
import com.zenvania.standin.api.Users;

/** Profile, phone check, new password, settings, about and the shai page, from the launcher's user tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private Application app;
	private StandInServer server;

	@Before
	public void fresh() {
		server = Screens.server();
		app = RuntimeEnvironment.getApplication();
		// CURREN_FRAG is a static field, so a value left by an earlier test in the same JVM would
		// otherwise carry over.
		Constants.CURREN_FRAG = 0;
	}

	@Test
	public void aDueDateMoreThan280DaysAwayIsRefused() {
		Screens.login("13800000001");
		// Stores a due-date state whose first day is 160 days back; the 120天 checks below equal
		// 280 minus these 160 days.
		PreferencesUtils.putInt(app, "intDays", 1);
		// 24L forces long arithmetic: 160 × 86,400,000 ms is 13,824,000,000, well past the int
		// range.
		PreferencesUtils.putLong(app, "firstDayLong", System.currentTimeMillis() - 160 * 24L * 3600 * 1000);
		MainActivity main = userTab();
		tap(main, R.id.usercenter_userline);
		UserInfoActivity a = next(main, UserInfoActivity.class);
		tap(a, R.id.info_dayclay);
		Calendar far = Calendar.getInstance();
		// 400 days ahead is beyond the 280 days named in the test.
		far.add(Calendar.DAY_OF_MONTH, 400);
		pickDate(far);
		assertEquals("您输入的预产期有误", dialogText());
		Screens.confirm();
		// A refused date sends no modifyUserInfo request.
		assertFalse(server.log().stream().anyMatch(l -> l.contains("modifyUserInfo")));
		tap(main, R.id.bottom_baby); // the parenting tab keeps the day of the due date that stands
		assertEquals("120天", ((android.widget.TextView) main.findViewById(R.id.yuer_top_date)).getText().toString());
		// the same date from the tab's own header: refused, and a tab switch still shows 120天
		android.view.View header = main.findViewById(R.id.yuer_top_edit);
		// The header must be shown and laid out, or the touch below would reach nothing.
		assertTrue(header.isShown() && header.getWidth() > 0);
		// A single ACTION_DOWN at (1,1), with down and event times 0, is enough to open the date
		// wheel that pickDate turns next.
		header.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		pickDate(far);
		assertEquals("您输入的预产期有误", dialogText());
		tap(main, R.id.bottom_special);
		// Switching away and back rebuilds the tab's header from the due date that is saved.
		tap(main, R.id.bottom_baby);
		assertEquals("120天", ((android.widget.TextView) main.findViewById(R.id.yuer_top_date)).getText().toString());
	}

	@Test
	public void phoneIsVerifiedWithTheSmsCode() {
		Screens.login("mama@example.com");
		MainActivity main = userTab();
		tap(main, R.id.usercenter_userline);
		UserInfoActivity info = next(main, UserInfoActivity.class);
		tap(info, R.id.info_phoneclay);
		MobileActivity a = next(info, MobileActivity.class);
		type(a, R.id.phone_number, "13700000003");
		tap(a, R.id.send_mobile_check);
		// Chooses a surely wrong code: 111111 if the real code is 000000, otherwise 000000.
		type(a, R.id.check_number, "000000".equals(sms("13700000003")) ? "111111" : "000000");
		tap(a, R.id.submit);
		assertEquals("您的验证码有误哦", dialogText());
		type(a, R.id.check_number, sms("13700000003"));
		tap(a, R.id.submit);
		// Success stores the check flag and the number locally, and the next line checks that the
		// server's user record got the number too.
		assertTrue(PreferencesUtils.getBoolean(app, "isMobileCheck", false));
		assertEquals("13700000003", PreferencesUtils.getString(app, "userPhoneNumber"));
		assertEquals("13700000003", Users.byName("mama@example.com").getString("phone"));
	}

	@Test
	public void forgottenPasswordIsReplacedWithTheSmsCode() {
		// This test runs logged out, so the user line opens the login screen.
		MainActivity main = userTab();
		tap(main, R.id.usercenter_userline);
		LoginActivity login = next(main, LoginActivity.class);
		tap(login, R.id.login_forget);
		ForgetPasswordActivity a = next(login, ForgetPasswordActivity.class);
		type(a, R.id.phone_number, "13800000001");
		tap(a, R.id.send_mobile_check);
		type(a, R.id.check_number, sms("13800000001"));
		type(a, R.id.password, "newpass99");
		type(a, R.id.agpassword, "newpass99");
		tap(a, R.id.submit);
		// A successful reset finishes its screen and returns to the same login activity, which is
		// reused below.
		assertTrue(a.isFinishing());
		type(login, R.id.log_username, "13800000001");
		type(login, R.id.log_password, "newpass99");
		tap(login, R.id.submit);
		assertTrue(PreferencesUtils.getBoolean(app, "isLogin", false));
	}

	@Test
	public void aboutGoesBackAndSettingsClearTheCache() {
		MainActivity main = userTab();
		tap(main, R.id.btn_toAbout);
		Activity about = next(main, AboutActivity.class);
		// The title's back button finishes the about screen.
		tap(about, R.id.title_back_slt);
		assertTrue(about.isFinishing());
		tap(main, R.id.btn_toSet);
		SettingActivity a = next(main, SettingActivity.class);
		tap(a, R.id.setting_clear_tv);
		assertEquals("所有缓存全部清理完毕", dialogText());
	}

	@Test
	public void shaiCallsCustomerService() {
		MainActivity main = userTab();
		tap(main, R.id.btn_toMyShai);
		Activity a = next(main, ShaiActivity.class);
		tap(a, R.id.share_call_rl);
		// The latest dialog is the call confirmation opened by the tap above.
		Dialog call = ShadowDialog.getLatestDialog();
		Screens.tap(call.findViewById(R.id.call_ok));
		// The dial intent is started from the shai activity, not from main.
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number dialled is the phonenum string resource, prefixed with tel:.
		assertEquals("tel:" + a.getString(R.string.phonenum), dial.getDataString());
	}
}
