/*
 * Base screen for tabbed consultation pages: a title bar, a row of tab labels and one content area
 * holding the selected tab's fragment. A subclass fills mTabs in supplyTabs, which onCreate calls
 * after setting the layout and before building the labels, and returns the index shown first.
 * Choosing a tab, by tap or by a what 223 message on handler, always builds a new fragment
 * instance, so reselecting the current tab reloads it. init sets the title and right icon, which
 * opens the question screen, and needs the layout from onCreate.
 */
package com.zenvania.android.acts.doc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvania.android.R;
import com.objsp.framework.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询页的标签基类：标题栏（返回、标题、右上图标）+ 一排标签 + 当前标签的 Fragment。
 * 子类在 supplyTabs 中加入标签并返回默认标签；右上图标打开“向医生提问”。
 * 标签页向 handler 发 223（成员有增删）时重新加载当前标签。
 */
public abstract class DocFragmentActivity extends FragmentActivity {

	/**
	 * Tab definitions in display order; a tab's position here is the index used by selectTab and
	 * by the label views in tabBar.
	 */
	protected List<TabInfo> mTabs = new ArrayList<TabInfo>();
	protected int mCurrentTab;
	private LinearLayout tabBar;

	/**
	 * Created with the activity on the main thread, so messages run there and may touch views; 223
	 * reselects mCurrentTab to rebuild its fragment.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 223) {
				selectTab(mCurrentTab);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juai_doc_tabs);
		tabBar = (LinearLayout) findViewById(R.id.doc_tabs);
		// The returned index must lie within mTabs, or selectTab throws IndexOutOfBoundsException.
		int def = supplyTabs(mTabs);
		for (int i = 0; i < mTabs.size(); i++) {
			// The loop index is copied to a final local so each click listener keeps its own tab
			// position.
			final int index = i;
			TextView tab = (TextView) getLayoutInflater().inflate(R.layout.juai_doc_tab, tabBar, false);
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
		selectTab(def);
	}

	/**
	 * @param titleRes 标题
	 * @param rightIconRes 右上图标（点击向医生提问）
	 */
	protected void init(int titleRes, int rightIconRes) {
		((TextView) findViewById(R.id.tv_title)).setText(titleRes);
		// init looks up views of the layout set in onCreate, so it must be called after
		// super.onCreate.
		ImageButton right = (ImageButton) findViewById(R.id.img_right);
		right.setImageResource(rightIconRes);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.jumpActivity(DocFragmentActivity.this, NewAskActivity.class, false);
			}
		});
	}

	/** 选中并（重新）加载第 index 个标签 */
	public void selectTab(int index) {
		mCurrentTab = index;
		// Labels were added in mTabs order, so child i belongs to tab i and only the chosen one is
		// marked selected.
		for (int i = 0; i < tabBar.getChildCount(); i++) {
			tabBar.getChildAt(i).setSelected(i == index);
		}
		// A fresh fragment each time, even for the tab already shown; replace drops the previous
		// one.
		Fragment f = Fragment.instantiate(this, mTabs.get(index).clazz.getName());
		// commitAllowingStateLoss lets the switch happen even after the activity state was saved,
		// at the cost of the change being lost if the activity is recreated.
		getSupportFragmentManager().beginTransaction().replace(R.id.doc_content, f).commitAllowingStateLoss();
	}

	/** 加入标签，返回默认标签的序号 */
	protected abstract int supplyTabs(List<TabInfo> tabs);

	/**
	 * One tab: the label shown in the bar and the Fragment class instantiated when it is chosen,
	 * which needs a public no-argument constructor for Fragment.instantiate.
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
