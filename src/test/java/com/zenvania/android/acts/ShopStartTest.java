/*
 * Tests what MainActivity shows when it starts: the four bottom tabs' content, the double back
 * press, and the version check that runs on launch. Before each test, fresh() prepares the server,
 * resets the static tab index and stores a due date 50 days in. The local start and tap helpers
 * settle pending work, and tap returns the screen's texts for the assertions. The version tests
 * change HomeApi's version record or updateServerUp before start, because the check runs while
 * MainActivity is set up.
 */
package com.zenvania.android.acts;

import static com.zenvania.android.testing.Screens.dialogText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.objsp.framework.utils.PreferencesUtils;
import com.zenvania.android.R;
import com.zenvania.android.acts.version.VersionActivity;
import com.zenvania.android.service.DownloadService;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.utils.Constants;
import com.zenvania.standin.api.HomeApi;

/** The shop app's start: the four tabs, back twice, the version check. */
@RunWith(RobolectricTestRunner.class)
public class ShopStartTest {
	private Application app;

	@Before
	public void fresh() {
		Screens.server();
		app = RuntimeEnvironment.getApplication();
		// A static field, reset so a tab chosen in an earlier test does not carry over.
		Constants.CURREN_FRAG = 0;
		// a due date 50 days in: the parenting tab shows day 50 and asks for no date
		PreferencesUtils.putInt(app, "intDays", 1);
		// The L keeps the millisecond product in long; 50 days is 4,320,000,000 ms, past the int
		// range.
		PreferencesUtils.putLong(app, "firstDayLong", System.currentTimeMillis() - 50L * 24 * 3600 * 1000);
	}

	private MainActivity start() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.settle();
		return a;
	}

	/**
	 * Returns the texts only after settling, so assertions read the screen as the tap left it.
	 */
	private List<String> tap(Activity a, int id) {
		Screens.tap(a.findViewById(id));
		Screens.settle();
		return Screens.texts(a);
	}

	@Test
	public void eachTabShowsTheStandInsDataForTheUser() {
		Screens.login("13800000001");
		// Set before start, so the screens built on launch can read the nickname and flag.
		PreferencesUtils.putString(app, "nickName", "小米妈妈");
		PreferencesUtils.putBoolean(app, "usercenterPost", true);
		MainActivity a = start();
		List<String> yuer = Screens.texts(a);
		// Day 50 gives 230天, from 280 − 50, and 孕7周+1天, since 50 = 7 × 7 + 1.
		assertTrue(yuer.toString(), yuer.contains("230天") && yuer.contains("孕7周+1天"));
		assertTrue(yuer.toString(), yuer.contains("孕8周：胎儿的心脏开始跳动。") && yuer.contains("身体"));

		List<String> sale = tap(a, R.id.bottom_special);
		assertTrue(sale.toString(), sale.contains("婴儿推车专场") && sale.contains("玩具早教") && sale.contains("限时抢购"));
		// A sale that the tab does not list.
		assertFalse(sale.contains("纸尿裤囤货"));
		assertTrue(sale.contains("¥198起") && sale.contains("剩2天"));
		// 奶粉节 ends in 5 hours: its timer shows 剩余 04:59:59, its row 剩5小时
		assertTrue(sale.toString(), sale.contains("剩5小时") && sale.stream().anyMatch(t -> t.startsWith("剩余 04:59")));

		List<String> doc = tap(a, R.id.bottom_doc);
		// The question that follows the 孕22周 label in the text order belongs to that week.
		assertEquals("晚上总抽筋怎么办？", doc.get(doc.indexOf("孕22周") + 1));
		assertTrue(doc.contains("孕20周腰酸正常吗？"));

		List<String> user = tap(a, R.id.bottom_user);
		assertTrue(user.contains("小米妈妈"));
		// Logged in with these preferences, the check view is visible; logged out it is GONE, as
		// the next test shows.
		assertEquals(View.VISIBLE, a.findViewById(R.id.usercenter_check).getVisibility());
	}

	@Test
	public void loggedOutTheDoctorAndUserTabsAskToLogIn() {
		MainActivity a = start();
		tap(a, R.id.bottom_doc);
		assertEquals("您还未登陆，马上登录", dialogText());
		assertTrue(tap(a, R.id.bottom_user).contains(app.getString(R.string.login_none)));
		assertEquals(View.GONE, a.findViewById(R.id.usercenter_check).getVisibility());
	}

	@Test
	public void backOnceWarnsAndTwiceCloses() {
		MainActivity a = start();
		// A single key-down is a full press here; the first one only shows the toast.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Toast t = ShadowToast.getLatestToast();
		// The toast uses a custom view, so its text is read from tv_toast.
		assertEquals("再按一次退出", ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void aNewerVersionOpensTheUpdateScreenWhichDownloadsIt() throws Exception {
		// Version code 2 is above the app's own, which triggers the update screen on start.
		HomeApi.version().put("code", 2);
		HomeApi.version().put("name", "2.0");
		MainActivity a = start();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(VersionActivity.class.getName(), it.getComponent().getClassName());
		// Main finishes itself when it opens the update screen.
		assertTrue(a.isFinishing());

		// The update screen is built with the same intent, so it gets that intent's extras.
		VersionActivity v = Robolectric.buildActivity(VersionActivity.class, it).setup().get();
		List<String> texts = Screens.texts(v);
		assertTrue(texts.toString(), texts.contains("最新版本：2.0") && texts.contains("文件大小为：2.4M"));
		assertTrue(texts.contains("首页改版\n修正已知问题\n"));
		DownloadService service = Robolectric.setupService(DownloadService.class);
		// Binding to DownloadService in this application will hand the caller this service's
		// binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				service.onBind(null));
		Screens.tap(v.findViewById(R.id.btn_to_update));
		Screens.settle();
		// The installer reads the download through a granted content URI.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("content", install.getData().getScheme());
		// The intent must grant read permission on the URI, or the installer could not open the
		// file.
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// Reads the downloaded bytes back through the content resolver to check what was saved.
		assertEquals("APK 2.0", new String(app.getContentResolver().openInputStream(install.getData()).readAllBytes(), "UTF-8"));
		assertTrue(v.isFinishing());
	}

	@Test
	public void theSameVersionOpensNothing() {
		MainActivity a = start();
		// With the same version, nothing is started, main stays open and no dialog appears.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
		assertNull(dialogText());
	}

	@Test
	public void anUnreachableUpdateServerShowsTheFailureDialog() {
		// With the update server unreachable, start shows the failure dialog and opens nothing.
		HomeApi.updateServerUp = false;
		MainActivity a = start();
		assertEquals("连接服务器失败！", dialogText());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
