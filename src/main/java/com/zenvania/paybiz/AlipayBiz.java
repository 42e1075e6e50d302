/*
 * Runs an Alipay payment on a new thread, because pay returns its result synchronously. The result
 * string is then posted to the caller's handler as message 19.
 */
package com.zenvania.paybiz;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;
import com.zenvania.android.views.CustomToast;

public class AlipayBiz {
	public static void getNewOrderInfo(final Activity act, final String sign, final Handler handler) {
		try {
			new Thread() {
				public void run() {
					AliPay alipay = new AliPay(act, handler);

					String result = alipay.pay(sign);
					Message msg = new Message();
					// message code for the Alipay result
					msg.what = 19;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}.start();

		} catch (Exception e) {
			e.printStackTrace();
			CustomToast.show(act, "失败！", 3333);
		}
	}
}
