/*
 * Builds an alert dialog in code, with a title, a content area holding one caller view, and a row
 * of up to two buttons. builder() must be called first because it creates every view and the
 * Dialog. Each setter then fills one part and returns this for chaining, and show() displays the
 * result. Buttons stay hidden until a setter binds them, and a bound button closes the dialog
 * before it runs the caller's listener.
 */
package com.zenvania.android.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带标题、自定义内容和 取消/确定 两个按钮的对话框;按钮点击后先关闭对话框再回调
 */
public class MyAlertDialog {
	private final Context context;
	private Dialog dialog;
	private TextView title;
	private LinearLayout content;
	private Button negative;
	private Button positive;

	public MyAlertDialog(Context context) {
		this.context = context;
	}

	/**
	 * Calling it again replaces every view and the dialog, which drops any earlier title, content
	 * and buttons.
	 */
	public MyAlertDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(18);
		title.setPadding(0, 20, 0, 20);
		root.addView(title);
		content = new LinearLayout(context);
		root.addView(content);
		LinearLayout buttons = new LinearLayout(context);
		negative = new Button(context);
		positive = new Button(context);
		// Hidden buttons take no room, so a dialog with one bound button gives that button the
		// whole row.
		negative.setVisibility(View.GONE);
		positive.setVisibility(View.GONE);
		// Width 0 with weight 1 splits the row evenly between the visible buttons; -2 is
		// WRAP_CONTENT.
		buttons.addView(negative, new LinearLayout.LayoutParams(0, -2, 1));
		buttons.addView(positive, new LinearLayout.LayoutParams(0, -2, 1));
		root.addView(buttons);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		return this;
	}

	public MyAlertDialog setTitle(String text) {
		title.setText(text);
		return this;
	}

	public MyAlertDialog setView(View view) {
		// Replaces any earlier content; the view fills the width (-1 is MATCH_PARENT) and wraps
		// its height.
		content.removeAllViews();
		content.addView(view, new LinearLayout.LayoutParams(-1, -2));
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		bind(negative, text, listener);
		return this;
	}

	public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		bind(positive, text, listener);
		return this;
	}

	private void bind(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means the listener runs with the dialog already closed; with a
				// null listener the button only closes it.
				dialog.dismiss();
				if (listener != null)
					listener.onClick(v);
			}
		});
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
