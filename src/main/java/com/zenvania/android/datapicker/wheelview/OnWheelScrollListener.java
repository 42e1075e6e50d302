/*
 * Callbacks WheelView sends when a touch on it begins and when it ends or is cancelled.
 */
package com.zenvania.android.datapicker.wheelview;

/**
 * 滚轮滚动的开始和结束
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
