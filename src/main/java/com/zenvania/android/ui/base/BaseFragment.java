/*
 * Base for fragments hosted by a BaseActivity; onDestroy passes TAG, the subclass's simple name,
 * to cancelAll on activity.app.rq.
 */
package com.zenvania.android.ui.base;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

/**
 * 孕期版 Fragment 基类,activity 为所在的 BaseActivity
 */
public abstract class BaseFragment extends Fragment {
	protected BaseActivity activity;
	protected String TAG = getClass().getSimpleName();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException when the host is not a BaseActivity.
		this.activity = (BaseActivity) activity;
	}

	protected abstract void initView(View view);

	@Override
	public void onDestroy() {
		activity.app.rq.cancelAll(TAG);
		super.onDestroy();
	}
}
