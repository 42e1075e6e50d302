/*
 * ListView subclass that adds no behaviour beyond the constructor used for XML inflation.
 */
package com.zenvania.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表控件（浏览历史用），行由 setAdapter 的适配器给出
 */
public class XListView extends ListView {

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
