package com.zenvania.android.ui;

import static com.zenvania.android.account.AccountScreens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.zenvania.android.R;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.ui.activity.MainActivity;
import com.zenvania.android.ui.content.ContentScreensTest;

/** Main of the pregnancy app after logging in: the day's dashboard, the day picker, the other tabs, back twice. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyMainTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void dashboardDayPickerTabsAndBackTwice() {
		Screens.server();
		// the seeded 13800000001 is due in 100 days
		login("13800000001", "654321");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		MainActivity main = Screens.next(login("13800000001", "123456"), MainActivity.class);
		// 预产期在 100 天后:今天是孕期第 180 天 = 第26周 第5天
		assertEquals("第26周 第5天", text(main, R.id.pre_zhou_tian));
		assertEquals("孕26周:宝宝开始长出指纹", text(main, R.id.pre_baby_desc));
		// as the shop's home on that day: 600克, 300毫米, 第5次产检：孕28周
		assertEquals("600g|300mm|第5次产检:28周，常规产检", text(main, R.id.pre_baby_zhong) + "|" + text(main, R.id.pre_baby_size)
				+ "|" + text(main, R.id.pre_cjtx));

		// 150 天前是孕期第 30 天 = 第5周 第2天
		ContentScreensTest.daysAgo(main, 150);
		assertEquals("第5周 第2天", text(main, R.id.pre_zhou_tian));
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
