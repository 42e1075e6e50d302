package com.zenvania.android.account;

import static com.zenvania.android.account.AccountScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.objsp.framework.utils.PreferencesUtils;
import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.acts.user.LoginActivity;
import com.zenvania.android.acts.user.RegActivity;
import com.zenvania.android.testing.Screens;
import com.zenvania.standin.StandInServer;

/** The account screens, each started as the user tab starts it. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private Application app;
	private StandInServer server;

	@Before
	public void fresh() {
		server = Screens.server();
		app = RuntimeEnvironment.getApplication();
	}

	boolean asked(String path) {
		return server.log().stream().anyMatch(l -> l.endsWith(path));
	}

	@Test
	public void registerWithTheSmsCodeThenLogInWithThePassword() {
		LoginActivity login = open(LoginActivity.class);
		tap(login, R.id.titleRight);
		assertEquals(RegActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		RegActivity a = open(RegActivity.class);
		type(a, R.id.phone_number, "13900000002");
		tap(a, R.id.sendCheck);
		String code = sms("13900000002");
		assertNotNull(code);
		type(a, R.id.password, "secret123");
		type(a, R.id.agpassword, "secret124");
		type(a, R.id.check_number, code);
		tap(a, R.id.reg_submit);
		assertEquals("两次密码输入不一致，请重新输入", dialogText());
		type(a, R.id.agpassword, "secret123");
		type(a, R.id.check_number, code.equals("111111") ? "222222" : "111111");
		tap(a, R.id.reg_submit);
		assertEquals("验证码错误，请重新注册", dialogText());
		type(a, R.id.check_number, code);
		tap(a, R.id.reg_submit);
		assertTrue(PreferencesUtils.getBoolean(app, "isLogin", false));
		assertEquals("13900000002", PreferencesUtils.getString(app, "userName"));
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		PreferencesUtils.removeSomeThing(app, "isLogin");
		login = open(LoginActivity.class);
		type(login, R.id.log_username, "13900000002");
		type(login, R.id.log_password, "secret123");
		tap(login, R.id.submit);
		assertTrue(PreferencesUtils.getBoolean(app, "isLogin", false));
		assertEquals("13900000002", PreferencesUtils.getString(app, "nickName"));
	}

	@Test
	public void weChatLoginIsNotSignedInAndLogsNobodyIn() {
		LoginActivity a = open(LoginActivity.class);
		tap(a, R.id.wxlogin);
		assertFalse(asked("loginApi/weiXinLoginNew.do"));
		assertFalse(PreferencesUtils.getBoolean(app, "isLogin", false));
		assertFalse(a.isFinishing());
	}
}
