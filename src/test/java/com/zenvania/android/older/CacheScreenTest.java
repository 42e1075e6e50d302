/*
 * Saves two ProCache rows through AppApplication's database and then builds CacheActivity directly
 * from an explicit intent. It checks that the history screen lists both names under its title,
 * with the prices formatted to two decimals.
 */
package com.zenvania.android.older;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenvania.android.acts.pro.CacheActivity;
import com.zenvania.android.base.AppApplication;
import com.zenvania.android.entity.ProCache;
import com.zenvania.android.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The browsing history lists the rows of the local table proinfo (started directly, as its host can). */
@RunWith(RobolectricTestRunner.class)
public class CacheScreenTest {

	@Before
	public void setUp() {
		Screens.server();
		// The static database handle is cleared, so the next getDB call does not reuse the handle
		// left by an earlier test.
		AppApplication.db = null; // this test's database file
	}

	private static CacheActivity open() {
		Intent in = new Intent().setClassName("com.zenvania.android", CacheActivity.class.getName());
		// setup runs the whole start-up, so the rows saved before this call are the ones the
		// screen reads.
		CacheActivity a = Robolectric.buildActivity(CacheActivity.class, in).setup().get();
		Screens.settle();
		return a;
	}

	@Test
	public void listsTheRowsOfTheHistoryTable() throws Exception {
		AppApplication.getDB().save(new ProCache("婴儿连体衣", "http://img.shop.example/p/1.png", "59", "99", "秋装", "1", "", "7"));
		AppApplication.getDB().save(new ProCache("纯棉口水巾", "http://img.shop.example/p/2.png", "19.9", "29", "秋装", "2", "", "7"));
		CacheActivity a = open();
		String texts = String.join("|", Screens.texts(a));
		assertTrue(texts, texts.contains("浏览历史") && texts.contains("婴儿连体衣") && texts.contains("纯棉口水巾"));
		// The second row's 19.9 and 29 appear as ￥19.90 and ￥29.00, so the prices are shown with
		// two decimals.
		assertTrue(texts, texts.contains("￥19.90") && texts.contains("￥29.00"));
	}
}
