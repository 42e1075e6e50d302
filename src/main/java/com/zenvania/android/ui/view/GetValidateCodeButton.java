/*
 * A button that, once setDisable is called, disables itself and counts down 60 seconds in whole
 * seconds, then restores its earlier label and re-enables itself. cancel stops the countdown early
 * with the same restore and falls back to a fixed prompt when no label was saved.
 */
package com.zenvania.android.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

/** 
 * 获取验证码，点击后倒计时按钮，默认时间60秒
 */
public class GetValidateCodeButton extends Button {
	/**
	 * The label captured by setDisable, restored when the countdown finishes or is cancelled.
	 */
	private String text;
	public GetValidateCodeButton(Context context) {
		super(context);
	}

	public GetValidateCodeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GetValidateCodeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Runs for 60000 ms and ticks every 1000 ms. For example, a tick with 59000 ms left shows
	 * "59".
	 */
	CountDownTimer timer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			setText(millisUntilFinished/1000 + "");
		}

		@Override
		public void onFinish() {
			setEnabled(true);
			setText(text);
		}
	};
	
	public void setDisable() {
		text = getText().toString();
		setEnabled(false);
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Pins the width at its current pixel value so the shorter countdown digits do not shrink
		// the button. This needs layout params, so the button must already be attached.
		lp.width = getWidth();
		setLayoutParams(lp);
		timer.start();
	}
	
	public void cancel() {
		timer.cancel();
		setEnabled(true);
		if(text!=null && !text.trim().equals("")) {
			setText(text);
		} else
			setText("获取登录验证码");
	}
}
