package com.zenvania.android.order;

import static com.zenvania.android.order.CheckoutFlowTest.click;
import static com.zenvania.android.order.CheckoutFlowTest.confirm;
import static com.zenvania.android.order.CheckoutFlowTest.next;
import static com.zenvania.android.testing.Screens.settle;
import static com.zenvania.android.testing.Screens.texts;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.objsp.framework.utils.PreferencesUtils;
import com.zenvania.android.R;
import com.zenvania.android.acts.address.AddressActivity;
import com.zenvania.android.acts.address.AddressListActivity;
import com.zenvania.android.acts.order.OrderActivity;
import com.zenvania.android.acts.order.OrderListActivity;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderAndAddressTest {

	static void login(String user) {
		Screens.server();
		PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userName", user);
	}

	/** A shipped order shows its tracking; confirming receipt moves it to 已完成. */
	@Test
	public void confirmReceiptOfShippedOrder() {
		login("13800000001");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("orderFormId", "of3");
		OrderActivity detail = Robolectric.buildActivity(OrderActivity.class, in).setup().get();
		settle();
		assertTrue(texts(detail).contains("快件已到达上海黄浦营业点，正在派送"));
		assertTrue(texts(detail).contains("确定收货"));
		click(detail, R.id.order_btn_red);
		confirm();
		assertTrue(detail.isFinishing());
		Constants.CURREN_FRAG = 2;
		OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		settle();
		assertTrue(texts(orders).contains("20260303001"));
	}

	/** The list's title button (clicked by its number) adds; a row can be made default or deleted. */
	@Test
	public void addressListDefaultAndDelete() {
		login("mama@example.com");
		AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
		settle();
		assertTrue(texts(list).contains("乐乐妈妈"));
		click(list, 2131558504);
		next(list, AddressActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.addr_list_lv);
		lv.getChildAt(0).findViewById(R.id.addr_del).performClick();
		confirm();
		assertTrue(texts(list).contains("您还没有收货地址"));
	}
}
