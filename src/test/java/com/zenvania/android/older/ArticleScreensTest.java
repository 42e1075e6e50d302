package com.zenvania.android.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zenvania.android.R;
import com.zenvania.android.acts.article.ArticleBuyListActivity;
import com.zenvania.android.acts.article.ArticleContentActivity;
import com.zenvania.android.acts.article.ExpertsArticleListActivity;
import com.zenvania.android.acts.article.ExpertsListActivity;
import com.zenvania.android.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older version's expert articles, started as its host starts them (module id in the intent). */
@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	private static <T extends Activity> T start(Class<T> c, Intent in) {
		T a = Robolectric.buildActivity(c, in.setClassName("com.zenvania.android", c.getName())).setup().get();
		Screens.settle();
		return a;
	}

	/** Taps a row and starts the screen that the tap asked for. */
	private static <T extends Activity> T tap(Activity from, int listId, int pos, Class<T> next) {
		ListView lv = from.findViewById(listId);
		lv.performItemClick(null, pos, pos);
		Intent in = shadowOf(from).getNextStartedActivity();
		assertEquals(next.getName(), in.getComponent().getClassName());
		return start(next, in);
	}

	@Test
	public void expertListToArticle() {
		ExpertsListActivity experts = start(ExpertsListActivity.class, new Intent().putExtra("modularId", "1"));
		assertEquals(2, ((ListView) experts.findViewById(R.id.experts_lv)).getAdapter().getCount());
		// the first expert: a header row, then her two articles (newest first)
		ExpertsArticleListActivity list = tap(experts, R.id.experts_lv, 0, ExpertsArticleListActivity.class);
		assertEquals(3, ((ListView) list.findViewById(R.id.experts_article_lv)).getAdapter().getCount());
		ArticleContentActivity article = tap(list, R.id.experts_article_lv, 1, ArticleContentActivity.class);
		String texts = String.join("|", Screens.texts(article));
		assertTrue(texts, texts.contains("秋季腹泻的护理") && texts.contains("及时补液，防止脱水。"));
		assertTrue(texts, texts.contains("65")); // this reading counted
	}

	@Test
	public void moduleListOpensTheTappedArticle() {
		ArticleBuyListActivity buy = start(ArticleBuyListActivity.class,
				new Intent().putExtra("id", "1").putExtra("name", "育儿专栏"));
		assertTrue(Screens.texts(buy).contains("育儿专栏"));
		// the list has no header: row 0 is the newest article
		ArticleContentActivity article = tap(buy, R.id.buy_lv, 0, ArticleContentActivity.class);
		assertTrue(Screens.texts(article).contains("辅食从什么时候开始"));
	}
}
