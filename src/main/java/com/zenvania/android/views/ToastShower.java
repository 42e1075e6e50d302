/*
 * Shows text in one lazily created Toast with a custom layout, held in a static field. Each show
 * call sets the text and duration on that same object. The public entry points ignore a null
 * context and accept either a string or a string resource id.
 */
package com.zenvania.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvania.android.R;

public class ToastShower {
	public static Toast toast = null;
	
	private static void setToast(Toast toast2Set) {
		toast = toast2Set;
	}
	private static Toast getToast(Context context) {
		if (toast == null) {
			// The toast is bound to the application context, but its view is inflated through the
			// caller's context.
			toast = new Toast(context.getApplicationContext());
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.juai_toast_bg, null);
			toast.setView(v);
			setToast(toast);
		}
		// The duration resets to short on every fetch, and showToastText then sets the length it
		// was asked for.
		toast.setDuration(Toast.LENGTH_SHORT);

		return toast;
	}
	
	public static void cancel() {
		if (toast != null) {
			toast.cancel();
		}
	}
	
	private static void showToastText(Context context, String infoStr, int TOAST_LENGTH) {
		toast = getToast(context);
		// The custom layout must contain a TextView with id tv_toast, or this lookup returns null.
		TextView textView = (TextView) toast.getView().findViewById(R.id.tv_toast);
		textView.setText(infoStr);
		toast.setDuration(TOAST_LENGTH);
		toast.show();
	}

	public static void showToastShort(Context context, String infoString) {
		if (context != null) {
			showToastText(context, infoString, Toast.LENGTH_SHORT);
		}
	}

	public static void showToastShort(Context context, int infoStringResId) {
		if (context != null) {
			showToastText(context, context.getString(infoStringResId), Toast.LENGTH_SHORT);
		}
	}
	
	public static void showToastLong(Context context, String infoString) {
		if (context != null) {
			showToastText(context, infoString, Toast.LENGTH_LONG);
		}
	}
	
	public static void showToastLong(Context context, int infoStringResId) {
		if (context != null) {
			showToastText(context, context.getString(infoStringResId), Toast.LENGTH_LONG);
		}
	}
	
	public static void showToastNetError(Context context) {
		if (context != null) {
			showToastText(context, "网络异常", Toast.LENGTH_SHORT);
		}
	}
}
