package com.zenvania.android.parenting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zenvania.android.R;
import com.zenvania.android.acts.check.AntenatalActivity;
import com.zenvania.android.acts.food.FoodActivity;
import com.zenvania.android.acts.know.KnowActivity;
import com.zenvania.android.acts.mom.MomChildActivity;
import com.zenvania.android.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The parenting screens, each opened for a pregnancy day as the parenting tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class ParentingScreensTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	private <T extends Activity> T open(Class<T> c, int day, String code) {
		Intent in = new Intent().putExtra("intDays", day);
		if (code != null)
			in.putExtra("code", code);
		T a = Robolectric.buildActivity(c, in.setClassName("com.zenvania.android", c.getName())).setup().get();
		Screens.settle();
		return a;
	}

	@Test
	public void recipeAndWeeklyKnowFollowTheDay() {
		// day 50 is week 8: the week-8 recipe and must-know
		assertTrue(Screens.texts(open(FoodActivity.class, 50, null)).contains("清蒸鲈鱼"));
		KnowActivity know = open(KnowActivity.class, 50, null);
		assertTrue(Screens.texts(know).contains("孕8周"));
		assertTrue(Screens.texts(know).contains("早孕反应"));
	}

	@Test
	public void antenatalOpensOnTheNextCheck() {
		// day 150 is week 22: the next check is the 4th one (week 24)
		AntenatalActivity a = open(AntenatalActivity.class, 150, null);
		android.support.v4.view.ViewPager vp = a.findViewById(R.id.vp);
		assertEquals(12, vp.getAdapter().getCount());
		assertEquals(3, vp.getCurrentItem());
		assertTrue(Screens.texts(a).contains("第4次产检"));
	}

	@Test
	public void momChangeDetailOpensItsSections() {
		Intent in = new Intent().putExtra("id", 102).setClassName("com.zenvania.android", MomChildActivity.class.getName());
		MomChildActivity child = Robolectric.buildActivity(MomChildActivity.class, in).setup().get();
		Screens.settle();
		assertTrue(Screens.texts(child).contains("多数准妈妈在孕6周前后开始孕吐。"));
		child.findViewById(R.id.mom_zz_ll).performClick();
		assertTrue(String.join("|", Screens.texts(child)).contains("晨起恶心、呕吐"));
		child.findViewById(R.id.mom_zz_ll).performClick();
		assertTrue(!String.join("|", Screens.texts(child)).contains("晨起恶心、呕吐"));
	}
}
