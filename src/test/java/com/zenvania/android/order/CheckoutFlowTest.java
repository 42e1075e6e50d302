/*
 * Follows one order from the cart to its cancellation for the seeded user 13800000001. The cart's
 * line reaches PayCenterActivity, which refuses to submit until AddressActivity has saved an
 * address. The order then takes the one coupon that fits, is submitted, and goes through a payment
 * choice that ends on the failure screen. Last, it is found in the user centre's order list and
 * cancelled there. Each screen is built from the intent its predecessor started, through
 * Screens.next. Results from screens that finish are handed back with receiveResult. fillAddress
 * is package-visible because OrderAndAddressTest reuses it.
 */
package com.zenvania.android.order;

import static com.zenvania.android.testing.Screens.click;
import static com.zenvania.android.testing.Screens.confirm;
import static com.zenvania.android.testing.Screens.next;
import static com.zenvania.android.testing.Screens.settle;
import static com.zenvania.android.testing.Screens.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.objsp.framework.utils.PreferencesUtils;
import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.acts.address.AddressActivity;
import com.zenvania.android.acts.cart.CartActivity;
import com.zenvania.android.acts.order.OrderActivity;
import com.zenvania.android.acts.order.OrderListActivity;
import com.zenvania.android.acts.pay.PayCenterActivity;
import com.zenvania.android.acts.pay.PayChooseActivity;
import com.zenvania.android.acts.pay.PayResultActivity;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Checkout with a new address and a coupon, Alipay (unpaid), then the order under 待付款 and its cancel. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutFlowTest {

	@Before
	public void login() {
		Screens.server();
		// Logs in before any screen is built, so the launcher and cart open as this user.
		Screens.login("13800000001");
		Constants.CURREN_FRAG = 0;
		// isMobileCheck is set to true before the launcher is built.
		PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isMobileCheck", true);
	}

	/** Types the address's contact and street and saves the region picker with its first entries. */
	static void fillAddress(AddressActivity addr, String linkman) {
		((EditText) addr.findViewById(R.id.addr_linkman)).setText(linkman);
		((EditText) addr.findViewById(R.id.addr_phone)).setText("13800000001");
		((EditText) addr.findViewById(R.id.addr_street)).setText("南京东路 1 号");
		// Opens the region picker dialog.
		click(addr, R.id.custom_view_et);
		// Saving at once keeps the picker's first entry in each column.
		Screens.clickText(ShadowDialog.getLatestDialog(), "保存");
	}

	@Test
	public void checkoutPayAndCancel() {
		// from the launcher: 我的 → 购物车 (the line the user put in) → 结算
		MainActivity main = Screens.userTab();
		click(main, R.id.btn_toCart);
		CartActivity cart = next(main, CartActivity.class);
		assertTrue(texts(cart).contains("婴儿纯棉连体衣"));
		click(cart, R.id.cart_submit);
		PayCenterActivity pay = next(cart, PayCenterActivity.class);
		assertEquals(View.VISIBLE, pay.findViewById(R.id.orderpay_address_rl).getVisibility());
		assertTrue(texts(pay).contains("婴儿纯棉连体衣"));

		// no address yet: submitting is refused; add one (region picker saved with its first entries)
		click(pay, R.id.cart_submit);
		// Submitting without an address shows this refusal in a message dialog, and no order is
		// created.
		assertEquals("您还未设置好收货地址哦", Screens.dialogText());
		click(pay, R.id.paycenter_address_add);
		AddressActivity addr = next(pay, AddressActivity.class);
		fillAddress(addr, "小明妈妈");
		// The first entries of the three picker columns make up this region text.
		assertEquals("上海市 市辖区 黄浦区", ((TextView) addr.findViewById(R.id.custom_view_et)).getText().toString());
		click(addr, R.id.title_address);
		assertTrue(addr.isFinishing());
		// The intent comes from pay's queue of activities started for a result. Code 238 is handed
		// back as the address screen's answer, so pay reloads with the new address.
		shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, 238, null);
		settle();
		assertEquals("黄浦区", ((TextView) pay.findViewById(R.id.paycenter_cityarea)).getText().toString());
		// The total before any coupon is applied.
		assertEquals("￥118.00", ((TextView) pay.findViewById(R.id.total_price)).getText().toString());

		// the coupon that fits: 满99减10
		click(pay, R.id.orderpay_coupon_rl);
		ListView coupons = (ListView) pay.findViewById(R.id.orderpay_coupon_lv);
		// Only one coupon is listed for this order.
		assertEquals(1, coupons.getAdapter().getCount());
		coupons.performItemClick(null, 0, 0);
		confirm();
		// The 118.00 total less the coupon's 10 gives 108.00.
		assertEquals("￥108.00", ((TextView) pay.findViewById(R.id.total_price)).getText().toString());

		click(pay, R.id.cart_submit);
		confirm();
		// Read once the order has been submitted; the value is later looked for as the order's
		// number on the list and detail screens.
		String useId = PreferencesUtils.getString(pay, "useId");
		PayChooseActivity choose = next(pay, PayChooseActivity.class);
		assertTrue(texts(choose).contains("￥108.00元"));
		// This payment choice lands on the result screen showing the failure and a retry button.
		click(choose, R.id.pay_list_wanpay);
		PayResultActivity result = next(choose, PayResultActivity.class);
		assertTrue(texts(result).contains("支付失败"));
		assertTrue(texts(result).contains("重新支付"));

		// 我的 → 待付款: the order waits there; cancelling it takes it off that tab
		click(main, R.id.linear_pay);
		OrderListActivity orders = next(main, OrderListActivity.class);
		assertTrue(texts(orders).contains(useId));
		ListView lv = (ListView) orders.findViewById(R.id.order_index_lv);
		// Row 0 is the new order; its red button opens the detail screen.
		Screens.tap(lv.getChildAt(0).findViewById(R.id.order_item_btn_red));
		OrderActivity detail = next(orders, OrderActivity.class);
		assertTrue(texts(detail).contains(useId));
		click(detail, R.id.order_btn_gray);
		confirm();
		assertTrue(detail.isFinishing());
		// Code 922 is handed back for the detail screen, and the list reloads.
		shadowOf(orders).receiveResult(shadowOf(orders).getNextStartedActivityForResult().intent, 922, null);
		settle();
		assertTrue(texts(orders).contains("已取消"));
		// Tab 0 no longer lists the order once it has been cancelled.
		orders.selectTab(0);
		settle();
		assertFalse(texts(orders).contains(useId));
	}
}
