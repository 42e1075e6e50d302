/*
 * Drives the account flows through real activities under Robolectric. Each test first calls
 * Screens.server(), then types into fields, taps buttons and checks the latest toast after each
 * step. One test binds a phone number to the openId and nickname passed in the intent, is sent on
 * to set a password because the number is new, and then logs in with it. The other resets a
 * forgotten password from the login screen and logs in with the new one. Both send a mismatched
 * second password first, so the rejection toast is checked before the valid retry. smsCode is
 * shared with the other tests that need a code.
 */
package com.zenvania.android.ui;

import static com.zenvania.android.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.zenvania.android.R;
import com.zenvania.android.account.AccountScreens;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.ui.activity.*;

/** Accounts in the pregnancy app: binding a phone and setting its password, resetting a password. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyAccountTest {

	/** Asks for the SMS code and returns the one that the stand-in "sent". */
	static String smsCode(Activity a, String phone) {
		// Tapping the get-code button makes the request, and settling before the read lets it
		// complete, so AccountScreens.sms can return the code sent to this phone.
		Screens.tap(a.findViewById(R.id.get_code));
		Screens.settle();
		return AccountScreens.sms(phone);
	}

	@Test
	public void bindPhoneThenSetPasswordThenLogIn() {
		Screens.server();
		Intent in = new Intent().putExtra("wxOpenId", "wx-7").putExtra("nickname", "微信妈妈");
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, in).setup().get();
		type(bind, R.id.bind_phone, "13700000002");
		String code = smsCode(bind, "13700000002");
		Screens.tap(bind.findViewById(R.id.bind_btn));
		// Tapping bind before any code is typed must be refused with the enter-the-code toast,
		// with no screen started yet.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.bind_code, code);
		Screens.tap(bind.findViewById(R.id.bind_btn));
		Screens.settle();
		// 新手机号:先设置密码
		SetPasswordActivity set = Screens.next(bind, SetPasswordActivity.class);
		type(set, R.id.sp_password, "secret1");
		type(set, R.id.sp_password_two, "secret2");
		Screens.tap(set.findViewById(R.id.sp_btn));
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(set, R.id.sp_password_two, "secret1");
		Screens.tap(set.findViewById(R.id.sp_btn));
		Screens.settle();
		// Once the password is set, the flow goes on to the due-date screen and stops there
		// without filling it in.
		Screens.next(set, DueDateActivity.class);

		LoginActivity login = AccountScreens.login("13700000002", "secret1");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// A login with the new password succeeds and goes to the due-date screen, the one this
		// flow left unfilled, rather than to Main.
		assertEquals(DueDateActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resetForgottenPasswordThenLogIn() {
		Screens.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Screens.tap(login.findViewById(R.id.login_forget));
		ModifyPasswordActivity reset = Screens.next(login, ModifyPasswordActivity.class);
		assertTrue(Screens.texts(reset).contains("忘记密码"));
		type(reset, R.id.modify_phone, "13800000001");
		String code = smsCode(reset, "13800000001");
		type(reset, R.id.modify_code, code);
		type(reset, R.id.modify_password, "newpass1");
		type(reset, R.id.modify_password_two, "newpass2");
		Screens.tap(reset.findViewById(R.id.modify_btn));
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.modify_password_two, "newpass1");
		Screens.tap(reset.findViewById(R.id.modify_btn));
		Screens.settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		login = AccountScreens.login("13800000001", "newpass1");
		// The reset password works at once: the seeded account goes straight to Main.
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
