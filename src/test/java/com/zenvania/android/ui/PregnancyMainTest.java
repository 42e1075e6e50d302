package com.zenvania.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zenvania.android.R;
import com.zenvania.android.datapicker.wheelview.WheelView;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.ui.activity.LoginActivity;
import com.zenvania.android.ui.activity.MainActivity;

/** Main of the pregnancy app after logging in: the day's dashboard, the day picker, the other tabs, back twice. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyMainTest {

	/** Logs in by phone and password (the seeded 13800000001 is due in 100 days). */
	static LoginActivity login(String phone, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.login_password)).setText(pwd);
		Screens.tap(login.findViewById(R.id.login_btn));
		Screens.settle();
		return login;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void dashboardDayPickerTabsAndBackTwice() {
		Screens.server();
		LoginActivity login = login("13800000001", "654321");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		login = login("13800000001", "123456");
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.settle();
		// 预产期在 100 天后:今天是孕期第 180 天 = 第26周 第5天
		assertEquals("第26周 第5天", text(main, R.id.pre_zhou_tian));
		assertEquals("孕26周:宝宝开始长出指纹", text(main, R.id.pre_baby_desc));
		// as the shop's home on that day: 600克, 300毫米, 第5次产检：孕28周
		assertEquals("600g|300mm|第5次产检:28周，常规产检", text(main, R.id.pre_baby_zhong) + "|" + text(main, R.id.pre_baby_size)
				+ "|" + text(main, R.id.pre_cjtx));

		// 选约 150 天前的一天(孕5周前后)
		LocalDate today = LocalDate.now(), early = today.minusDays(150);
		early = early.withDayOfMonth(Math.min(28, early.getDayOfMonth()));
		Screens.tap(main.findViewById(R.id.pre_select_day));
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) pop.getContentView().findViewById(R.id.year)).setCurrentItem(early.getYear() - today.getYear() + 1);
		((WheelView) pop.getContentView().findViewById(R.id.month)).setCurrentItem(early.getMonthValue() - 1);
		WheelView day = (WheelView) pop.getContentView().findViewById(R.id.day);
		day.setCurrentItem(early.getDayOfMonth() - 1);
		long t = SystemClock.uptimeMillis();
		day.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		Screens.tap(pop.getContentView().findViewById(R.id.sure));
		Screens.settle();
		int yunqi = 280 - (int) ChronoUnit.DAYS.between(early, today.plusDays(100));
		assertEquals("第" + ((yunqi - 1) / 7 + 1) + "周 第" + ((yunqi - 1) % 7 + 1) + "天", text(main, R.id.pre_zhou_tian));
		assertEquals("1g|2mm|第1次产检:12周，建档", text(main, R.id.pre_baby_zhong) + "|" + text(main, R.id.pre_baby_size)
				+ "|" + text(main, R.id.pre_cjtx));

		Screens.tap(main.findViewById(R.id.m_doctor));
		Screens.settle();
		assertTrue(Screens.texts(main).contains("妇产科"));
		View wang = (View) Screens.find(main.getWindow().getDecorView(), "王医生").getParent();
		assertTrue(wang.findViewById(R.id.df_item_image).getHeight() > 1); // the avatar has a size before its image loads
		Screens.tap(main.findViewById(R.id.m_myself));
		Screens.settle();
		assertEquals("小雨妈妈", text(main, R.id.person_name));

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
