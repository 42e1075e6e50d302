package com.zenvania.android.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.objsp.framework.utils.PreferencesUtils;
import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.acts.user.LoginActivity;
import com.zenvania.android.acts.user.RegActivity;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.views.LoadingDialog;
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

	static <T extends Activity> T open(Class<T> c) {
		T a = Robolectric.buildActivity(c).setup().get();
		settle();
		return a;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	/** Settles until no loading dialog shows: the first https call may not have reached the stand-in yet. */
	static void settle() {
		Screens.settle();
		for (int i = 0; i < 100 && ShadowDialog.getShownDialogs().stream()
				.anyMatch(d -> d instanceof LoadingDialog && d.isShowing()); i++)
			Screens.settle();
	}

	/** The text of the last message dialog shown, or null. */
	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView tv = d == null ? null : (TextView) d.findViewById(R.id.dialog_tv);
		return tv == null ? null : tv.getText().toString();
	}

	boolean asked(String path) {
		return server.log().stream().anyMatch(l -> l.endsWith(path));
	}

	@Test
	public void loginRefusesAnEmptyFieldAndAWrongPasswordThenSavesTheLogin() {
		LoginActivity a = open(LoginActivity.class);
		assertTrue(asked("configApi/config.do"));
		assertEquals("wx-app-id", PreferencesUtils.getString(app, "wxAppId"));

		type(a, R.id.log_username, "13800000001");
		tap(a, R.id.submit);
		assertEquals("密码为空，请重新输入", dialogText());
		assertFalse(asked("loginApi/login.do"));

		type(a, R.id.log_password, "wrongpass1");
		tap(a, R.id.submit);
		assertEquals("您输入的密码好像不对哦", dialogText());
		assertFalse(PreferencesUtils.getBoolean(app, "isLogin", false));

		type(a, R.id.log_password, "12345678");
		tap(a, R.id.submit);
		assertTrue(PreferencesUtils.getBoolean(app, "isLogin", false));
		assertEquals("13800000001", PreferencesUtils.getString(app, "userName"));
		assertEquals("小明妈妈", PreferencesUtils.getString(app, "nickName"));
		assertTrue(a.isFinishing());
	}

	/** The code that the stand-in "sent" to this phone, read from its log. */
	String smsCode(String phone) {
		String code = null;
		for (String l : server.log())
			if (l.startsWith("SMS to " + phone + ": code "))
				code = l.substring(l.lastIndexOf(' ') + 1);
		return code;
	}

	@Test
	public void registerWithTheSmsCodeThenLogInWithThePassword() {
		LoginActivity login = open(LoginActivity.class);
		tap(login, R.id.titleRight);
		assertEquals(RegActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		RegActivity a = open(RegActivity.class);
		type(a, R.id.phone_number, "13900000002");
		tap(a, R.id.sendCheck);
		String code = smsCode("13900000002");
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
