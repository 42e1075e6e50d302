/*
 * Lists browsing-history records of type ProCache read from the application's local SQLite
 * database. Fields are injected by IOCView before baseView and initView run, and the query runs
 * once, when the screen is created. The title back button returns with code 223, and the home
 * button opens MainActivity.
 */
package com.zenvania.android.acts.pro;

import android.os.Bundle;
import android.view.View;

import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.adapter.CacheAdapter;
import com.zenvania.android.base.AppApplication;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.entity.ProCache;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.orm.SQLiteDB;
import com.objsp.framework.orm.exception.DbException;
import com.objsp.framework.utils.IntentUtils;
import com.zenvania.refresh.XListView;

import java.util.List;

/**
 * 历史缓存浏览记录
 * 没有权限都可以访问；
 * 
 */
@ContentView(R.layout.juai_procache_list)
public class CacheActivity extends BaseActivity {
	/**
	 * Taken from the application singleton when the activity object is constructed, before
	 * onCreate.
	 */
	private SQLiteDB db = AppApplication.getInstance().getDB();
	private List<ProCache> list;
	private CacheAdapter adapter;
	@InjectView(R.id.procache_lv)
	private XListView proLv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);

		super.baseView();

		initView();
	}

	/*
	 * 初始化界面，隐藏部分界面
	 */
	private void initView() {
		leftBtn.setBackgroundResource(R.drawable.title_left);
		rightBtn.setBackgroundResource(R.drawable.juai_home);
		titleName.setText(R.string.history);
		postData();
	}

	private void postData() {
		try {
			list = db.queryAll(ProCache.class);
			// On a null result or a DbException, no adapter is set and the list stays empty; the
			// exception is only printed.
			if (list != null) {
				adapter = new CacheAdapter(list, CacheActivity.this, imageLoader);
				proLv.setAdapter(adapter);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	@OnClick(R.id.title_back)
	// 往前推
	public void back(View v) {
		// Passes 223 as the code to IntentUtils.jumpActivity_Result.
		IntentUtils.jumpActivity_Result(this, 223);
	}

	@OnClick(R.id.title_home)
	public void home(View v) {
		IntentUtils.jumpActivity(this, MainActivity.class);
	}

}
