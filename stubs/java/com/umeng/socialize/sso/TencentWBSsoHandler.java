/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.sso.TencentWBSsoHandler). It is a stand-in: sharing and
 * third-party sign-in are not rebuilt.
 */
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
}
