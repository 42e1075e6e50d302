/*
 * Builds the tabbed order-list screen, giving the base indicator activity four tabs that each open
 * a fragment for one group of orders. The tab ids 0 to 3 match the order in which supplyTabs adds
 * the tabs.
 */
package com.zenvania.android.acts.order;

import android.os.Bundle;

import com.zenvania.android.R;
import com.zenvania.android.acts.order.frag.OrderAllFragment;
import com.zenvania.android.acts.order.frag.OrderFinishFragment;
import com.zenvania.android.acts.order.frag.OrderPayFragment;
import com.zenvania.android.acts.order.frag.OrderSignFragment;
import com.zenvania.android.fragments.IndicatorFragmentActivity;

import java.util.List;

public class OrderListActivity extends IndicatorFragmentActivity {

    public static final int FRAGMENT_ONE = 0;
    public static final int FRAGMENT_TWO = 1;
    public static final int FRAGMENT_THREE = 2;
    public static final int FRAGMENT_FOUR = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the title through the base class's init, which has to run after super.onCreate.
        super.init(R.string.orderlist_title, false);
    }

    @Override
    protected int supplyTabs(List<TabInfo> tabs) {
        tabs.add(new TabInfo(FRAGMENT_ONE, "待付款", OrderPayFragment.class));
        tabs.add(new TabInfo(FRAGMENT_TWO, "待收货", OrderSignFragment.class));
        tabs.add(new TabInfo(FRAGMENT_THREE, "已完成", OrderFinishFragment.class));
        tabs.add(new TabInfo(FRAGMENT_FOUR, "全部订单", OrderAllFragment.class));
        // Returns the id of the first tab that was added.
        return FRAGMENT_ONE;
    }


}
