/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.weixin.controller.UMWXHandler). It is a stand-in: sharing and
 * third-party sign-in are not rebuilt.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	public UMWXHandler(Context context, String appId) {
	}

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
	}
}
