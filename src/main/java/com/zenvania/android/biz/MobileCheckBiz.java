/*
 * Validates phone, email, verification-code and password input for login and registration screens,
 * showing a dialog with the reason when a check fails, and drives the resend countdown on the
 * verification button. sendCheckButton styles the button and calls time(), which posts message NUM
 * to the handler every second; handlerMethod advances the countdown one step and restores the
 * button when it runs out. Only the five-argument constructor sets the button, timer and handler
 * those steps need.
 */
package com.zenvania.android.biz;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.utils.CheckStringUtils;
import com.objsp.framework.utils.MobileFormat;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机号码验证工具类
 */
public class MobileCheckBiz {
	private Activity context;
	private TextView sendCheck;
	/**
	 * Supplied by the caller and shared across countdowns; each time() call schedules a new task
	 * on it.
	 */
	private Timer timer;
	/**
	 * Replaced on every time() call; handlerMethod cancels the current one once the count drops
	 * below zero.
	 */
	private TimerTask task;
	private Handler handler;
	private static final int TIME = 60;		// 默认重新倒数时间
	/**
	 * Message code posted to the handler on every tick.
	 */
	private static final int NUM = 111;
	/**
	 * Seconds left on the button label; starts at the constructor value and is reset to TIME after
	 * each finished countdown.
	 */
	private int timeNum;

	public MobileCheckBiz() {	}
	/**
	 * Sets only the context, which is enough for the check methods: they show dialogs but use no
	 * button, timer or handler.
	 */
	public MobileCheckBiz(Activity context) {
		this.context = context;
	}

	public MobileCheckBiz(Activity context, Handler handler, Timer timer,
			TextView sendCheck, int timeNum) {
		this.context = context;
		this.handler = handler;
		this.timer = timer;
		this.sendCheck = sendCheck;
		this.timeNum = timeNum;
	}

	/**
	 * 手机验证码发送后处理方法
	 */
	public boolean handlerMethod() {
		// Decrements before testing, so from 60 the label reads 59 on the first tick and 0 on the
		// sixtieth; the sixty-first tick reaches -1 and ends the countdown.
		timeNum--;
		if (timeNum >= 0) {
			sendCheck.setText(timeNum + "秒重新发送");
		} else {
			// Only the task stops; the screen's timer schedules the next countdown and is
			// cancelled in BaseMobileActivity.onDestroy.
			task.cancel();
			sendCheck.setBackgroundResource(R.drawable.button_fasong_jihuo);
			sendCheck.setTextColor(context.getResources().getColor(R.color.white));
			sendCheck.setText("点击重发");
			// Reset so the next countdown starts from 60 whatever value the constructor gave.
			timeNum = TIME;
			// false means the countdown has ended; true (below) means it is still running.
			return false;
		}
		return true;
	}

	/**
	 * 点击验证码按钮做动作
	 * 
	 * @param number
	 * @return true 可以点击
	 */
	public boolean sendCheckButton(String number) {
		// When the number fails MobileFormat's check, the dialog is shown and false returned
		// without touching the button.
		MobileFormat mf = new MobileFormat(number);
		if (!mf.isLawful()) {
			DialogBiz.customDialog(context, true, "手机号码格式不正确", null, 0);
		} else {
			sendCheck.setBackgroundResource(R.drawable.button_fasong_moren);
			sendCheck.setTextColor(context.getResources()
					.getColor(R.color.gray1));
			// The label is fixed at sixty seconds to match TIME; later labels come from timeNum.
			sendCheck.setText("60秒重新发送");
			time();
			return true;
		}
		return false;
	}

	/**
	 * 验证手机号码时间
	 */
	public void time() {
		task = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(NUM);
			}
		};
		// First tick after one second, then one every second, until handlerMethod cancels this
		// task.
		timer.schedule(task, 1000, 1000);
	}

	/**
	 * 判断登录时的提交是否可以
	 * @param username
	 * @param password
	 * @return true  验证无误
	 */
	public boolean checkLoginSubmit(String username, String password) {
		// 手机登陆、还是邮箱登陆
		if (username.equals("")) {
			DialogBiz.customDialog(context, true, "邮箱或手机号码为空，请重新输入", null, 0);
			return false;
		} else {
			// Usernames of 12 or more characters skip both format checks and go straight to the
			// password checks; shorter all-digit names are checked as phone numbers, anything else
			// as email.
			if (username.length() < 12) {
				boolean number = CheckStringUtils.isLong(username);
				if (number) {
					MobileFormat mf = new MobileFormat(username);
					if (!mf.isLawful()) {
						DialogBiz.customDialog(context, true, "手机号码格式不正确，请重新输入", null, 0);
						return false;
					}
				} else {
					boolean mail = CheckStringUtils.checkEmail(username);
					if (!mail) {
						DialogBiz.customDialog(context, true, "邮箱格式不正确，请重新输入", null, 0);
						return false;
					}
				}
			}
			if (password.equals("")) {
				DialogBiz.customDialog(context, true, "密码为空，请重新输入", null, 0);
				return false;
			} else {
				// Passwords need at least eight characters; there is no upper bound.
				if (password.length() >= 8 && password.length() >= 8) {
					return true;
				} else {
					DialogBiz.customDialog(context, true, "密码至少为8位，请重新输入", null, 0);
					return false;
				}
			}
		}
	}

	/**
	 * 手机注册和找回密码时验证输入
	 * 
	 * @return true 验证无误
	 */
	public boolean checkSubmit(String number, String check) {
		// Checks emptiness only, number before code; the first empty field picks the dialog.
		if (number.equals("")) {
			DialogBiz.customDialog(context, true, "手机号码为空，请重新输入", null, 0);
		} else if (check.equals("")) {
			DialogBiz.customDialog(context, true, "验证码为空，请重新输入", null, 0);
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Checks stop at the first failure in this order: empty number, code, password, confirmation,
	 * then either password under eight characters, then mismatch. For example "abc" and "abcdefgh"
	 * fail on length before the mismatch is reached.
	 */
	public boolean checkSubmit(String number, String check, String pwdEt,
			String agPwdEt) {
		if (number.equals("")) {
			DialogBiz.customDialog(context, true, "手机号码为空，请重新输入", null, 0);
			return false;
		} else if (check.equals("")) {
			DialogBiz.customDialog(context, true, "验证码为空，请重新输入", null, 0);
			return false;
		} else if (pwdEt.equals("")) {
			DialogBiz.customDialog(context, true, "密码为空，请重新输入", null, 0);
			return false;
		} else if (agPwdEt.equals("")) {
			DialogBiz.customDialog(context, true, "确认密码为空，请重新输入", null, 0);
			return false;
		} else if (pwdEt.length() < 8 || agPwdEt.length() < 8) {
			DialogBiz.customDialog(context, true, "密码至少为8位，请重新输入", null, 0);
			return false;
		} else if (!pwdEt.equals(agPwdEt)) {
			DialogBiz.customDialog(context, true, "两次密码输入不一致，请重新输入", null, 0);
			return false;
		} else {

			return true;
		}
	}
}
