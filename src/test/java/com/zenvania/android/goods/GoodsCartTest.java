package com.zenvania.android.goods;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.objsp.framework.utils.PreferencesUtils;
import com.zenvania.android.R;
import com.zenvania.android.acts.cart.CartActivity;
import com.zenvania.android.acts.goods.GoodsActivity;
import com.zenvania.android.acts.goods.GoodsListActivity;
import com.zenvania.android.testing.Screens;
import com.zenvania.refresh.AbPullGridView;
import com.zenvania.standin.api.CollectApi;
import com.zenvania.standin.api.GoodsApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sale list, goods detail and cart, on the stand-in's sales, stock and carts. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCartTest {
	static final String USER = "13800000001";

	@Before
	public void setUp() {
		Screens.server();
	}

	static void login() {
		PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userName", USER);
	}

	static <T extends Activity> T open(Class<T> c, String... extras) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int i = 0; i < extras.length; i += 2)
			in.putExtra(extras[i], extras[i + 1]);
		T a = Robolectric.buildActivity(c, in).setup().get();
		Screens.settle();
		return a;
	}

	/** The text of the newest dialog; its OK button is pressed when ok is true. */
	static String dialog(boolean ok) {
		Dialog d = ShadowDialog.getLatestDialog();
		String t = ((TextView) d.findViewById(R.id.dialog_tv)).getText().toString();
		if (ok)
			d.findViewById(R.id.dialog_ok).performClick();
		Screens.settle();
		return t;
	}

	@Test
	public void saleListPagesAndFavourites() throws Exception {
		login();
		GoodsListActivity a = open(GoodsListActivity.class, "specialId", "s1", "specialName", "婴儿推车专场");
		AbPullGridView gv = a.findViewById(R.id.goods_list_gv);
		assertEquals(10, gv.getGridView().getAdapter().getCount());
		assertTrue(Screens.texts(a).contains("婴儿推车专场"));
		assertTrue(((TextView) a.findViewById(R.id.special_timer)).getText().toString().startsWith("距结束"));
		((android.view.ViewGroup) gv).getChildAt(2).performClick(); // 加载更多
		Thread.sleep(1300);
		Screens.settle();
		assertEquals(12, gv.getGridView().getAdapter().getCount());
		a.findViewById(R.id.title_right).performClick();
		assertEquals("确定收藏该专场", dialog(true));
		assertNotNull(CollectApi.collectIdOf(USER, "specialId", "s1"));
		gv.getGridView().performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("c11", next.getStringExtra("commodityId"));
	}

	/** The first line of the first sale group of the cart. */
	static android.view.View line(ListView lv) {
		ListView inner = lv.getAdapter().getView(0, null, lv).findViewById(R.id.cart_special_lv);
		return inner.getAdapter().getView(0, null, inner);
	}

	@Test
	public void addTwiceThenCartTotalsChangeAndDelete() {
		login();
		GoodsActivity g = open(GoodsActivity.class, "specialId", "s1", "commodityId", "c11");
		Button add = g.findViewById(R.id.bottom_btn);
		assertEquals("加入购物车", add.getText().toString());
		add.performClick();
		assertEquals("请选择商品规格/颜色", dialog(true));
		GridView sizes = g.findViewById(R.id.goods_gv);
		sizes.performItemClick(sizes.getChildAt(0), 0, 0); // 灰色, 5 in stock
		add.performClick();
		Screens.settle();
		add.performClick();
		Screens.settle();
		assertEquals(2, GoodsApi.CARTS.get(USER).get(0).number);

		CartActivity c = open(CartActivity.class);
		ListView lv = c.findViewById(R.id.addr_list_lv);
		assertEquals(1, lv.getAdapter().getCount());
		// 2 x 299.00, 满300减30 once
		assertEquals("￥598.00", ((TextView) c.findViewById(R.id.total_price)).getText().toString());
		assertEquals("￥30.00", ((TextView) c.findViewById(R.id.save_price)).getText().toString());
		line(lv).findViewById(R.id.cart_item_plus).performClick();
		Screens.settle();
		assertEquals("￥897.00", ((TextView) c.findViewById(R.id.total_price)).getText().toString());
		assertEquals("￥60.00", ((TextView) c.findViewById(R.id.save_price)).getText().toString());
		line(lv).findViewById(R.id.cart_item_delete).performClick();
		assertEquals("确定删除该商品吗", dialog(true));
		assertTrue(GoodsApi.CARTS.get(USER).isEmpty());
		assertTrue(c.findViewById(R.id.cart_empty).isShown());
	}

	@Test
	public void loggedOutOrComingSaleAddsNothing() {
		GoodsActivity g = open(GoodsActivity.class, "specialId", "s1", "commodityId", "c12"); // one size, chosen
		g.findViewById(R.id.bottom_btn).performClick();
		assertEquals("您还未登陆，马上登录", dialog(false));
		login();
		g = open(GoodsActivity.class, "specialId", "s4", "commodityId", "c41");
		Button add = g.findViewById(R.id.bottom_btn);
		assertEquals("敬请期待", add.getText().toString());
		add.performClick();
		assertEquals("还有一段时间才能购买哦", dialog(true));
		assertNull(GoodsApi.CARTS.get(USER));
	}
}
