package com.zenvania.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenvania.android.R;

/**
 * 可下拉刷新、上拉（滚到底或点底部）加载更多的 GridView（两列）
 */
public class AbPullGridView extends LinearLayout {

	private GridView gridView;
	private TextView header, footer;
	private AbOnListViewListener listener;
	private boolean refreshEnable = true, loadEnable = true;
	private boolean refreshing, loading;
	private float downY;

	public AbPullGridView(Context context) {
		this(context, null);
	}

	public AbPullGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = label(context, R.string.refresh_pull);
		header.setVisibility(View.GONE);
		gridView = new GridView(context);
		gridView.setNumColumns(2);
		footer = label(context, R.string.refresh_more);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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

	private TextView label(Context context, int text) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 20, 0, 20);
		tv.setText(text);
		return tv;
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

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
	}

	/** 关闭后不再加载更多，底部隐藏 */
	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	private void startLoadMore() {
		if (loadEnable && !loading && listener != null) {
			loading = true;
			footer.setText(R.string.refresh_loading);
			listener.onLoadMore();
		}
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText(R.string.refresh_more);
	}

	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	private boolean atTop() {
		return gridView.getChildCount() == 0
				|| (gridView.getFirstVisiblePosition() == 0 && gridView.getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return refreshEnable && !refreshing && atTop() && ev.getY() - downY > 20;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!refreshEnable || refreshing) {
			return super.onTouchEvent(ev);
		}
		boolean far = ev.getY() - downY > 120;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			header.setVisibility(View.VISIBLE);
			header.setText(far ? R.string.refresh_release : R.string.refresh_pull);
			return true;
		case MotionEvent.ACTION_UP:
			if (far && listener != null) {
				refreshing = true;
				header.setText(R.string.refresh_refreshing);
				listener.onRefresh();
			} else {
				header.setVisibility(View.GONE);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
