/*
 * Two view helpers for input screens: toggling a clear button and styling a send-code button.
 */
package com.zenvania.android.biz;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.android.R;

/**
 * 输入框旁的清除按钮与“获取验证码”按钮的显示状态
 */
public class ClearImageBiz {

	/** 输入框有内容时显示清除按钮，否则隐藏 */
	public static void clearMethod(boolean show, ImageView delBtn) {
		// GONE rather than INVISIBLE, so the hidden button takes no space.
		delBtn.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 手机号够长时点亮发送按钮
	 * @return true 可以发送验证码
	 */
	public static boolean setTextParams(Activity context, boolean phoneLong, TextView sendBtn) {
		// Returns its own flag so a caller can restyle the button and record whether sending is
		// allowed in one call.
		if (phoneLong) {
			sendBtn.setBackgroundResource(R.drawable.button_fasong_jihuo);
			sendBtn.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			sendBtn.setBackgroundResource(R.drawable.button_fasong_moren);
			sendBtn.setTextColor(context.getResources().getColor(R.color.gray1));
		}
		return phoneLong;
	}
}
