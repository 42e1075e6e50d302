/*
 * Confirm dialog around an AlertDialog whose confirm button is rewired once shown, so a set
 * sureListener decides when to close.
 */
package com.zenvania.android.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 确认对话框:"确定"回调监听(由监听决定何时关闭)
 */
public class SureDialog {
	protected final AlertDialog dialog;
	private View.OnClickListener sureListener;

	public SureDialog(Context context) {
		this(context, "确定已完成本次产检吗?");
	}

	protected SureDialog(Context context, String message) {
		dialog = new AlertDialog.Builder(context).setMessage(message).setNegativeButton("取消", null)
				.setPositiveButton("确定", null).create();
		// Buttons exist only after show, and the builder's default handling closes the dialog on
		// every press; replacing the click listener here stops that.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener is read at click time, so setting it after show still
						// works; when one is set, it must call dismiss itself.
						if (sureListener != null)
							sureListener.onClick(v);
						else
							dialog.dismiss();
					}
				});
			}
		});
	}

	public void setSureListener(View.OnClickListener listener) {
		this.sureListener = listener;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
