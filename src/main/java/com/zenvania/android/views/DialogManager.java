/*
 * Static helpers that build and show three dialogs: an indeterminate spinner, a horizontal bar
 * with a 0–100 range, and a bottom-anchored dialog wrapping a caller's view. Each helper returns
 * its dialog so the caller can update or dismiss it.
 */
package com.zenvania.android.views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenvania.android.R;

public class DialogManager {
    
    public static ProgressDialog showLoadingDialog(Context mContext, String title, String msg,boolean cancelable){
    	ProgressDialog mypDialog = new ProgressDialog(mContext);
        //实例化
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //设置进度条风格，风格为圆形，旋转的
        mypDialog.setTitle(title);
        //设置ProgressDialog 标题
        
        mypDialog.setMessage(msg);
        //设置ProgressDialog 提示信息
        mypDialog.setIndeterminate(true);
        //设置ProgressDialog 的进度条是否不明确 
        mypDialog.setCancelable(cancelable);
        //设置ProgressDialog 是否可以按退回按钮取消
        if (mContext != null && ((Activity)mContext).isFinishing() == false) {
        	// The spinner is shown only when the context, cast to Activity, is not finishing. A
        	// show failure is printed, and the dialog is returned anyway.
        	try {
                mypDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            } 
		}
        
        return mypDialog;
    }

    public static ProgressDialog showProgressDialog(Context mContext, String msg){
    	ProgressDialog mypDialog = new ProgressDialog(mContext);
        //实例化
        mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //设置进度条风格，风格为水平进度条
        mypDialog.setMessage(msg);
        //设置ProgressDialog 提示信息
        mypDialog.setIndeterminate(false);
        //设置ProgressDialog 的进度条是否不明确 
        mypDialog.setCancelable(false);
        //设置ProgressDialog 是否可以按退回按钮取消
        mypDialog.setTitle("提示");
        // Progress values passed to the returned dialog are measured against this maximum of 100.
        mypDialog.setMax(100);
        //设置ProgressDialog 最大进度
        mypDialog.show();
        //让ProgressDialog显示
        return mypDialog;
    }


	
	public static Dialog showAlert(Context context,View v1){
		Dialog dlg = new Dialog(context, R.style.alertTheme);
		// 铺满屏幕宽度
		v1.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		// getAttributes returns the window's own attributes object, so the edits below change the
		// window even before it is shown.
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM; //此处可以设置dialog显示的位置
		dlg.onWindowAttributesChanged(lp);
		
		dlg.setContentView(v1);
		dlg.setCanceledOnTouchOutside(true); // 外部点击取消
		dlg.show();
		return dlg;
	}
}
