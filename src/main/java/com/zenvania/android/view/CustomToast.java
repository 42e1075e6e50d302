/*
 * Shows a toast-like message by adding one TextView straight to the window manager. The view is
 * added as a non-focusable, non-touchable toast-type window near the bottom of the screen. All
 * state is static: show creates the view on first use and reuses it while it is still up. The
 * shared Runnable removes the view after the requested delay, or when hide posts it.
 */
package com.zenvania.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.base.AppApplication;

/**
 * 自定义Toast方法  
 * 
 */
public class CustomToast {
	private static final Handler handler = new Handler();
	static TextView textView;
	private static WindowManager windowManager;
	static final Runnable mHide = new Runnable() {
		public void run() {
			CustomToast.handleHide();
			// Cleared even when the view was already detached, so the next show builds a fresh
			// view.
			textView = null;
		}
	};

	/**
	 * duration is in milliseconds, and 0 leaves the message up until hide is called. A call while
	 * the message is showing only swaps the text and restarts the timer.
	 */
	public static void show(Context context, String text, long duration) {
		if (textView == null) {
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
			params.format = PixelFormat.RGBA_8888;
			params.windowAnimations = R.style.Toast; // 添加动画
			params.type = WindowManager.LayoutParams.TYPE_TOAST;
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			// Lifts the view 72 dp above the bottom edge, using the app-wide density.
			params.y = (int) (AppApplication.density * 72);

			textView = new TextView(context);
			textView.setLayoutParams(new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			textView.setBackgroundResource(R.drawable.bg_toast);
			textView.setGravity(Gravity.CENTER);

			textView.setTextColor(Color.WHITE);
			// 获取windowManager并与view关联，写入窗口信息
			windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
			windowManager.addView(textView, params);
		} else {
			handler.removeCallbacks(mHide);
		}
		textView.setText(text);
		if (duration != 0)
			handler.postDelayed(mHide, duration);
	}

	public static void hide() {
		handler.post(mHide);
	}

	static void handleHide() {
		if (textView != null) {
			// 只有仍附着在窗口上时才移除
			if (textView.getParent() != null) {
				windowManager.removeView(textView);
				textView = null;
			}
		}
	}
}
