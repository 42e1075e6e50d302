/*
 * Builds the order list screen as four indicator tabs, each backed by an order fragment that sends
 * a different stateChosed filter.
 */
package com.zenvania.android.acts.order.other;

import android.os.Bundle;

import com.zenvania.android.acts.order.other.ui.IndicatorFragmentActivity;

import java.util.List;

public class OrderListActivity extends IndicatorFragmentActivity {

	public static final int FRAGMENT_ONE = 0;

	public static final int FRAGMENT_TWO = 1;

	public static final int FRAGMENT_THREE = 2;

	public static final int FRAGMENT_FOUR = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected int supplyTabs(List<TabInfo> tabs) {
		// Tab ids and fragment names are offset. FRAGMENT_ONE (0) holds OrderFragmentTwo, which
		// sends state "0", and OrderFragmentOne comes last at FRAGMENT_FOUR (3).
		tabs.add(new TabInfo(FRAGMENT_ONE, "待付款", OrderFragmentTwo.class));
		tabs.add(new TabInfo(FRAGMENT_TWO, "待收货", OrderFragmentThree.class));
		tabs.add(new TabInfo(FRAGMENT_THREE, "已完成", OrderFragmentFour.class));
		tabs.add(new TabInfo(FRAGMENT_FOUR, "全部订单", OrderFragmentOne.class));

		// Returns 0, the id of the first tab added.
		return FRAGMENT_ONE;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only requests a garbage collection; the runtime may ignore it.
		System.gc();
	}
}
