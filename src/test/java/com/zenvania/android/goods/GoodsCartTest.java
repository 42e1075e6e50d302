/*
 * Tests buying from MainActivity's sale tab: every listed sale opens on goods, a sale's grid
 * pages, and a size and count can be picked and added to the cart. It also checks cart totals and
 * discounts, the checkout refusal and deletion. A second test covers the refusals when logged out
 * or before a sale opens. saleTab builds MainActivity with the sale tab open, and pick, line,
 * looks and text drive or read the lists and buttons. The cart is checked both on screen and in
 * GoodsApi.CARTS, the server's store keyed by user name.
 */
package com.zenvania.android.goods;

import static com.zenvania.android.testing.Screens.click;
import static com.zenvania.android.testing.Screens.confirm;
import static com.zenvania.android.testing.Screens.dialogText;
import static com.zenvania.android.testing.Screens.next;
import static com.zenvania.android.testing.Screens.settle;
import static com.zenvania.android.testing.Screens.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.acts.cart.CartActivity;
import com.zenvania.android.acts.goods.GoodsActivity;
import com.zenvania.android.acts.goods.GoodsListActivity;
import com.zenvania.android.acts.pay.PayCenterActivity;
import com.zenvania.android.acts.user.LoginActivity;
import com.zenvania.android.acts.webview.WebViewActivity;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.utils.Constants;
import com.zenvania.refresh.AbPullGridView;
import com.zenvania.standin.api.GoodsApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** From the launcher's sale tab: a sale's goods, a goods item, the cart; on the stand-in's sales, stock and carts. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCartTest {
	static final String USER = "mama@example.com";

	@Before
	public void setUp() {
		Screens.server();
		// Static tab index, reset so the launcher does not open on a tab left by an earlier test.
		Constants.CURREN_FRAG = 0;
	}

	/** The launcher with its sale tab open. */
	static MainActivity saleTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		click(main, R.id.bottom_special);
		return main;
	}

	static void pick(AdapterView<?> list, int position) {
		// Clicks the visible child at that index, with id 0; this holds only while the list is
		// scrolled to the top.
		list.performItemClick(list.getChildAt(position), position, 0);
		settle();
	}

	/** The first line of the first sale group of the cart. */
	static View line(ListView lv) {
		// Each outer cart row is a sale group holding its own list of lines.
		ListView inner = lv.getChildAt(0).findViewById(R.id.cart_special_lv);
		return inner.getChildAt(0);
	}

	/** What the + and − buttons show: each picture's sign (a plus has a stroke above its middle) and colour. */
	static String looks(View plus, View sub) {
		StringBuilder out = new StringBuilder();
		for (View v : new View[] { plus, sub }) {
			// Assumes each button's image is a BitmapDrawable.
			Bitmap b = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
			// The corner pixel is taken as the image's background colour.
			int corner = b.getPixel(0, 0);
			// A plus's vertical stroke crosses the probe just left of centre, a third of the way
			// down; if that pixel equals the background, the sign is −. A 30×30 image probes (14,
			// 10). Red means the corner's red channel exceeds green by more than 60.
			out.append(out.length() > 0 ? " " : "").append(b.getPixel(b.getWidth() / 2 - 1, b.getHeight() / 3) == corner ? "−" : "+")
					.append(Color.red(corner) > Color.green(corner) + 60 ? "red" : "gray");
		}
		return out.toString();
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void saleGoodsSizeAddTwiceCartChangeAndDelete() throws Exception {
		Screens.login(USER);
		MainActivity main = saleTab();
		assertTrue(texts(main).contains("宝宝服饰专场"));
		for (int id : new int[] { R.id.special_lv_ing, R.id.special_lv_going }) { // every sale opens on its goods
			ListView sales = main.findViewById(id);
			// Every row of both the ongoing and the coming sale lists must open a non-empty goods
			// grid.
			for (int i = 0; i < sales.getCount(); i++) {
				pick(sales, i);
				AbPullGridView goods = next(main, GoodsListActivity.class).findViewById(R.id.goods_list_gv);
				assertTrue(goods.getGridView().getAdapter().getCount() > 0);
			}
		}
		pick((ListView) main.findViewById(R.id.special_lv_ing), 0);
		GoodsListActivity sale = next(main, GoodsListActivity.class);
		assertTrue(texts(sale).contains("婴儿推车专场"));
		assertTrue(text(sale, R.id.special_timer).startsWith("距结束"));
		AbPullGridView gv = sale.findViewById(R.id.goods_list_gv);
		// The first page holds 10 goods.
		assertEquals(10, gv.getGridView().getAdapter().getCount());
		Screens.tap(((ViewGroup) gv).getChildAt(1)); // 加载更多
		// Gives the load-more work real time to finish before settle runs the queued work.
		Thread.sleep(1300);
		settle();
		// Loading more adds 2 goods to the first 10.
		assertEquals(12, gv.getGridView().getAdapter().getCount());

		pick(gv.getGridView(), 0);
		GoodsActivity goods = next(sale, GoodsActivity.class);
		assertEquals("轻便婴儿推车", text(goods, R.id.goods_name));
		click(goods, R.id.goods_juaititleleft2_tv);
		WebView wv = next(goods, WebViewActivity.class).findViewById(R.id.webview_main);
		// The goods detail is loaded into the web view as HTML data.
		assertEquals("<p>可坐可躺，一键收车。</p>", shadowOf(wv).getLastLoadDataWithBaseURL().data);
		click(goods, R.id.bottom_btn);
		// Without a size, adding is refused and no cart is created on the server.
		assertEquals("请选择商品规格/颜色", dialogText());
		assertNull(GoodsApi.CARTS.get(USER));
		GridView sizes = goods.findViewById(R.id.goods_gv);
		pick(sizes, 0); // 灰色, 5 in stock
		// At count 1 the minus button is gray; at count 2 both buttons are red.
		assertEquals("+red −gray", looks(goods.findViewById(R.id.cart_item_plus), goods.findViewById(R.id.cart_item_sub)));
		click(goods, R.id.cart_item_plus);
		assertEquals("+red −red", looks(goods.findViewById(R.id.cart_item_plus), goods.findViewById(R.id.cart_item_sub)));
		click(goods, R.id.cart_item_sub);
		click(goods, R.id.cart_item_plus);
		pick(sizes, 0); // a size picked again starts from 1
		// Two adds of count 1 each leave 2 in the cart.
		click(goods, R.id.bottom_btn);
		click(goods, R.id.bottom_btn);
		assertEquals(2, GoodsApi.CARTS.get(USER).get(0).number);
		// Adding shows the img_wz mark on the goods screen.
		assertTrue(goods.findViewById(R.id.img_wz).isShown());

		click(goods, R.id.juaititleright_img);
		CartActivity cart = next(goods, CartActivity.class);
		ListView lv = cart.findViewById(R.id.addr_list_lv);
		assertEquals(1, lv.getAdapter().getCount());
		// 2 x 299.00, 满300减30 once
		assertEquals("￥598.00", text(cart, R.id.total_price));
		// 598 reaches 300 once, so the saving is 30.
		assertEquals("￥30.00", text(cart, R.id.save_price));
		assertEquals("+red −red", looks(line(lv).findViewById(R.id.cart_item_plus), line(lv).findViewById(R.id.cart_item_sub)));
		Screens.tap(line(lv).findViewById(R.id.cart_item_plus));
		settle();
		// 3 × 299 = 897, which reaches 300 twice, so the saving becomes 60.
		assertEquals("￥897.00", text(cart, R.id.total_price));
		assertEquals("￥60.00", text(cart, R.id.save_price));
		click(cart, R.id.cart_submit); // checkout keeps the sale's discount
		PayCenterActivity pay = next(cart, PayCenterActivity.class);
		// 897 − 60 = 837 at the pay centre.
		assertEquals("￥837.00", text(pay, R.id.total_price));
		click(pay, R.id.cart_submit);
		// Paying is refused while the phone number is unverified.
		assertEquals("您还未验证手机号码，马上去验证", dialogText());
		Screens.tap(line(lv).findViewById(R.id.cart_item_delete));
		assertEquals("确定删除该商品吗", dialogText());
		confirm();
		// Confirming the delete empties the server's cart and shows the empty view.
		assertTrue(GoodsApi.CARTS.get(USER).isEmpty());
		assertTrue(cart.findViewById(R.id.cart_empty).isShown());
	}

	@Test
	public void loggedOutOrComingSaleAddsNothing() {
		// This part runs logged out, before Screens.login below.
		MainActivity main = saleTab();
		click(main, R.id.special_top_ll); // 限时抢购: 婴儿奶粉1段, one size
		GoodsActivity goods = next(main, GoodsActivity.class);
		click(goods, R.id.bottom_btn);
		assertEquals("您还未登陆，马上登录", dialogText());
		confirm();
		// Confirming the dialog starts the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());

		Screens.login(USER);
		// Rebuilt after login, so the sale tab loads as the logged-in user.
		main = saleTab();
		pick((ListView) main.findViewById(R.id.special_lv_going), 0); // 玩具早教
		GoodsListActivity sale = next(main, GoodsListActivity.class);
		assertTrue(text(sale, R.id.special_timer).startsWith("即将开抢 距开始 1天")); // opens in 26 hours
		pick(((AbPullGridView) sale.findViewById(R.id.goods_list_gv)).getGridView(), 0);
		goods = next(sale, GoodsActivity.class);
		assertTrue(text(goods, R.id.goods_time).startsWith("剩余 1天"));
		// Before the sale opens, the add button shows the coming-soon text, and tapping it is
		// refused with no cart created.
		assertEquals("敬请期待", text(goods, R.id.bottom_btn));
		click(goods, R.id.bottom_btn);
		assertEquals("还有一段时间才能购买哦", dialogText());
		assertNull(GoodsApi.CARTS.get(USER));
	}
}
