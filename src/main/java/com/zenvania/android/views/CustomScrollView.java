/*
 * A ScrollView that adds no behaviour; its only constructor is the one XML inflation uses.
 */
package com.zenvania.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 页面的滚动容器（布局里用，代码调用 fullScroll 回到顶部）
 */
public class CustomScrollView extends ScrollView {

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
