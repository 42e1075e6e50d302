/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.sso.UMQQSsoHandler). It is a stand-in: sharing and
 * third-party sign-in are not rebuilt.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}
}
