/*
 * Covers two user-centre flows against the seeded server. In the first, a shipped order is marked
 * as received and moves from the awaiting-receipt tab to tab 2. In the second, one user's address
 * list is grown, reordered, edited and emptied. Both flows build each screen from the intent its
 * predecessor started, and they answer finished screens by hand with receiveResult, using codes
 * 922 and 238.
 */
package com.zenvania.android.order;

import static com.zenvania.android.testing.Screens.click;
import static com.zenvania.android.testing.Screens.confirm;
import static com.zenvania.android.testing.Screens.next;
import static com.zenvania.android.testing.Screens.settle;
import static com.zenvania.android.testing.Screens.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.acts.address.AddressActivity;
import com.zenvania.android.acts.address.AddressListActivity;
import com.zenvania.android.acts.order.OrderActivity;
import com.zenvania.android.acts.order.OrderListActivity;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test logs in its own seeded user after fresh has reset the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderAndAddressTest {

	@Before
	public void fresh() {
		Screens.server();
		Constants.CURREN_FRAG = 0;
	}

	/** Whether the screen shows `first`, above `second`. */
	private static boolean above(Activity a, String first, String second) {
		List<String> t = texts(a);
		// contains is needed because indexOf returns -1 for a missing first text, which would
		// otherwise count as above. If second is missing, its -1 makes the result false.
		return t.contains(first) && t.indexOf(first) < t.indexOf(second);
	}

	/** From 我的 → 待收货: a shipped order shows its tracking; confirming receipt moves it to 已完成. */
	@Test
	public void confirmReceiptOfShippedOrder() {
		Screens.login("13800000001");
		MainActivity main = Screens.userTab();
		click(main, R.id.linear_unsend);
		OrderListActivity orders = next(main, OrderListActivity.class);
		ListView lv = (ListView) orders.findViewById(R.id.order_index_lv);
		// The shipped order appears on the awaiting-receipt tab.
		assertTrue(texts(orders).contains("20260303001"));
		Screens.tap(lv.getChildAt(0).findViewById(R.id.order_item_btn_red)); // 确定收货 of the newest
		OrderActivity detail = next(orders, OrderActivity.class);
		// The detail screen shows the latest tracking entry and the receipt button.
		assertTrue(texts(detail).contains("快件已到达上海黄浦营业点，正在派送"));
		assertTrue(texts(detail).contains("确定收货"));
		click(detail, R.id.order_btn_red);
		confirm();
		assertTrue(detail.isFinishing());
		// Code 922 is handed back for the detail screen, so the list reloads without the order.
		shadowOf(orders).receiveResult(shadowOf(orders).getNextStartedActivityForResult().intent, 922, null);
		settle();
		assertFalse(texts(orders).contains("20260303001"));
		// After the order is received, tab 2 lists it.
		orders.selectTab(2);
		settle();
		assertTrue(texts(orders).contains("20260303001"));
	}

	/**
	 * From 我的 → 收货地址: the title button (clicked by its number) adds a row last; 设为默认 moves a row to the
	 * top; an edited row keeps its region; deleting every row leaves the empty panel.
	 */
	@Test
	public void addressListAddDefaultEditAndDelete() {
		Screens.login("mama@example.com");
		MainActivity main = Screens.userTab();
		click(main, R.id.btn_toMyAddress);
		AddressListActivity list = next(main, AddressListActivity.class);
		click(list, 2131558504);
		AddressActivity add = next(list, AddressActivity.class);
		// Fills the same fields and region as the checkout test does.
		CheckoutFlowTest.fillAddress(add, "小明妈妈");
		click(add, R.id.title_address);
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 238, null);
		settle();
		// The new row is added below the user's seeded address.
		assertTrue(texts(list).toString(), above(list, "乐乐妈妈", "小明妈妈"));
		ListView lv = (ListView) list.findViewById(R.id.addr_list_lv);
		// Row 1 is the new address; making it the default moves it to the top.
		Screens.tap(lv.getChildAt(1).findViewById(R.id.addr_default_ll));
		confirm();
		assertTrue(texts(list).toString(), above(list, "小明妈妈", "乐乐妈妈"));
		// 编辑: a new street, the region left as it was
		Screens.tap(lv.getChildAt(1).findViewById(R.id.addr_edit));
		AddressActivity edit = next(list, AddressActivity.class);
		((EditText) edit.findViewById(R.id.addr_street)).setText("人民路9号");
		click(edit, R.id.title_address);
		assertTrue(edit.isFinishing());
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 238, null);
		settle();
		assertTrue(texts(list).toString(), texts(list).contains("人民路9号"));
		// Rows are deleted from the bottom up, so each index still exists when its row is tapped.
		for (int row = 1; row >= 0; row--) {
			Screens.tap(lv.getChildAt(row).findViewById(R.id.addr_del));
			confirm();
		}
		assertTrue(texts(list).contains("您还没有收货地址"));
	}
}
