/*
 * Pull-to-refresh list built on PullRefreshBaseView with a ListView body. It supplies the list and
 * keeps the progress bar and label of the header and footer layouts. It rewrites those labels for
 * the pull, release, refreshing and result states. Result states arrive through setHintText, which
 * posts a message to a Handler. The label change then runs on the looper of the thread that
 * constructed the view. The inner list also measures fling speed on each touch and tells the
 * adapter which item animation to use.
 */
package com.zenvania.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.view.base.PullRefreshBaseView;

public class MyOrderView extends PullRefreshBaseView<ListView> {

	int colorFail;
	ProgressBar pbFooter;
	private int colorNormal;
	private int colorUp;
	int colorSuccess;
	ProgressBar pbHeader;
	TextView tvHeader,tvFooter;
	public MyOrderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MyOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyOrderView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		Resources resources = context.getResources();
		colorNormal = resources.getColor(R.color.normal);
		colorUp = resources.getColor(R.color.up);
		colorSuccess = resources.getColor(R.color.success);
		colorFail = resources.getColor(R.color.fail);
	}

	
	@Override
	protected ListView getT(Context context, AttributeSet attrs, int defStyle) {
		// A defStyle of 0 picks the two-argument constructor, so the list keeps ListView's default
		// style attribute instead of none.
		return defStyle == 0 ? new MyListView(context, attrs) : new MyListView(context, attrs, defStyle);
	}
	
	@Override
	protected void setRefreshText(boolean isHeader){
		// The labels are null until getChild has received that layout, so earlier calls do
		// nothing.
		if (isHeader) {
			if (tvHeader != null) {
				// Each label setter acts only when the label differs, so repeated calls do not
				// reset colour and progress visibility every time.
				if (!tvHeader.getText().equals("正在刷新")) {
					pbHeader.setVisibility(View.VISIBLE);
					tvHeader.setText("正在刷新");
				}
			}
		} else {
			if (tvFooter != null) {
				if (!tvFooter.getText().equals("正在获取")) {
					pbFooter.setVisibility(View.VISIBLE);
					tvFooter.setText("正在获取");
				}
			}
		}
	}

	

	@Override
	protected void setUpText(boolean isHeader){
		if (isHeader) {
			if (tvHeader != null) {
				if (!tvHeader.getText().equals("松开刷新")) {
					tvHeader.setTextColor(colorUp);
					tvHeader.setText("松开刷新");
				}
			}
		} else {
			if (tvFooter != null) {
				if (!tvFooter.getText().equals("松开获取")) {
					tvFooter.setTextColor(colorUp);
					tvFooter.setText("松开获取");
				}
			}
		}
	}

	@Override
	protected void setPullText(boolean isHeader){
		if (isHeader) {
			if (tvHeader != null) {
				if (!tvHeader.getText().equals("下拉刷新")) {
					pbHeader.setVisibility(View.GONE);
					tvHeader.setTextColor(colorNormal);
					tvHeader.setText("下拉刷新");
				}
			}
		} else {
			if (tvFooter != null) {
				if (!tvFooter.getText().equals("上拉更多")) {
					pbFooter.setVisibility(View.GONE);
					tvFooter.setTextColor(colorNormal);
					tvFooter.setText("上拉更多");
				}
			}
		}
	}

	@Override
	protected void getChild(boolean isHeader, View layout) {
		if (isHeader) {
			pbHeader = (ProgressBar) layout.findViewById(R.id.pb_header);
			tvHeader = (TextView) layout.findViewById(R.id.tv_refresh);
		} else {
			pbFooter = (ProgressBar) layout.findViewById(R.id.pb_footer);
			tvFooter = (TextView) layout.findViewById(R.id.tv_load_next);
		}
	}
	
	
	class MyListView extends ListView {

		private float scrollOffset = 0;
		private float scrollRange = 0;

		public MyListView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public MyListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public MyListView(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Velocity is tracked only once the list has child views.
			if (getChildCount() != 0) {
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				}
				velocityTracker.addMovement(event);
				// Units of 1000 give pixels per second, and a negative value means the finger
				// moves up. At 200 px/s or more the direction picks the item animation; below
				// that, 0 turns item animation off.
				velocityTracker.computeCurrentVelocity(1000);
				float yVelocity = velocityTracker.getYVelocity(); // 获取 Y轴 滑动速度
				float speed = Math.abs(yVelocity); // 绝对值
				if (speed >= 200) {
					if (yVelocity < 0) { // 手动上滑 ， 列表反向 ， 下滑
						adapter.setItemAnimation(R.anim.list_item_scroll_up);
					} else { // 手动下滑 ， 列表正向 ， 上滑
						adapter.setItemAnimation(R.anim.list_item_scroll_down);
					}
				} else {
					adapter.setItemAnimation(0);
				}
				// The tracker is released on ACTION_UP, and a new one is obtained on the next
				// touch.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
			}

			return super.onTouchEvent(event);
		}

		private VelocityTracker velocityTracker; // 速度追踪器
		@Override
		protected int computeVerticalScrollOffset() {
			scrollOffset = super.computeVerticalScrollOffset();
			return (int) scrollOffset;
		}
		@Override
		protected int computeVerticalScrollRange() {
			scrollRange = super.computeVerticalScrollRange();
			return (int) scrollRange;
		}

	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// what is -1 for reaching the end (footer only, obj not read), 0 for failure and 1 for
		// success. For 0 and 1, obj is a Boolean: true for the header and false for the footer.
		// Other values are ignored.
		public void handleMessage(Message msg) {
			int what = msg.what;
			if(what==-1){
				if (tvFooter != null) {
					pbFooter.setVisibility(View.GONE);
					tvFooter.setTextColor(colorSuccess);
					tvFooter.setText("已到结尾");
				}
				return;
			}
			if (what == 0) {
				if ((Boolean) msg.obj) {
					if (tvHeader != null) {
						pbHeader.setVisibility(View.GONE);
						tvHeader.setTextColor(colorFail);
						tvHeader.setText("刷新失败");
					}
				} else {
					if (tvFooter != null) {
						pbFooter.setVisibility(View.GONE);
						tvFooter.setTextColor(colorFail);
						tvFooter.setText("获取失败");
					}
				}
			} else if (what == 1) {
				if ((Boolean) msg.obj) {
					if (tvHeader != null) {
						pbHeader.setVisibility(View.GONE);
						tvHeader.setTextColor(colorSuccess);
						tvHeader.setText("刷新成功");
					}
				} else {
					if (tvFooter != null) {
						pbFooter.setVisibility(View.GONE);
						tvFooter.setTextColor(colorSuccess);
						tvFooter.setText("获取成功");
					}
				}
			}
		}
	};

	@Override
	protected void setHintText(int what,boolean isHeader) {
		// isHeader is boxed into obj, and for what 0 or 1 the handler casts it back, so it must
		// stay a Boolean.
		handler.obtainMessage(what, isHeader).sendToTarget();
	}
}
