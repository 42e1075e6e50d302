/*
 * Shows the reward rules and the referral rules as two tabs; the base class is set up through init
 * after super.onCreate and gets its tabs from supplyTabs.
 */
package com.zenvania.android.acts.share;

import android.os.Bundle;

import com.zenvania.android.R;
import com.zenvania.android.acts.share.frag.ShareJiangFragment;
import com.zenvania.android.acts.share.frag.ShareTuiFragment;
import com.zenvania.android.fragments.IndicatorFragmentActivity;

import java.util.List;

public class ShareTextActivity extends IndicatorFragmentActivity {

	public static final int FRAGMENT_ONE = 0;
	public static final int FRAGMENT_TWO = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init(R.string.share_tv, false);
	}

	@Override
	protected int supplyTabs(List<TabInfo> tabs) {
		// Id 0 is the same value ShareIndexActivity writes to CURREN_FRAG just before opening this
		// screen.
		tabs.add(new TabInfo(FRAGMENT_ONE, "奖励规则", ShareJiangFragment.class));  
        tabs.add(new TabInfo(FRAGMENT_TWO, "推荐规则", ShareTuiFragment.class));  
		return 0;
	}

}
