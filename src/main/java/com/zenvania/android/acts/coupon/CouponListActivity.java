/*
 * Builds the coupon list screen with three tabs: unused, used and expired. super.init is called
 * after super.onCreate with the title resource. supplyTabs pairs each tab id with the fragment
 * class that loads that category of coupon.
 */
package com.zenvania.android.acts.coupon;

import android.os.Bundle;

import com.zenvania.android.R;
import com.zenvania.android.acts.coupon.frag.CouponNoUseFragment;
import com.zenvania.android.acts.coupon.frag.CouponTimedFragment;
import com.zenvania.android.acts.coupon.frag.CouponUsedFragment;
import com.zenvania.android.fragments.IndicatorFragmentActivity;

import java.util.List;

/**
 * 优惠券列表界面
 */
public class CouponListActivity extends IndicatorFragmentActivity{

	/**
	 * Tab ids passed to TabInfo, numbered 0 to 2 in the order the tabs are added.
	 */
	public static final int FRAGMENT_ONE = 0;
	public static final int FRAGMENT_TWO = 1;
	public static final int FRAGMENT_THREE = 2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init(R.string.center_ticket, true);
	}
	
	@Override
	protected int supplyTabs(List<TabInfo> tabs) {
		tabs.add(new TabInfo(FRAGMENT_ONE, "未使用", CouponNoUseFragment.class));
		tabs.add(new TabInfo(FRAGMENT_TWO, "已使用", CouponUsedFragment.class));
		tabs.add(new TabInfo(FRAGMENT_THREE, "已过期", CouponTimedFragment.class));
		// The returned 0 equals FRAGMENT_ONE.
		return 0;
	}
}
