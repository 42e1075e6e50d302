/*
 * Sets up the collection screen as two tabs on the shared tab activity: one for collected brands
 * and one for collected goods, each shown by its own fragment class.
 */
package com.zenvania.android.acts.collection;

import android.os.Bundle;

import com.zenvania.android.acts.collection.other.CollectionFragmentOne;
import com.zenvania.android.acts.collection.other.CollectionFragmentTwo;
import com.zenvania.android.acts.collection.other.ui.CollectionFragmentActivity;

import java.util.List;

public class CollectionListActivity extends CollectionFragmentActivity {
    public static final int FRAGMENT_ONE = 0;//收藏的品牌
    public static final int FRAGMENT_TWO = 1;//收藏的商品


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int supplyTabs(List<TabInfo> tabs) {

        tabs.add(new TabInfo(FRAGMENT_ONE, "收藏的品牌", CollectionFragmentOne.class));
        tabs.add(new TabInfo(FRAGMENT_TWO, "收藏的商品", CollectionFragmentTwo.class));
        // The returned value is the brand tab's id, 0, not the goods tab's id.
        return FRAGMENT_ONE;
    }



}
