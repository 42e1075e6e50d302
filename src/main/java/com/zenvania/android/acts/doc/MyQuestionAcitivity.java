/*
 * Builds a two-tab screen on DocFragmentActivity, passing the title and icon to init, and exposes
 * the parent's handler through getHandler.
 */
package com.zenvania.android.acts.doc;

import android.os.Bundle;
import android.os.Handler;

import com.zenvania.android.R;
import com.zenvania.android.acts.doc.frag.MyQuestionFragment;
import com.zenvania.android.acts.doc.frag.QuestionSaveFragment;

import java.util.List;

/**
 * 我的咨询Activity
 */
public class MyQuestionAcitivity extends DocFragmentActivity {
	
	public static final int FRAGMENT_ONE = 0;
	public static final int FRAGMENT_TWO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init(R.string.doc_title, R.drawable.my_add);
	}
	
	public Handler getHandler() {
		return super.handler;
	}
	
	@Override
	// 增加新的Tab对象
	protected int supplyTabs(List<TabInfo> tabs) {
		// Tab ids FRAGMENT_ONE and FRAGMENT_TWO follow the order tabs are added; the returned 0
		// goes back to the parent class.
		tabs.add(new TabInfo(FRAGMENT_ONE, "我的咨询", MyQuestionFragment.class));
		tabs.add(new TabInfo(FRAGMENT_TWO, "咨询存档", QuestionSaveFragment.class));
		return 0;
	}

}
