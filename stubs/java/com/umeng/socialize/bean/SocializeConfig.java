/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.bean.SocializeConfig). It is a stand-in: sharing and
 * third-party sign-in are not rebuilt. The handlers set here are not kept or used.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	public void setSsoHandler(UMSsoHandler handler) {
	}
}
