/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.IWXAPI). It is a stand-in:
 * WeChat sign-in and pay are not rebuilt; see WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** 发送请求（如支付 PayReq）；返回是否已交给微信。 */
	boolean sendReq(BaseReq req);
}
