/*
 * Opens MainActivity on its parenting tab for a pregnancy a given number of days in, then follows
 * the tiles into the recipe, must-know, antenatal-check and mother's-changes screens. start sets
 * the pregnancy day through preferences before the launcher is built. opened checks that each
 * screen was started with that day in its intDays extra. The tests compare what the screens show
 * against the seed for that week, and the last test also checks what a saved birthday writes to
 * the server's user record.
 */
package com.zenvania.android.parenting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.objsp.framework.utils.PreferencesUtils;
import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.acts.check.AntenatalActivity;
import com.zenvania.android.acts.food.FoodActivity;
import com.zenvania.android.acts.know.KnowActivity;
import com.zenvania.android.acts.know.KnowItemActivity;
import com.zenvania.android.acts.mom.MomChangeActivity;
import com.zenvania.android.acts.mom.MomChildActivity;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.utils.Constants;
import com.zenvania.standin.api.Users;
import com.zenvania.wheelview.WheelMain;
import com.zenvania.android.datapicker.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The parenting screens, each opened from the launcher's parenting tab for the user's pregnancy day. */
@RunWith(RobolectricTestRunner.class)
public class ParentingScreensTest {

	/** The launcher on the parenting tab, for a pregnancy that is `day` days in. */
	private static MainActivity start(int day) {
		// Each test calls start itself, since this class has no @Before.
		Screens.server();
		Constants.CURREN_FRAG = 0;
		// intDays is set to 1 before the day is given.
		PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "intDays", 1);
		// The first day is set `day` whole days before now. The 24L makes the product a long: in
		// int arithmetic, day 25 already gives 2,160,000,000 ms, which is past Integer.MAX_VALUE.
		PreferencesUtils.putLong(RuntimeEnvironment.getApplication(), "firstDayLong",
				System.currentTimeMillis() - day * 24L * 3600 * 1000);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.settle();
		return main;
	}

	/** Builds the screen that `from` started last, checking its type and the day that it was given. */
	private static <T extends Activity> T opened(Activity from, Class<T> c, int day) {
		Intent in = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), in.getComponent().getClassName());
		// A missing extra reads as 0, which fails the check against any day above 0.
		assertEquals(day, in.getIntExtra("intDays", 0));
		T a = Robolectric.buildActivity(c, in).setup().get();
		Screens.settle();
		return a;
	}

	private static void clickItem(Activity a, int id, int position) {
		AdapterView<?> v = a.findViewById(id);
		// The child view at `position` is passed as the clicked view, as a real tap would pass it.
		v.performItemClick(v.getChildAt(position), position, position);
		Screens.settle();
	}

	@Test
	public void recipeAndWeeklyKnowFollowTheDay() {
		// day 50 is week 8: the week-8 recipe and must-know, on the home's tiles and the screens they open; a
		// must-know row opens its article
		MainActivity main = start(50);
		// Day 50 is week 8, so the home shows that week's recipe and must-know, with the size
		// figures for that week.
		assertTrue(Screens.texts(main).containsAll(List.of("清蒸鲈鱼", "孕8周：胎儿的心脏开始跳动。", "1克", "16毫米")));
		Screens.tap(main.findViewById(R.id.yuer_food_img));
		assertTrue(Screens.texts(opened(main, FoodActivity.class, 50)).contains("清蒸鲈鱼"));
		Screens.tap(main.findViewById(R.id.yuer_bizhi_titlee));
		KnowActivity know = opened(main, KnowActivity.class, 50);
		assertTrue(Screens.texts(know).toString(), Screens.texts(know).containsAll(List.of("孕8周", "早孕反应")));
		// Row 1 of the must-know list opens that row's article.
		clickItem(know, R.id.know_list_lv, 1);
		List<String> article = Screens.texts(Screens.next(know, KnowItemActivity.class));
		assertTrue(article.toString(), article.containsAll(List.of("第一次B超", "确认胎心和孕囊位置。")));
	}

	@Test
	public void antenatalOpensOnTheNextCheck() {
		// day 150 is week 22: the next check is the 4th one (week 24)
		MainActivity main = start(150);
		// Day 150 is week 22. The next check is the 4th, at week 24, two weeks away.
		assertTrue(Screens.texts(main).contains("第4次产检：孕24周，还有2周"));
		Screens.tap(main.findViewById(R.id.yuer_chan_titlee));
		AntenatalActivity a = opened(main, AntenatalActivity.class, 150);
		android.support.v4.view.ViewPager vp = a.findViewById(R.id.vp);
		// There are 12 check pages, and the screen opens on index 3, which is the 4th check.
		assertEquals(12, vp.getAdapter().getCount());
		assertEquals(3, vp.getCurrentItem());
		assertTrue(Screens.texts(a).contains("第4次产检"));
		// turning the phone rebuilds the pages that were shown
		a = Robolectric.buildActivity(AntenatalActivity.class, a.getIntent()).setup().recreate().get();
		Screens.settle();
		assertTrue(Screens.texts(a).contains("第4次产检"));
	}

	@Test
	public void momChangesOfTheWeekByCategoryAndTheirDetail() {
		// day 50 is week 8: the body changes up to week 8, newest first; then the mind's
		MainActivity main = start(50);
		clickItem(main, R.id.yuer_gv, 0);
		MomChangeActivity mom = opened(main, MomChangeActivity.class, 50);
		String body = String.join("|", Screens.texts(mom));
		// Joining with "|" also checks that the two body changes come in this order, next to each
		// other.
		assertTrue(body, body.contains("孕吐|乳房胀痛") && !body.contains("腰酸背痛") && !body.contains("情绪波动"));
		// Item 1 of the category grid switches the list to the mind's changes.
		clickItem(mom, R.id.mom_gv, 1);
		assertTrue(Screens.texts(mom).contains("情绪波动"));
		assertFalse(Screens.texts(mom).contains("孕吐"));
		clickItem(mom, R.id.mom_gv, 0);
		// Back on the body category, row 0 opens its detail screen.
		clickItem(mom, R.id.mom_lv, 0);
		Intent in = shadowOf(mom).getNextStartedActivity();
		MomChildActivity child = Robolectric.buildActivity(MomChildActivity.class, in).setup().get();
		Screens.settle();
		assertTrue(Screens.texts(child).contains("多数准妈妈在孕6周前后开始孕吐。"));
		// Each tap on mom_zz_ll toggles the symptom text; the second tap hides it again.
		Screens.tap(child.findViewById(R.id.mom_zz_ll));
		assertTrue(String.join("|", Screens.texts(child)).contains("晨起恶心、呕吐"));
		Screens.tap(child.findViewById(R.id.mom_zz_ll));
		assertFalse(String.join("|", Screens.texts(child)).contains("晨起恶心、呕吐"));
	}

	@Test
	public void momBirthdayPickedForTheFirstTime() {
		MainActivity main = start(50);
		// The login comes after the launcher is built but before MomChangeActivity opens.
		Screens.login("13800000001");
		clickItem(main, R.id.yuer_gv, 0);
		MomChangeActivity mom = opened(main, MomChangeActivity.class, 50);
		Screens.click(mom, R.id.mom_left_tv);
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.year)).setCurrentItem(1990 - WheelMain.START_YEAR);
		Screens.clickText(picker, "保存");
		Screens.settle();
		// The age is the current year minus 1990.
		assertEquals((LocalDate.now().getYear() - 1990) + "岁", ((TextView) mom.findViewById(R.id.mom_left_tv)).getText().toString());
		// substring(5) drops the year from today's ISO date, so the server stores 1990 with
		// today's month and day.
		assertEquals("1990-" + LocalDate.now().toString().substring(5), Users.byName("13800000001").getString("birth"));
	}
}
