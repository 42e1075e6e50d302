/*
 * Stand-in for the Alipay payment SDK (com.alipay.android.app.sdk.AliPay). It is a stand-in:
 * payment is not rebuilt and nothing is ever paid. pay() answers at once with the SDK's result
 * string for a payment that did not go through (resultStatus 4000, "order payment failed"), so
 * every caller takes its unpaid branch.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	public AliPay(Activity activity, Handler handler) {
	}

	/** 结果串 resultStatus={...};memo={...};result={...}：这里总是 4000（未支付）。 */
	public String pay(String orderInfo) {
		return "resultStatus={4000};memo={支付服务不可用，订单未支付};result={}";
	}
}
