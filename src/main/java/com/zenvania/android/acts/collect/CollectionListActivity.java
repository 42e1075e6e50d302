/*
 * Shows the user's collections as a two-tab screen. The indicator base activity is set up with a
 * title in onCreate and fills its tabs through supplyTabs: collected brands at index 0 and
 * collected goods at index 1.
 */
package com.zenvania.android.acts.collect;

import android.os.Bundle;

import com.zenvania.android.R;
import com.zenvania.android.acts.collect.frag.CollectGoodsFragment;
import com.zenvania.android.acts.collect.frag.CollectSpecialFragment;
import com.zenvania.android.fragments.IndicatorFragmentActivity;

import java.util.List;

/**
 * 我的收藏
 */
public class CollectionListActivity extends IndicatorFragmentActivity {

	public static final int FRAGMENT_ONE = 0;
	public static final int FRAGMENT_TWO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init(R.string.center_collent, false);
	}

	@Override
	protected int supplyTabs(List<TabInfo> tabList) {

		tabList.add(new TabInfo(FRAGMENT_ONE, "收藏的品牌",
				CollectSpecialFragment.class));
		tabList.add(new TabInfo(FRAGMENT_TWO, "收藏的商品",
				CollectGoodsFragment.class));

		// Returns 0, the same index as FRAGMENT_ONE.
		return 0;
	}

}
