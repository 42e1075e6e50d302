/*
 * Two-column grid with a footer text beneath it, which loads more items when the user scrolls to
 * the last item or taps the footer; there is no pull-to-refresh. Both triggers go through
 * startLoadMore. That method calls the listener's onLoadMore once and then refuses further calls
 * until the caller reports completion with stopLoadMore. setPullLoadEnable turns the feature off
 * and hides the footer.
 */
package com.zenvania.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenvania.android.R;

/**
 * 上拉（滚到底或点底部）加载更多的 GridView（两列）；没有下拉刷新
 */
public class AbPullGridView extends LinearLayout {

	private GridView gridView;
	private TextView footer;
	private AbOnListViewListener listener;
	private boolean loadEnable = true;
	/**
	 * Set while a load is in progress and cleared only by stopLoadMore, so a caller that never
	 * calls it blocks every later load.
	 */
	private boolean loading;

	public AbPullGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		gridView = new GridView(context);
		gridView.setNumColumns(2);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		footer.setText(R.string.refresh_more);
		// Height 0 with weight 1 gives the grid all the space the footer leaves.
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				// Fires only when scrolling stops with the last item showing; an empty grid never
				// triggers it.
				if (state == SCROLL_STATE_IDLE && view.getCount() > 0
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					startLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
	}

	public GridView getGridView() {
		return gridView;
	}

	public void setAdapter(ListAdapter adapter) {
		gridView.setAdapter(adapter);
	}

	public void setAbOnListViewListener(AbOnListViewListener listener) {
		this.listener = listener;
	}

	/** 没有下拉刷新：调用者都关掉它，这里不做什么 */
	public void setPullRefreshEnable(boolean enable) {
	}

	/** 关闭后不再加载更多，底部隐藏 */
	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	private void startLoadMore() {
		// Needs loading enabled, no load in progress and a listener; otherwise the tap or scroll
		// does nothing.
		if (loadEnable && !loading && listener != null) {
			loading = true;
			footer.setText(R.string.refresh_loading);
			listener.onLoadMore();
		}
	}

	/**
	 * Restores the footer text even when loading is disabled; the footer's visibility is left as
	 * it is.
	 */
	public void stopLoadMore() {
		loading = false;
		footer.setText(R.string.refresh_more);
	}
}
