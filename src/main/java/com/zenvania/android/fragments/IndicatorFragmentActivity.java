/*
 * Base activity for tabbed screens. onCreate inflates one text tab per TabInfo the subclass
 * supplies. selectTab highlights a tab and swaps a newly instantiated fragment into the content
 * area. The global Constants.CURREN_FRAG picks the tab on creation and after returning from the
 * order or activation screens. init uses findViewById, so subclasses call it only after
 * super.onCreate has set the layout.
 */
package com.zenvania.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标签指示条的列表页基类：标题栏 + 一排标签 + 当前标签的 Fragment。
 * 子类在 supplyTabs 中加入标签；打开时选中 Constants.CURREN_FRAG 所指的标签
 * （越界时用 supplyTabs 的返回值）；从子页面返回后重新加载当前标签。
 */
public abstract class IndicatorFragmentActivity extends FragmentActivity {

	/**
	 * Request codes that onActivityResult checks. Of the two, only the activation code is used to
	 * start a screen from this class.
	 */
	private static final int REQ_ORDER = 921;
	private static final int REQ_ACTIVATION = 912;

	protected List<TabInfo> mTabs = new ArrayList<TabInfo>();
	protected int mCurrentTab;
	private LinearLayout tabBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juai_indicator);
		tabBar = (LinearLayout) findViewById(R.id.indicator_tabs);
		// Tabs are filled before the bar is built so the loop below can see them. def is used only
		// when CURREN_FRAG is out of range.
		int def = supplyTabs(mTabs);
		for (int i = 0; i < mTabs.size(); i++) {
			// The loop variable is copied into a final local because the anonymous listener cannot
			// capture a variable that keeps changing.
			final int index = i;
			TextView tab = (TextView) getLayoutInflater().inflate(R.layout.juai_indicator_tab, tabBar, false);
			tab.setText(mTabs.get(i).name);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
			tabBar.addView(tab);
		}
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		int cur = Constants.CURREN_FRAG;
		// For example, with three tabs, CURREN_FRAG = 2 selects tab 2, while -1 or 3 falls back to
		// def.
		selectTab(cur >= 0 && cur < mTabs.size() ? cur : def);
	}

	/**
	 * @param titleRes 标题
	 * @param flag 是否显示右上角“激活”按钮（打开优惠券激活页）
	 */
	protected void init(int titleRes, boolean flag) {
		((TextView) findViewById(R.id.tv_title)).setText(titleRes);
		// The listener is attached even when the button is hidden; GONE only keeps it from being
		// seen or clicked.
		TextView right = (TextView) findViewById(R.id.tv_right);
		right.setVisibility(flag ? View.VISIBLE : View.GONE);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent().setClassName(IndicatorFragmentActivity.this,
						"com.zenvania.android.acts.coupon.ActivationCouponActivity"), REQ_ACTIVATION);
			}
		});
	}

	/** 选中并重新加载第 index 个标签 */
	public void selectTab(int index) {
		mCurrentTab = index;
		// Tab views line up with mTabs by index because both were built in the same loop in
		// onCreate.
		for (int i = 0; i < tabBar.getChildCount(); i++) {
			tabBar.getChildAt(i).setSelected(i == index);
		}
		TabInfo tab = mTabs.get(index);
		// Each call creates a fresh fragment, so even reselecting the current tab reloads its
		// data. onActivityResult relies on this to refresh the page.
		Fragment f = Fragment.instantiate(this, tab.clazz.getName());
		// commitAllowingStateLoss avoids an exception when the change is made after the state was
		// saved. The change may be lost if the activity is then recreated.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.indicator_content, f).commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 详情页/激活页可能改了数据；订单页、激活页通过 Constants.CURREN_FRAG 指定要回到的标签，其余回到当前标签
		int cur = requestCode == REQ_ORDER || requestCode == REQ_ACTIVATION ? Constants.CURREN_FRAG : mCurrentTab;
		selectTab(cur >= 0 && cur < mTabs.size() ? cur : mCurrentTab);
	}

	/** 加入标签，返回默认标签的序号 */
	protected abstract int supplyTabs(List<TabInfo> tabs);

	/**
	 * One tab's label, the fragment class created by name on each selection, and an id this class
	 * never reads.
	 */
	public static class TabInfo {
		public int id;
		public String name;
		public Class<? extends Fragment> clazz;

		public TabInfo(int id, String name, Class<? extends Fragment> clazz) {
			this.id = id;
			this.name = name;
			this.clazz = clazz;
		}
	}
}
