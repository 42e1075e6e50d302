/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.bean.SHARE_MEDIA). It is a stand-in: sharing and
 * third-party sign-in are not rebuilt.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
