/*
 * Callback a WheelView calls with itself and the newly selected index.
 */
package com.zenvania.wheelcity;

/**
 * 滚轮选中项变化的监听
 */
public interface OnWheelSelectedListener {
	void onSelected(WheelView wheel, int newValue);
}
