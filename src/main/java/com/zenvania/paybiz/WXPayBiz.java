/*
 * Copies the prepay fields from a server payment entity into a WeChat PayReq. It then registers
 * the entity's app id with the API and sends the request.
 */
package com.zenvania.paybiz;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.zenvania.android.entity.WXPayEntity;

public class WXPayBiz {
	/**
	 * 用服务器（pay.do, payWay 6）返回的预支付信息发起微信支付
	 */
	public static void sendPayReq(IWXAPI api, WXPayEntity e) {
		PayReq req = new PayReq();
		req.appId = e.getAppid();
		req.partnerId = e.getPartnerid();
		req.prepayId = e.getPrepayid();
		req.nonceStr = e.getNoncestr();
		req.timeStamp = e.getTimestamp();
		req.packageValue = e.getPackageValue();
		req.sign = e.getSign();
		api.registerApp(e.getAppid());
		api.sendReq(req);
	}
}
