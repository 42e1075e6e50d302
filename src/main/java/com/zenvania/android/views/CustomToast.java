/*
 * Shows one text message as a window overlay near the bottom of the screen and can hide it after a
 * delay. The first show builds a static TextView and adds it to the window manager. While that
 * view exists, later calls only swap the text and restart the hide timer. The shared handler runs
 * mHide, which removes the view and clears textView, so the next show builds a fresh one.
 */
package com.zenvania.android.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvania.android.R;
import com.objsp.framework.utils.ScreenUtils;

public class CustomToast {

	private static final Handler handler = new Handler();
	
	static WindowManager windowManager;
	static TextView textView;

	public static void show(Context context, String message, long waitMilli) {
		if (textView == null) {
			handler.removeCallbacks(mHide);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
			params.format = PixelFormat.RGBA_8888;
			params.windowAnimations = R.style.Toast;
			params.type = WindowManager.LayoutParams.TYPE_TOAST;
			params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
			// The offset is 72 density-independent pixels above the bottom edge, so at a density
			// of 2.0 it is 144 pixels.
			params.y = (int) (72 * ScreenUtils.getScreenDensity(context));
			
			textView = new TextView(context);
			textView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			textView.setBackgroundResource(R.drawable.bg_toast);//设置背景
			textView.setGravity(Gravity.CENTER);//文字在布局中的位置
			textView.setTextColor(Color.WHITE);//设置文字的颜色
			
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(textView, params);
		} else {
			// Cancels the earlier message's pending hide, so the delay now counts from this call.
			handler.removeCallbacks(mHide);
		}
		textView.setText(message);

		// A waitMilli of zero posts no hide, so the message stays until hide() is called.
		if (waitMilli != 0) {
			handler.postDelayed(mHide, waitMilli);
		}
	}

	public static void hide() {
		handler.post(mHide);
	}

	static final Runnable mHide = new Runnable() {
		@Override
		public void run() {
			handleHide();
			textView = null;
		}
	};

	private static void handleHide() {
		if (textView != null) {
			// only remove the view if it is still attached to the window manager
			if (textView.getParent() != null) {
				windowManager.removeView(textView);
				textView = null;
			}
		}
	}
}
