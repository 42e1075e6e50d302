package com.zenvania.android.account;

import static com.zenvania.android.account.AccountScreens.*;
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

import com.objsp.framework.utils.MD5;
import com.objsp.framework.utils.PreferencesUtils;
import com.zenvania.android.R;
import com.zenvania.android.acts.about.AboutActivity;
import com.zenvania.android.acts.mobile.ForgetPasswordActivity;
import com.zenvania.android.acts.mobile.MobileActivity;
import com.zenvania.android.acts.set.SettingActivity;
import com.zenvania.android.acts.shai.ShaiActivity;
import com.zenvania.android.acts.user.UserInfoActivity;
import com.zenvania.android.testing.Screens;
import com.zenvania.standin.StandInServer;
import com.zenvania.standin.api.Users;

/** Profile, phone check, new password, settings and the shai page, as a logged-in user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private Application app;
	private StandInServer server;

	@Before
	public void loggedIn() {
		server = Screens.server();
		app = RuntimeEnvironment.getApplication();
		login("13800000001");
	}

	private void login(String user) {
		PreferencesUtils.putBoolean(app, "isLogin", true);
		PreferencesUtils.putString(app, "userName", user);
	}

	@Test
	public void aDueDateMoreThan280DaysAwayIsRefused() {
		UserInfoActivity a = open(UserInfoActivity.class);
		tap(a, R.id.info_dayclay);
		Calendar far = Calendar.getInstance();
		far.add(Calendar.DAY_OF_MONTH, 400);
		pickDate(far);
		assertEquals("您输入的预产期有误", dialogText());
		assertFalse(server.log().stream().anyMatch(l -> l.contains("modifyUserInfo")));
	}

	@Test
	public void phoneIsVerifiedWithTheSmsCode() {
		login("mama@example.com");
		MobileActivity a = open(MobileActivity.class);
		type(a, R.id.phone_number, "13700000003");
		tap(a, R.id.send_mobile_check);
		type(a, R.id.check_number, "000000".equals(sms("13700000003")) ? "111111" : "000000");
		tap(a, R.id.submit);
		assertEquals("您的验证码有误哦", dialogText());
		type(a, R.id.check_number, sms("13700000003"));
		tap(a, R.id.submit);
		assertTrue(PreferencesUtils.getBoolean(app, "isMobileCheck", false));
		assertEquals("13700000003", PreferencesUtils.getString(app, "userPhoneNumber"));
		assertEquals("13700000003", Users.byName("mama@example.com").getString("phone"));
	}

	@Test
	public void forgottenPasswordIsReplacedWithTheSmsCode() {
		PreferencesUtils.removeSomeThing(app, "isLogin");
		ForgetPasswordActivity a = open(ForgetPasswordActivity.class);
		type(a, R.id.phone_number, "13800000001");
		tap(a, R.id.send_mobile_check);
		type(a, R.id.check_number, sms("13800000001"));
		type(a, R.id.password, "newpass99");
		type(a, R.id.agpassword, "newpass99");
		tap(a, R.id.submit);
		assertTrue(a.isFinishing());
		assertEquals(MD5.encode("newpass99"), Users.byName("13800000001").getString("password"));
	}

	@Test
	public void settingsClearTheCacheAndLogOut() {
		SettingActivity a = open(SettingActivity.class);
		tap(a, R.id.setting_clear_tv);
		assertEquals("所有缓存全部清理完毕", dialogText());
		tap(a, R.id.setting_logout_btn);
		Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
		settle();
		assertTrue(server.log().stream().anyMatch(l -> l.endsWith("pushApi/appUserOnlineState.do")));
		assertFalse(PreferencesUtils.getBoolean(app, "isLogin", false));
		assertTrue(a.isFinishing());
	}

	@Test
	public void aboutShowsItsTitleAndGoesBack() {
		Activity a = open(AboutActivity.class);
		assertTrue(Screens.texts(a).contains(a.getString(R.string.about_title)));
		tap(a, R.id.title_back_slt);
		assertTrue(a.isFinishing());
	}

	@Test
	public void shaiCallsCustomerService() {
		Activity a = open(ShaiActivity.class);
		tap(a, R.id.share_call_rl);
		Dialog call = ShadowDialog.getLatestDialog();
		Screens.tap(call.findViewById(R.id.call_ok));
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + a.getString(R.string.phonenum), dial.getDataString());
	}
}
