/*
 * Base adapter that holds one animation resource id for subclasses to play on item views.
 */
package com.zenvania.android.base;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

public abstract class InfAdapter extends BaseAdapter {
	private int resource;

	public final void setItemAnimation(int resource) {
		this.resource = resource;
	}

	/**
	 * 加载列表动画
	 * */
	protected final void startItemAnimation(Context context, View view) {
		// 0 is the unset default and never a valid resource id, so nothing plays until
		// setItemAnimation is called.
		if (this.resource==0) return;
		view.startAnimation(AnimationUtils.loadAnimation(context, this.resource));
	} 
}
