/*
 * Opens each content screen reachable from the pregnancy tab of Main for the seeded user and
 * checks what it shows for the selected day. It also checks the state each screen keeps: a check
 * marked done, nutrition or weekly tips marked known, a glass of water drunk. main() logs in and
 * builds Main. open and started follow the intent a tap made and build that activity from its
 * class name. withText finds a clickable view by its visible text. daysAgo drives the tab's
 * date-picker popup, so other tests, the main-screen test among them, can view a past day.
 */
package com.zenvania.android.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.util.List;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.zenvania.android.R;
import com.zenvania.android.account.AccountScreens;
import com.zenvania.android.datapicker.wheelview.WheelView;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.ui.activity.MainActivity;

/**
 * The pregnancy tab's content screens, each opened for today (day 180 of the seeded user, week 26); the water
 * screen also for a past day, which it shows read-only.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

	/** Logs the seeded user (due in 100 days) in and shows Main. */
	static MainActivity main() {
		Screens.server();
		return Screens.next(AccountScreens.login("13800000001", "123456"), MainActivity.class);
	}

	/** Chooses the day so many days back in the tab's date picker: each wheel turned and let go, then 确定. */
	public static void daysAgo(MainActivity main, int n) {
		// The target day, e.g. n = 150 gives the day 150 days back, which may fall in the previous
		// year.
		LocalDate day = LocalDate.now().minusDays(n);
		Screens.tap(main.findViewById(R.id.pre_select_day));
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The year index is the offset from the current year plus one, so a day in this year is
		// item 1 and a day in last year is item 0. The arithmetic presumes item 0 is the year
		// before the current one.
		turn(pop.findViewById(R.id.year), day.getYear() - LocalDate.now().getYear() + 1);
		// Month and day wheels are zero-based: March is item 2 and the 1st of the month is item 0.
		turn(pop.findViewById(R.id.month), day.getMonthValue() - 1);
		turn(pop.findViewById(R.id.day), day.getDayOfMonth() - 1);
		// Nothing is chosen until the confirm button is tapped. The settle after it lets the work
		// this starts finish before callers read the tab.
		Screens.tap(pop.findViewById(R.id.sure));
		Screens.settle();
	}

	/** Turns the wheel to this item and lets it go, as the end of a drag does. */
	private static void turn(WheelView wheel, int item) {
		wheel.setCurrentItem(item);
		long t = SystemClock.uptimeMillis();
		// The ACTION_UP at (0, 0) with the current time plays the finger lifting. The test relies
		// on the wheel acting on that release rather than on setCurrentItem alone.
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Clicks a view and builds the screen that it starts. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from, View v) {
		Screens.tap(v);
		return started(from);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T started(Activity from) {
		// getNextStartedActivity removes the intent from the queue, so each started intent can be
		// opened only once. Loading the class by name lets any screen be built without naming its
		// type here.
		Intent i = shadowOf(from).getNextStartedActivity();
		try {
			ActivityController<T> c = Robolectric.buildActivity(
					(Class<T>) Class.forName(i.getComponent().getClassName()), i);
			T a = c.setup().get();
			Screens.settle();
			return a;
		} catch (ClassNotFoundException e) {
			// A class name that cannot be loaded fails the test instead of returning null.
			throw new AssertionError(e);
		}
	}

	/** The view showing this text, for clicking: it or the nearest parent with a click listener. */
	static View withText(Activity a, String text) {
		View v = Screens.find(a.getWindow().getDecorView(), text);
		// Climbs from the text view to its nearest clickable ancestor, e.g. from a label up to its
		// row. It stops at the root, where the parent is no longer a View. The result is null when
		// the text is not shown.
		while (v != null && !v.isClickable() && v.getParent() instanceof View)
			v = (View) v.getParent();
		return v;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean shows(Activity a, String text) {
		List<String> t = Screens.texts(a);
		return t.contains(text);
	}

	@Test
	public void antenatalChecksMarkDoneAndTable() {
		MainActivity main = main();
		Activity tip = open(main, main.findViewById(R.id.tx_layout));
		// On failure, the message lists every text on the screen to show what the tip screen did
		// display.
		assertTrue(Screens.texts(tip).toString(), shows(tip, "第4次产检:24周"));
		assertEquals("未 完 成", text(tip, R.id.bt_btn));
		Screens.tap(tip.findViewById(R.id.bt_btn));
		Screens.settle();
		// Marking a check done asks for confirmation, and the positive button of the latest dialog
		// confirms it.
		Screens.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		Screens.settle();
		assertEquals("已 完 成", text(tip, R.id.bt_btn));
		Activity table = open(tip, withText(tip, "产检表"));
		// The table shows today's date with the done label for the check just marked, while the
		// current period's check is still reported not done.
		assertTrue(shows(table, LocalDate.now() + "已完成"));
		assertTrue(shows(table, "当期产检未完成"));
		// the shop's check list: 12 checks
		assertEquals(12, ((android.widget.GridView) table.findViewById(R.id.ct_gridview)).getAdapter().getCount());
	}
	@Test
	public void nutritionKnownIsRemembered() {
		MainActivity main = main();
		Activity nc = open(main, main.findViewById(R.id.yy_layout));
		assertEquals("孕26周营养", text(nc, R.id.nc_title));
		assertTrue(shows(nc, "铁"));
		assertEquals("我 知 道 了", text(nc, R.id.nc_know));
		Screens.tap(nc.findViewById(R.id.nc_know));
		Screens.settle();
		// Reopening from Main builds a fresh screen, so the known label shows only if the earlier
		// tap was kept.
		nc = open(main, main.findViewById(R.id.yy_layout));
		assertEquals("已 知 道", text(nc, R.id.nc_know));
	}

	@Test
	public void encyclopediaOfTheDay() {
		MainActivity main = main();
		Activity bk = open(main, main.findViewById(R.id.baike_layout));
		assertEquals("孕26周百科:胎动", text(bk, R.id.baike_title));
		// The ask-a-doctor button on the encyclopedia screen leads to the department list.
		assertEquals("DepartmentActivity", open(bk, bk.findViewById(R.id.query_doctor_btn)).getClass().getSimpleName());
	}

	@Test
	public void recipeOfTheDay() {
		MainActivity main = main();
		Activity r = open(main, main.findViewById(R.id.pre_eat_desc));
		assertEquals("第180天:优质蛋白", text(r, R.id.recipe_desc));
		// The recipe screen names the same food that Main shows for the day, followed by a colon.
		assertEquals(text(main, R.id.pre_eat_name) + ":", text(r, R.id.foods_name));
	}

	/** Both keywords show, the second one spaced from the first. */
	private static boolean apart(Activity a, String first, String second) {
		View decor = a.getWindow().getDecorView();
		// Compares horizontal positions: the second keyword's left edge must lie beyond the
		// first's right edge. If either keyword is missing, find returns nothing and the call
		// throws instead of returning false.
		return Screens.find(decor, second).getLeft() > Screens.find(decor, first).getRight();
	}

	@Test
	public void momChangesAndSelfCheckArticle() {
		MainActivity main = main();
		assertTrue(apart(main, "胎动", "腰酸"));
		Activity mc = open(main, main.findViewById(R.id.go_mami_change));
		assertTrue(apart(mc, "胎动", "腰酸"));
		assertEquals("孕26周:肚子明显隆起", text(mc, R.id.mc_desc));
		assertEquals("孕26周关键词:", text(mc, R.id.mc_yun));
		Screens.tap(withText(mc, "我也有这个情况"));
		Activity article = open(mc, withText(mc, "查看相关文章 >"));
		assertEquals("孕26周:唐筛结果怎么看", text(article, R.id.id_title));
	}

	@Test
	public void weeklyMustKnowMarkedKnown() {
		MainActivity main = main();
		Activity wk = open(main, main.findViewById(R.id.bizhi_layout));
		assertEquals("怀孕26周", text(wk, R.id.wk_title));
		Activity detail = open(wk, withText(wk, "孕26周:预约唐氏筛查"));
		assertEquals("孕15到20周做", text(detail, R.id.wkd_content));
		Screens.tap(detail.findViewById(R.id.wkd_know));
		Screens.settle();
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// The detail screen set RESULT_OK, and that result is delivered by hand to the weekly list
		// together with the request intent the list started.
		shadowOf(wk).receiveResult(shadowOf(wk).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		Screens.settle();
		assertEquals("已 知 道", text(open(wk, withText(wk, "孕26周:预约唐氏筛查")), R.id.wkd_know));
	}

	@Test
	public void informationListAndDetail() {
		MainActivity main = main();
		Activity list = open(main, main.findViewById(R.id.go_information));
		android.widget.ListView lv = list.findViewById(R.id.information_list);
		assertEquals(3, lv.getAdapter().getCount());
		// Clicks the second of three rows (position 1, id 1) without a row view.
		lv.performItemClick(null, 1, 1);
		Activity detail = started(list);
		assertEquals("孕26周:孕中期旅行注意事项", text(detail, R.id.id_title));
		assertTrue(shows(detail, "王医生"));
	}

	@Test
	public void eightGlassesOfWaterToday() {
		MainActivity main = main();
		// The controller is kept, not just the activity, so this instance can be paused, stopped
		// and destroyed before a new one is opened to show the drunk glass was kept.
		ActivityController<Activity> c = controller(main, R.id.water_layout);
		Activity w = c.get();
		assertTrue(shows(w, "第1杯 07:00"));
		assertEquals("未 完 成", text(w, R.id.ew_btn));
		Screens.tap(w.findViewById(R.id.ew_btn));
		assertEquals("已 喝 水", text(w, R.id.ew_btn));
		c.pause().stop().destroy();
		assertEquals("已 喝 水", text(controller(main, R.id.water_layout).get(), R.id.ew_btn));
		// After moving the tab to yesterday, the water button is disabled, because a past day is
		// read-only.
		daysAgo(main, 1);
		assertFalse(controller(main, R.id.water_layout).get().findViewById(R.id.ew_btn).isEnabled());
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<Activity> controller(MainActivity main, int id) {
		Screens.tap(main.findViewById(id));
		Intent i = shadowOf(main).getNextStartedActivity();
		ActivityController<Activity> c = Robolectric.buildActivity(
				(Class<Activity>) (Class<?>) com.zenvania.android.ui.activity.EightWaterActivity.class, i).setup();
		Screens.settle();
		return c;
	}
}
