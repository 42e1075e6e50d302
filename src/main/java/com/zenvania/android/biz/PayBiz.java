/*
 * Turns a payment result message into navigation: the status code is cut out of the result string,
 * the result screen starts with the state and order details, and the calling activity closes.
 */
package com.zenvania.android.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.zenvania.android.acts.pay.PayResultActivity;

/**
 * 支付宝支付结果处理：读出结果码，打开支付结果页（成功/失败）
 */
public class PayBiz {

	/**
	 * @param msg obj 为支付宝返回的结果串，形如 resultStatus={9000};memo={...};result={...}
	 */
	public static void RQF_Pay(Activity act, Message msg, String useId, String orderFormId, String payPrice) {
		String status = getResultStatus((String) msg.obj);
		Intent intent = new Intent(act, PayResultActivity.class);
		// 只有 9000 表示支付成功；8000（处理中）、4000、6001、6002 等都按失败处理
		intent.putExtra("state", "9000".equals(status) ? "success" : "faild");
		intent.putExtra("useId", useId);
		intent.putExtra("payPrice", payPrice);
		intent.putExtra("orderFormId", orderFormId);
		act.startActivity(intent);
		// The paying activity is finished so back does not return to it from the result screen.
		act.finish();
	}

	private static String getResultStatus(String result) {
		String key = "resultStatus={";
		// A null string or one without the key gives null, which counts as failure.
		if (result == null || result.indexOf(key) < 0) {
			return null;
		}
		// Takes the text between the key and the next closing brace, e.g.
		// resultStatus={9000};memo={} gives 9000.
		int start = result.indexOf(key) + key.length();
		int end = result.indexOf("}", start);
		return end < 0 ? null : result.substring(start, end);
	}
}
