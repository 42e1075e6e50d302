/*
 * onCreate prepares the app reference, a request tag taken from the class name, the header bar and
 * a loading dialog, then lets the subclass fill in the header. setContentView places the subclass
 * layout under the header and then triggers initView. The shared errorListener closes the dialog,
 * shows a toast and passes the error to the subclass. onDestroy cancels the requests tagged with
 * TAG.
 */
package com.zenvania.android.ui.base;

import android.support.v4.app.FragmentActivity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.App;
import com.zenvania.android.ui.util.UtilTools;
import com.zenvania.android.ui.view.HeaderBar;

/**
 * 孕期版页面基类:头部工具条、加载框、网络错误回调、页面跳转
 */
public abstract class BaseActivity extends FragmentActivity {
	public App app;
	protected HeaderBar headerBar;
	public Dialog loadingDialog;
	protected String TAG;
	/**
	 * Volley calls this on its delivery thread. It depends on loadingDialog, which is assigned in
	 * onCreate.
	 */
	public Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
			showToast("网络异常，请稍后再试");
			errorResponse(error);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getApplication();
		// The simple class name becomes the request tag, so requests tagged with TAG are cancelled
		// together in onDestroy.
		TAG = getClass().getSimpleName();
		headerBar = new HeaderBar(this);
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
		loadingDialog = dialog;
		// initTitleBar runs before any setContentView, so the headerBar must already exist.
		// Subclasses call setContentView after super.onCreate, and that call then runs initView.
		initTitleBar();
	}

	/** 页面布局放在头部工具条下面,然后初始化控件 */
	@Override
	public void setContentView(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// -1 means MATCH_PARENT; the header gets a fixed height of 48dp.
		root.addView(headerBar, new LinearLayout.LayoutParams(-1, UtilTools.dip2Px(this, 48)));
		View content = getLayoutInflater().inflate(layoutResID, root, false);
		// Zero height with weight 1 makes the page fill whatever space remains below the header.
		root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
		super.setContentView(root, new ViewGroup.LayoutParams(-1, -1));
		// initView runs every time setContentView(int) is called, and only after the views are
		// attached, so findViewById works inside it.
		initView();
	}

	protected abstract void initTitleBar();

	protected abstract void initView();

	protected abstract void errorResponse(VolleyError error);

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void goActivity(Class<?> cls) {
		goActivity(cls, null);
	}

	public void goActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		if (extras != null)
			intent.putExtras(extras);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Volley does not deliver responses for cancelled requests, so a tagged response can no
		// longer reach this destroyed page.
		app.rq.cancelAll(TAG);
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();
		super.onDestroy();
	}
}
