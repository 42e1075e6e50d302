/*
 * Paging state for list loaders: request getNextPageIndex, call increasePage after a page
 * succeeds, and call reset to start over.
 */
package com.zenvania.android.ui.adapter;

/**
 * 分页状态:页码从 1 开始
 */
public class Page {
	public int nextPageIndex = 1;
	public int pageSize = 20;
	public int currentPageIndex = 0;
	public int pageTotals = 0;
	public boolean hasMoreData = true;

	public int getNextPageIndex() {
		return nextPageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * pageTotals is not cleared here; it keeps the last value passed to setPageTotals.
	 */
	public void reset() {
		nextPageIndex = 1;
		currentPageIndex = 0;
		hasMoreData = true;
	}

	/** 一页取到后调用 */
	public void increasePage() {
		currentPageIndex = nextPageIndex;
		nextPageIndex++;
		// While the total is unknown (0), hasMoreData stays true. For example, with pageTotals 3,
		// loading page 3 sets currentPageIndex to 3 and hasMoreData to false.
		if (pageTotals > 0)
			hasMoreData = currentPageIndex < pageTotals;
	}

	public void setPageTotals(int pageTotals) {
		this.pageTotals = pageTotals;
	}

	public boolean haveMoreData() {
		return hasMoreData;
	}
}
