/*
 * RecyclerView subclass that adds no behaviour beyond the constructor used for XML inflation.
 */
package com.zenvania.android.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 孕期首页横向日期条
 */
public class MyRecyclerView extends RecyclerView {

	public MyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
