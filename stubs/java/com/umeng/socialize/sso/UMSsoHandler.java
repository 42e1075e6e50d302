/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.sso.UMSsoHandler). It is a stand-in: sharing and
 * third-party sign-in are not rebuilt. No platform client is installed.
 */
package com.umeng.socialize.sso;

public class UMSsoHandler {

	public void addToSocialSDK() {
	}

	/** 平台客户端是否安装：替身里总是没有。 */
	public boolean isClientInstalled() {
		return false;
	}

	public void setRefreshTokenAvailable(boolean available) {
	}
}
