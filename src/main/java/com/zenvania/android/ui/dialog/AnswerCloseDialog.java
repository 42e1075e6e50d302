/*
 * SureDialog whose text callers set through setMessage, which writes straight onto the shared
 * AlertDialog.
 */
package com.zenvania.android.ui.dialog;

import android.content.Context;

/**
 * 结束咨询的确认对话框(文字由调用方给出)
 */
public class AnswerCloseDialog extends SureDialog {

	public AnswerCloseDialog(Context context) {
		super(context, "");
	}

	public void setMessage(String message) {
		dialog.setMessage(message);
	}
}
