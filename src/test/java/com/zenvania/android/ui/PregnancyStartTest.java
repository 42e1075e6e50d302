/*
 * Follows a new install from the splash screen through the guide, login, registration with an SMS
 * code and the due-date screen into Main. It then starts the splash again to check that it now
 * goes directly to Main. Screens are chained by reading the intent each activity started and
 * building the next activity from it with open, which first checks that the intent names the
 * expected class. The due date is computed in the app from the last period and compared with the
 * same date arithmetic done here. The registered phone is read back on the profile screen.
 */
package com.zenvania.android.ui;

import static com.zenvania.android.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.ui.activity.*;

/** Start of the pregnancy app: guide, register with the SMS code, due date, and the next start. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyStartTest {

	private static Intent splashNext() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The main looper is advanced by two seconds so that whatever the splash posts for later
		// has run before its started intent is read.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		return shadowOf(splash).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Intent i, Class<T> cls) {
		// Fails with a clear message when the flow went to a different screen than expected,
		// before anything is built from the intent.
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	@Test
	public void newUserRegistersSetsDueDateAndRestartsIntoMain() {
		Screens.server();
		GuideActivity guide = open(splashNext(), GuideActivity.class);
		Screens.tap(guide.findViewById(R.id.guide_btn));
		LoginActivity login = open(shadowOf(guide).getNextStartedActivity(), LoginActivity.class);
		Screens.tap(Screens.find(login.getWindow().getDecorView(), "注册"));
		RegisterActivity reg = open(shadowOf(login).getNextStartedActivity(), RegisterActivity.class);
		type(reg, R.id.regist_phone, "13912345678");
		String code = PregnancyAccountTest.smsCode(reg, "13912345678");
		type(reg, R.id.regist_password, "secret1");
		type(reg, R.id.regist_password_two, "secret2");
		type(reg, R.id.regist_code, code);
		Screens.tap(reg.findViewById(R.id.regist_btn));
		// The typed code is valid, so the mismatched second password alone is what draws the
		// rejection toast.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.regist_password_two, "secret1");
		Screens.tap(reg.findViewById(R.id.regist_btn));
		Screens.settle();
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		DueDateActivity due = open(shadowOf(reg).getNextStartedActivity(), DueDateActivity.class);
		Screens.tap(due.findViewById(R.id.due_btn));
		// Confirming with no date chosen is refused.
		assertEquals("请输入预产期", ShadowToast.getTextOfLatestToast());
		// 用"计算"方式:末次月经为今天,周期 28 天 → 预产期 = 今天 + 9 个月 + 7 天
		Screens.tap(due.findViewById(R.id.due_calculate));
		Screens.tap(due.findViewById(R.id.due_btn));
		Screens.settle();
		// Builds the expected date the same way: today plus nine months, then plus seven days. It
		// is compared as the ISO yyyy-MM-dd string that getPregnancyDate must return.
		String expected = LocalDate.now().plusMonths(9).plusDays(7).toString();
		assertEquals(expected, App.user.getPregnancyDate());
		Intent next = shadowOf(due).getNextStartedActivity();
		// 登录页还在:经由它(clear_login)进入首页
		assertEquals("yes", next.getStringExtra(LoginActivity.CLEARLOGIN));
		ActivityController<LoginActivity> lc = Robolectric.buildActivity(LoginActivity.class).setup();
		// The due-date screen asked to go back through the existing login screen with the
		// clear-login extra. Delivering that intent to a live LoginActivity with newIntent is what
		// makes it start Main.
		lc.newIntent(next);
		MainActivity main = open(shadowOf(lc.get()).getNextStartedActivity(), MainActivity.class);
		Screens.settle();
		// 我的 → 基本资料:注册的用户
		Screens.click(main, R.id.m_myself);
		Screens.click(main, R.id.person_info);
		PersonInfoActivity info = open(shadowOf(main).getNextStartedActivity(), PersonInfoActivity.class);
		assertEquals("13912345678", ((TextView) info.findViewById(R.id.pi_phone)).getText().toString());

		// 重新启动:直接进入首页
		assertEquals(MainActivity.class.getName(), splashNext().getComponent().getClassName());
		// By now a non-empty openId preference has been saved, and the restart above reached Main
		// with it present.
		assertTrue(((App) App.app).getSharedPreferences("openId").length() > 0);
	}
}
