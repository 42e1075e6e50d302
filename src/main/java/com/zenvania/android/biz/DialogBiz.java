/*
 * Builds MyDialog and NicknameDialog popups and wires their buttons, reporting the user's choice
 * back through a Handler as an empty message. customDialog picks the single- or two-button layout
 * and shows the dialog before callDialog fills in its text and listeners. Every button handler
 * dismisses the dialog after sending its message.
 */
package com.zenvania.android.biz;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zenvania.android.R;
import com.zenvania.android.views.MyDialog;
import com.zenvania.android.views.NicknameDialog;

public class DialogBiz{
	
	/**
	 * 模拟单一按钮对话框
	 * @param dialog
	 * @param content
	 */
	public static void callDialog(final MyDialog dialog, String content){
		
		// The single-button form sends no message, so tapping OK only closes the dialog.
		dialog.setBtnTv(content);
		dialog.getBtnOk().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
	}
	
	/**
	 * 模拟对话框
	 * @param dialog
	 * @param content
	 * @param handler
	 * @param what
	 */
	public static void callDialog(final MyDialog dialog, String content, final Handler handler, final int what){
		
		dialog.setBtnTv(content);
		dialog.getBtnOk().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The message is sent before dismiss. Cancel sends nothing, so the handler only
				// ever sees confirmations.
				handler.sendEmptyMessage(what);
				dialog.dismiss();
			}
		});
		dialog.getBtnCancel().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
	}
	
	/**
	 * 自定义dailog
	 * @param act
	 * @param isSingle	判断是否弹出单按钮对话框
	 * @param content
	 * @param handler
	 * @param what
	 */
	public static void customDialog(Activity act, final boolean isSingle, String content, final Handler handler, final int what){
		
		// The single-button layout ignores handler and what. Only the two-button dialog blocks
		// dismissal by outside taps.
		if(isSingle){
			MyDialog dialog = new MyDialog(act, R.style.add_dialog, R.layout.juai_dialog_single);
			dialog.show();
			callDialog(dialog, content);
		}else{
			MyDialog dialog = new MyDialog(act, R.style.add_dialog, R.layout.juai_dialog_double);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			callDialog(dialog, content, handler, what);
		}
		
	}
	
	public static void customDialog(Activity act, String content, String left, String right, final Handler handler, final int what){
		
		MyDialog dialog = new MyDialog(act, R.style.add_dialog, R.layout.juai_dialog_double);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// Unlike customDialog with isSingle, this variant also relabels both buttons.
		callDialog(dialog, content, left, right, handler, what);
	}
	
	/**
	 * 模拟对话框
	 * @param dialog
	 * @param content
	 * @param left
	 * @param right
	 * @param handler
	 * @param what
	 */
	public static void callDialog(final MyDialog dialog, String content, String left , String right, final Handler handler, final int what){
		
		dialog.setBtnTv(content);
		dialog.setleftBtn(left);
		dialog.setRightBtn(right);
		dialog.getBtnOk().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(what);
				dialog.dismiss();
			}
		});
		dialog.getBtnCancel().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel always sends what 120, whatever what the caller passed, so the handler
				// tells confirm from cancel by comparing against that fixed code. If the caller
				// also passes 120 as what, both buttons send the same message.
				handler.sendEmptyMessage(120);
				dialog.dismiss();
			}
		});
		
	}
	
	public static void nickDialog(Activity act, final Handler handler, final int what){
		
		final NicknameDialog dialog = new NicknameDialog(act, R.style.add_dialog, R.layout.juai_dialog_nickname);
		dialog.show();
		dialog.getBtnOk().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NicknameDialog.getNickName();
				handler.sendEmptyMessage(what);
				dialog.dismiss();
			}
		});
	}
}
