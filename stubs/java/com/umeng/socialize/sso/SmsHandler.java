/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.sso.SmsHandler). It is a stand-in: sharing and
 * third-party sign-in are not rebuilt.
 */
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
}
