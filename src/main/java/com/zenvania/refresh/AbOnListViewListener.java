package com.zenvania.refresh;

/**
 * 下拉刷新和上拉加载更多的回调
 */
public interface AbOnListViewListener {

	/** 下拉刷新 */
	void onRefresh();

	/** 加载更多 */
	void onLoadMore();
}
