/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelpay.PayReq): the fields of a pay
 * request. It is a stand-in; the stand-in api never carries it out (see WXAPIFactory).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}
