package com.zenvania.android.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvania.android.R;

/**
 * 带标题、自定义内容和两个按钮的对话框：new MyAlertDialog(ctx).builder().setTitle(..).setView(..)
 * .setNegativeButton(..).setPositiveButton(..).show()。点按钮先执行监听再关闭。
 */
public class MyAlertDialog {

	private Context context;
	private Dialog dialog;
	private TextView titleTv;
	private LinearLayout content;
	private Button negBtn, posBtn;

	public MyAlertDialog(Context context) {
		this.context = context;
	}

	public MyAlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
		titleTv = (TextView) view.findViewById(R.id.alert_title);
		content = (LinearLayout) view.findViewById(R.id.alert_content);
		negBtn = (Button) view.findViewById(R.id.alert_neg);
		posBtn = (Button) view.findViewById(R.id.alert_pos);
		dialog = new Dialog(context, R.style.add_dialog);
		dialog.setContentView(view);
		return this;
	}

	public MyAlertDialog setTitle(String title) {
		titleTv.setText(title);
		return this;
	}

	public MyAlertDialog setView(View view) {
		content.removeAllViews();
		content.addView(view);
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		return setButton(negBtn, text, listener);
	}

	public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		return setButton(posBtn, text, listener);
	}

	private MyAlertDialog setButton(Button btn, String text, final View.OnClickListener listener) {
		btn.setText(text);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
}
