/*
 * Wraps a list view (child 0) and a thin top shadow (child 1) in a ViewGroup. It can also hold a
 * header placed above its bounds and a footer placed below them. When the list sits at its top or
 * bottom, vertical drags are intercepted and the group scrolls itself by half the finger travel,
 * which reveals the header (negative scrollY) or the footer (positive scrollY). On release past
 * the threshold, STATUS becomes TOP or BOTTOM, the listener is told, and a Scroller holds the
 * header or footer in view until reset() animates back to 0 and copies RESULT into STATUS.
 * Subclasses supply the list and the hint-text hooks.
 */
package com.zenvania.android.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.zenvania.android.R;
import com.zenvania.android.base.AppApplication;
import com.zenvania.android.base.InfAdapter;
import com.zenvania.android.utils.ImageLoaderUtils;

/**
 * 支持下拉/上拉拖动刷新的控件
 * 
 * @param <T> AbsListView的子类
 */
public abstract class PullRefreshBaseView<T extends AbsListView> extends ViewGroup {

	/**
	 * onRollIn fires when an intercepted move is not a usable pull. onRollOut fires when a header
	 * drag of more than 24dp is released below the refresh threshold.
	 */
	public interface OnRollTopMenuListener {
		public void onRollIn();

		public void onRollOut();
	}

	/**
	 * 添加刷新事件监听器接口
	 */
	public interface OnRefreshListener {
		/**
		 * 刷新触发函数<br/>
		 * 当用户在屏幕上滑动且满足刷新条件时触发此函数
		 * 
		 * @param isPullDown 是否下拉刷新，false则为上拉加载
		 */
		public void refresh(boolean isPullDown);
	}

	protected OnRefreshListener listener;// 添加刷新事件监听器
	private OnRollTopMenuListener onRollTopMenuListener;// 滚动工具栏监听
	protected ImageLoaderUtils imageUtil;// 图片工具类
	// 状态
	private final int NORMAL = 0;
	private final int TOP = 1;
	private final int BOTTOM = 2;
	private final int END = -1;
	/**
	 * Holds NORMAL, TOP, BOTTOM or END. TOP and BOTTOM block a repeat refresh on the same side
	 * until reset() runs.
	 */
	int STATUS = 0;
	/**
	 * Set by setSuccessed, setFailed, setEnded or restore, and applied to STATUS only when reset's
	 * delayed task runs.
	 */
	int RESULT;// 加载结果
	int DURATION = 750;// 动画时间

	protected T t;
	protected InfAdapter adapter;
	Scroller scroller;
	// 控件
	private View headerView;// 刷新头部
	private View footerView;// 刷新底部
	/**
	 * Filled in by onMeasure, so both heights are 0 before the first measure pass.
	 */
	private int headerViewHeight;
	private int footerViewHeight;
	private View topFadingEdge;

	// 上下拉触发事件控制
	private float lastY;// 用于计算偏移量
	private float downY;// 用于计算偏移量
	private boolean canPullup = false; // 底部上拉
	private boolean canPulldown = false; // 顶部下拉
	private boolean isPulldown = false;// 顶部下拉 true 底部上拉 false

	public PullRefreshBaseView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public PullRefreshBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public PullRefreshBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * The list must be added first and the shadow second, because onMeasure and onLayout treat
	 * children 0 and 1 specially.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		scroller = new Scroller(context);

		// 初始化列表
		t = getT(context, attrs, defStyle);
		// The public setOnScrollListener replaces this listener, which stops image pausing and
		// shadow updates.
		t.setOnScrollListener(onScrollListener);
		this.addView(t);

		// 上方阴影
		topFadingEdge = new View(context);
		topFadingEdge.setBackgroundResource(R.drawable.juai_top_fading_edge);
		topFadingEdge.setVisibility(View.INVISIBLE);
		addView(topFadingEdge, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * AppApplication.density)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		// Only the first touch event of a drag fixes the direction; ACTION_UP or ACTION_CANCEL sets flag again.
		if (flag) {
			flag = false;
			// The direction is fixed on the first event of a drag. A downward pull counts only if
			// the list was at its top.
			if (canPulldown && y - lastY > 0) {
				isPulldown = true;
			} else {
				isPulldown = false;
			}
		}
		int scrollY = getScrollY();
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {// 移动view
			// For example, scrollY=-40, lastY=300 and y=320 give (300-320)/2-40 = -50, so the
			// header shows 10 more pixels.
			int offset = (int) ((lastY - y) / 2 + scrollY);
			lastY = y;
			// 顶部下拉
			if (canPulldown && isPulldown) {
				// 限制滑动区域
				if (offset > 0) {
					// Keeps a pull-down from scrolling past 0 into the footer side.
					offset = 0;
				}
				scrollTo(0, offset);

				if (STATUS != TOP) {
					// The drag is weighted by 1.5. With a 60px header, the text switches once the
					// drag passes 40px.
					if (Math.abs(offset) * 1.5 > headerViewHeight) {
						setUpText(true);
					} else {
						setPullText(true);
					}
				}
			}
			// 底部上拉
			if (canPullup && !isPulldown) {
				if (offset < 0) {
					offset = 0;
				}
				scrollTo(0, offset);

				if (STATUS != BOTTOM) {
					// Unlike the header, the footer uses the raw offset with no 1.5 factor.
					if (offset > footerViewHeight) {
						setUpText(false);
					} else {
						setPullText(false);
					}
				}
			}
			invalidate();
		} else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {// 手势被取消：不刷新，回到当前状态的位置
			flag = true;
			// Returns to the header or footer position if a refresh is running, otherwise to 0.
			int rest = STATUS == TOP ? -headerViewHeight : (STATUS == BOTTOM ? footerViewHeight : 0);
			scroller.startScroll(0, scrollY, 0, rest - scrollY, DURATION);
			invalidate();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {// 获取加载数据流程
			flag = true;
			// Negative scrollY means the header was dragged.
			if (scrollY < 0) {
				if (headerView != null && Math.abs(scrollY * 1.5) > headerViewHeight) {
					if (STATUS != TOP) {
						STATUS = TOP;
						setRefreshText(true);
						if (listener != null) {
							listener.refresh(true);
						}
					}
					// Ends at -headerViewHeight. From -50 with a 60px header, dy is -10, so the
					// header stays fully shown while refreshing.
					scroller.startScroll(0, scrollY, 0, -(headerViewHeight + scrollY), DURATION);
				} else {
					scroller.startScroll(0, scrollY, 0, Math.abs(scrollY), DURATION);
					if (onRollTopMenuListener != null && Math.abs(scrollY) > 24 * AppApplication.density) {
						onRollTopMenuListener.onRollOut();
					}
				}
			} else if (scrollY > 0) {
				if (footerView != null && scrollY > footerViewHeight) {
					if (STATUS != BOTTOM) {
						STATUS = BOTTOM;
						setRefreshText(false);
						if (listener != null) {
							listener.refresh(false);
						}
					}
					// Ends at footerViewHeight so the footer stays in view during loading.
					scroller.startScroll(0, scrollY, 0, footerViewHeight - scrollY, DURATION);
				} else {
					scroller.startScroll(0, scrollY, 0, -scrollY, DURATION);
				}
			}
			invalidate();
		}
		return true;
	}

	private boolean flag = true;// 一次拖动开始时判断拖动方向

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		this.canPulldown = isTop();
		// After setEnded, pulling up is allowed only if a roll listener is set.
		this.canPullup = isBottom() && !(STATUS == END && onRollTopMenuListener == null);
		// After setEnded, with no roll listener, pulling up is disabled, and nothing is
		// intercepted at the bottom unless the list is also at the top.
		if (STATUS == END && isBottom() && !canPulldown && onRollTopMenuListener == null) {
		} else {
			float y = ev.getY();
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {// 移动超过5dp才触发上下滚动
				// Moves under 5dp from the down point are left to the list, so taps and small
				// jitters are not stolen.
				if (Math.abs(y - downY) < 5 * AppApplication.density) {
					return false;
				}
				// Returning true routes the rest of the gesture to onTouchEvent. lastY is reset so
				// the first offset starts from here.
				if ((canPulldown && y - lastY > 0) || (canPullup && y - lastY < 0)) {
					lastY = y;
					return true;
				} else if (onRollTopMenuListener != null) {
					onRollTopMenuListener.onRollIn();
				}
			}
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// ACTION_DOWN is recorded but never intercepted, so the list still gets the down
				// event.
				downY = y;
				lastY = y;
			}
		}
		return false;
	}

	@Override
	public void computeScroll() {
		// Runs each frame while the Scroller is active, moving this view toward the animated
		// position.
		if (scroller.computeScrollOffset()) {
			if (adapter != null) {
				adapter.setItemAnimation(0); // 清除动画
			}
			scrollTo(0, scroller.getCurrY());
			invalidate();
		}
	}

	/**
	 * 根据不同结果返回不同状态
	 */
	public void reset() {
		// Waits DURATION ms, then animates back to 0. Because RESULT is read when the task runs,
		// any result set before then is applied.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				int scrollY = getScrollY();
				scroller.startScroll(0, scrollY, 0, -scrollY, DURATION);
				invalidate();
				STATUS = RESULT;
			}
		}, DURATION);
	}

	protected abstract T getT(Context context, AttributeSet attrs, int defStyle);

	/**
	 * Called with true for the header and false for the footer before the view is added. The text
	 * hooks use the same flag.
	 */
	protected abstract void getChild(boolean flag, View view);

	protected abstract void setPullText(boolean flag);

	protected abstract void setUpText(boolean flag);

	protected abstract void setRefreshText(boolean flag);

	/**
	 * result is 1 from setSuccessed, 0 from setFailed and -1 from setEnded.
	 */
	protected abstract void setHintText(int result, boolean flag);

	/**
	 * 是否在顶部
	 */
	protected boolean isTop() {
		// Needs a header or a roll listener, a non-empty list, and the first row flush with the
		// top edge.
		if ((onRollTopMenuListener != null || headerView != null) && t.getCount() != 0 && t.getFirstVisiblePosition() == 0) {
			View firstItem = t.getChildAt(0);
			return firstItem != null && firstItem.getTop() == 0;
		}
		return false;
	}

	/**
	 * 是否在底部
	 */
	protected boolean isBottom() {
		if (footerView != null) {
			int count = t.getCount();
			if (count != 0 && t.getLastVisiblePosition() == count - 1) {// 最后一个数据可见
				View lastItem = t.getChildAt(t.getChildCount() - 1);
				// Reports true only when the last row fits fully inside the list's height.
				return lastItem != null && lastItem.getBottom() <= t.getHeight();
			}
		}
		return false;
	}

	/**
	 * 添加头部
	 */
	public void addHeaderView(View rView) {
		if (rView != null) {
			this.headerView = rView;
			this.getChild(true, headerView);
			// Index 2 puts the header after the list and shadow. A footer added earlier is pushed
			// to index 3.
			addView(headerView, 2);
		}
	}

	/**
	 * 添加底部
	 */
	public void addFooterView(View mView) {
		if (mView != null) {
			this.footerView = mView;
			this.getChild(false, footerView);
			addView(footerView);
		}
	}

	/**
	 * 判断是否正在刷新
	 */
	public boolean isSingle(boolean flag) {
		return flag ? STATUS == TOP : STATUS == BOTTOM;
	}

	/**
	 * 设置成功
	 */
	public void setSuccessed(boolean isEnd) {
		// Both setSuccessed and setFailed let the next reset return to NORMAL; isEnd only reaches
		// the hint text.
		setHintText(1, isEnd);
		RESULT = NORMAL;
	}

	/**
	 * 设置失败
	 */
	public void setFailed(boolean isEnd) {
		setHintText(0, isEnd);
		RESULT = NORMAL;
	}

	/**
	 * 设置结束
	 */
	public void setEnded() {
		setHintText(-1, false);
		// Once reset applies END, onInterceptTouchEvent turns off pull-up unless a roll listener
		// is set.
		RESULT = END;
	}

	/**
	 * 恢复方法
	 */
	public void restore() {
		RESULT = NORMAL;
	}

	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		// Cached from onScroll so onScrollStateChanged can tell whether the list stopped at its
		// top.
		private int firstVisibleItem = 0;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 图片滑动状态
			if (imageUtil != null) {
				// Image loading is paused only during a fling and resumes for touch scrolling or
				// idle.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					imageUtil.setPause(true);
				} else {
					imageUtil.setPause(false);
				}
			}
			// 上方阴影隐藏
			if (firstVisibleItem == 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				setTopFadingEdgeVisibility(firstVisibleItem);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// 上方阴影显示
			if (firstVisibleItem == 0) {
				setTopFadingEdgeVisibility(firstVisibleItem);
			}
			this.firstVisibleItem = firstVisibleItem;
		}
	};

	/**
	 * 修改顶部阴影可见性
	 */
	protected void setTopFadingEdgeVisibility(int firstVisibleItem) {
		if (topFadingEdge != null) {
			// Negative hides the shadow. At 0 it shows only if the first row is shifted up. Any
			// later row shows it.
			if (firstVisibleItem < 0) {
				topFadingEdge.setVisibility(View.INVISIBLE);
			} else if (firstVisibleItem == 0) {
				View firstItem = t.getChildAt(0);
				if (firstItem != null && firstItem.getTop() != 0) {
					topFadingEdge.setVisibility(View.VISIBLE);
				} else {
					topFadingEdge.setVisibility(View.INVISIBLE);
				}
			} else {
				topFadingEdge.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 跳到指定位置
	 */
	public void setSelection(int position) {
		t.setSelection(position);
		if (topFadingEdge != null) {
			// Forces the shadow on regardless of the new position.
			topFadingEdge.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 当前listVIew移动到特定位置
	 */
	public void smoothScrollToPosition(int position) {
		t.smoothScrollToPosition(position);
	}

	/**
	 * 滚动监听接口
	 * 
	 * @param {AbsListView.OnScrollListener} listener
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		t.setOnScrollListener(listener);
	}

	/**
	 * 获得适配器
	 * 
	 * @return {ListAdapter}
	 */
	public ListAdapter getAdapter() {
		return t.getAdapter();
	}

	/**
	 * 添加自定义适配器
	 * 
	 * @param {InfAdapter} adapter
	 */
	public void setAdapter(InfAdapter adapter) {
		this.adapter = adapter;
		t.setAdapter(adapter);
	}

	/**
	 * 列表点击事件
	 * 
	 * @param {AdapterView.OnItemClickListener} listener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		t.setOnItemClickListener(listener);
	}

	/**
	 * 添加外部刷新监听器
	 * 
	 * @param {OnRefreshListener} listener
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置滚动工具栏监听
	 * 
	 * @param {OnRollTopMenuListener} onRollTopMenuListener
	 */
	public void setOnRollTopMenuListener(OnRollTopMenuListener onRollTopMenuListener) {
		this.onRollTopMenuListener = onRollTopMenuListener;
	}

	/**
	 * 获取列表第一个可视区ID
	 * 
	 * @return {int}
	 */
	public int getFirstVisiblePosition() {
		return t.getFirstVisiblePosition();
	}

	/**
	 * 获取列表最后一个可视区ID
	 * 
	 * @return {int}
	 */
	public int getLastVisiblePosition() {
		return t.getLastVisiblePosition();
	}

	/**
	 * 获得列表子类
	 * 
	 * @param {int} i
	 * @return {View}
	 */
	public View getListViewChildAt(int i) {
		return t.getChildAt(i);
	}

	/**
	 * 添加图片工具类
	 * 
	 * @param {ImageLoaderUtils} imageUtil
	 */
	public void setImageLoader(ImageLoaderUtils imageUtil) {
		this.imageUtil = imageUtil;
	}

	/**
	 * 进行动画封装
	 */
	protected void startAnimation(View view, float fromDegrees, float toDegrees) {
		// Rotates about the view's centre in 250ms, and fillAfter keeps the final angle once it
		// ends.
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (i < 2) {// 对列表和上方阴影进行布局
				// The list and shadow share the top-left corner at full width.
				child.layout(0, 0, getMeasuredWidth(), child.getMeasuredHeight());
			}
		}
		if (headerView != null) {// 对头部进行布局
			// Placed above the group's bounds, the header can only be seen through negative
			// scrolling.
			headerView.layout(0, -headerViewHeight, getMeasuredWidth(), 0);
		}
		if (footerView != null) {// 对底部进行布局
			// Placed just below the bottom edge, the footer appears with positive scrolling.
			footerView.layout(0, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight() + footerViewHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int heightSpec;
			if (i == 0) {
				// The list gets exactly this group's height. Every other child is measured at its
				// LayoutParams height as an exact size.
				heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
			} else {
				heightSpec = MeasureSpec.makeMeasureSpec(child.getLayoutParams().height, MeasureSpec.EXACTLY);
			}
			child.measure(widthSpec, heightSpec);
		}
		if (headerView != null) {
			// These heights set the pull thresholds and the resting scroll positions used during a
			// refresh.
			headerViewHeight = headerView.getMeasuredHeight();
		}
		if (footerView != null) {
			footerViewHeight = footerView.getMeasuredHeight();
		}
	}
}
