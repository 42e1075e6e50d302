/*
 * CountDownTimer that forwards its callbacks to a Handler as messages, so the receiving screen
 * handles countdown updates in one place. The remaining time in a TICK message is a boxed Long in
 * obj; FINISH carries nothing.
 */
package com.zenvania.android.biz.timer;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 倒计时：每隔 interval 发 what=4（obj 为剩余毫秒），结束时发 what=5
 */
public class KjCountDownTimer extends CountDownTimer {

	public static final int TICK = 4;
	public static final int FINISH = 5;
	private final Handler handler;

	public KjCountDownTimer(long millisInFuture, long countDownInterval, Handler handler) {
		super(millisInFuture, countDownInterval);
		this.handler = handler;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		handler.obtainMessage(TICK, millisUntilFinished).sendToTarget();
	}

	@Override
	public void onFinish() {
		handler.sendEmptyMessage(FINISH);
	}
}
