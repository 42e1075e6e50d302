/*
 * Drives one new user through the shop app on Robolectric as a single test whose steps depend on
 * each other, so no step can be reordered or dropped alone. Each screen is reached by opening the
 * activity the previous tap started. The helpers next, classOf and back play the part of the
 * system's activity launching and result delivery, while tap, type, settle, pickDate and sms come
 * from AccountScreens. State carries from step to step through shared preferences and the
 * StandInServer's log, which the test reads for the SMS code and for the requests sent.
 */
package com.zenvania.android.account;

import static com.zenvania.android.account.AccountScreens.*;
import static com.zenvania.android.testing.Screens.dialogText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.objsp.framework.utils.PreferencesUtils;
import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.testing.Screens;
import com.zenvania.standin.StandInServer;

/**
 * A new user from the shop app's start: pick the due date, register (unequal passwords and a wrong SMS code
 * refused), log out, log in to an account with no due date (an empty and a wrong password refused), which keeps
 * the picked one, change nickname and due date.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

	/** Opens the activity that `from` started last, the way the system would. */
	private static <T extends Activity> T next(Activity from) {
		// Robolectric's getNext... call removes the entry it returns, so a second next on the same
		// activity reads whatever was started after it.
		Intent i = shadowOf(from).getNextStartedActivityForResult().intent;
		// The cast to T is unchecked: if a caller asks for the wrong activity type, the failure
		// only shows where the result is used.
		@SuppressWarnings("unchecked")
		T a = (T) Robolectric.buildActivity(classOf(i), i).setup().get();
		// Lets the new screen's first network calls finish and its loading dialogs close before
		// the caller reads it.
		settle();
		return a;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent i) {
		try {
			return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// A class missing from the test classpath fails the test as an assertion instead of a
			// checked exception.
			throw new AssertionError(e);
		}
	}

	/** Hands the finished activity's result back to the main screen. */
	private static void back(MainActivity main, Activity done, Intent started) {
		// The screen must have called finish itself before its result is handed back.
		assertTrue(done.isFinishing());
		// Delivers the result code to main's onActivityResult against the intent main originally
		// started, with no data, so this needs the intent peeked before next consumed it.
		shadowOf(main).receiveResult(started, shadowOf(done).getResultCode(), null);
		settle();
	}

	@Test
	public void newUserRegistersLogsOutLogsInAndEditsTheProfile() {
		StandInServer server = Screens.server();
		Application app = RuntimeEnvironment.getApplication();
		// With M and d, single-digit months and days get no leading zero, so the date matches the
		// text the screens show.
		SimpleDateFormat day = new SimpleDateFormat("yyyy年M月d日");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		Calendar due = Calendar.getInstance();
		// The due date is 100 days from today.
		due.add(Calendar.DAY_OF_MONTH, 100);
		pickDate(due); // the parenting tab asks a first start for the due date
		tap(main, R.id.bottom_user);
		tap(main, R.id.usercenter_userline);
		Activity login = next(main);
		tap(login, R.id.titleRight);
		Activity reg = next(login);
		type(reg, R.id.phone_number, "13900000005");
		tap(reg, R.id.sendCheck);
		// sms keeps the last matching log line, so it must run after the send tap has settled.
		String code = sms("13900000005");
		type(reg, R.id.check_number, code);
		type(reg, R.id.password, "secret123");
		// The confirmation differs in its last character on purpose, so submit is refused.
		type(reg, R.id.agpassword, "secret124");
		tap(reg, R.id.reg_submit);
		assertEquals("两次密码输入不一致，请重新输入", dialogText());
		type(reg, R.id.agpassword, "secret123");
		// Picks a code that is sure to be wrong: 222222 when the real code is 111111, otherwise
		// 111111.
		type(reg, R.id.check_number, code.equals("111111") ? "222222" : "111111");
		tap(reg, R.id.reg_submit);
		assertEquals("验证码错误，请重新注册", dialogText());
		type(reg, R.id.check_number, code);
		tap(reg, R.id.reg_submit);
		// After a successful registration the register screen starts a new MainActivity, which
		// replaces main.
		main = next(reg);
		tap(main, R.id.bottom_user);
		// A newly registered account shows its phone number on the user tab.
		assertTrue(Screens.texts(main).contains("13900000005"));
		tap(main, R.id.usercenter_userline);
		assertTrue(Screens.texts(next(main)).contains(day.format(due.getTime())));

		tap(main, R.id.btn_toSet);
		// This peeks instead of taking the entry, because next consumes it and back still needs
		// this intent.
		Intent settingIntent = shadowOf(main).peekNextStartedActivity();
		Activity setting = next(main);
		tap(setting, R.id.setting_logout_btn);
		// Confirms the logout in its dialog; the logout itself needs the settle below.
		Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
		settle();
		assertTrue(server.log().contains("POST https://www.shop.example/pushApi/appUserOnlineState.do"));
		back(main, setting, settingIntent);
		// The user tab falls back to the login_none text once logged out.
		assertTrue(Screens.texts(main).contains(app.getString(R.string.login_none)));

		tap(main, R.id.usercenter_userline);
		Intent loginIntent = shadowOf(main).peekNextStartedActivity();
		login = next(main);
		// Opening the login screen fetches the config, and the wxAppId it returns is stored in
		// preferences.
		assertTrue(server.log().stream().anyMatch(l -> l.endsWith("configApi/config.do")));
		assertEquals("wx-app-id", PreferencesUtils.getString(app, "wxAppId"));
		// Counts the login requests made so far, so the empty-password check can show that none
		// was added.
		long logins = server.log().stream().filter(l -> l.endsWith("loginApi/login.do")).count();
		type(login, R.id.log_username, "mama@example.com");
		tap(login, R.id.submit);
		assertEquals("密码为空，请重新输入", dialogText());
		// An empty password is refused locally, with no request sent.
		assertEquals(logins, server.log().stream().filter(l -> l.endsWith("loginApi/login.do")).count());
		type(login, R.id.log_password, "secret124");
		tap(login, R.id.submit);
		assertEquals("您输入的密码好像不对哦", dialogText());
		// A wrong password leaves isLogin false.
		assertFalse(PreferencesUtils.getBoolean(app, "isLogin", false));
		type(login, R.id.log_password, "12345678");
		tap(login, R.id.submit);
		assertTrue(PreferencesUtils.getBoolean(app, "isLogin", false));
		assertEquals("mama@example.com", PreferencesUtils.getString(app, "userName"));
		back(main, login, loginIntent);

		tap(main, R.id.usercenter_userline);
		Activity info = next(main);
		assertTrue(Screens.texts(info).contains(day.format(due.getTime())));
		tap(info, R.id.info_nametv);
		Dialog nick = ShadowDialog.getLatestDialog();
		((EditText) nick.findViewById(R.id.nick_name)).setText("新妈妈");
		Screens.tap(nick.findViewById(R.id.dialog_ok));
		settle();
		assertEquals("修改成功", dialogText());
		// Moves the due date 20 days later, to 120 days from today.
		due.add(Calendar.DAY_OF_MONTH, 20);
		tap(info, R.id.info_dayclay);
		pickDate(due);
		// Finishing the info screen makes the next tap open a fresh one that reads the saved
		// profile.
		info.finish();
		tap(main, R.id.usercenter_userline);
		List<String> texts = Screens.texts(next(main));
		// On failure, the message lists every text on the screen.
		assertTrue(texts.toString(), texts.containsAll(List.of("新妈妈", day.format(due.getTime()))));
		assertEquals("新妈妈", PreferencesUtils.getString(app, "nickName"));
	}
}
