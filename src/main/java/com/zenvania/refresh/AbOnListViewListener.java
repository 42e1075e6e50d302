package com.zenvania.refresh;

/**
 * 上拉加载更多的回调
 */
public interface AbOnListViewListener {

	/** 下拉刷新：AbPullGridView 没有下拉刷新，不会调用它 */
	void onRefresh();

	/** 加载更多 */
	void onLoadMore();
}
