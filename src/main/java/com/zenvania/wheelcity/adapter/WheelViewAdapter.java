/*
 * Supplies a wheel's item count and the view for each index.
 */
package com.zenvania.wheelcity.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的数据适配器
 */
public interface WheelViewAdapter {
	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);
}
