/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.sso.SinaSsoHandler). It is a stand-in: sharing and
 * third-party sign-in are not rebuilt.
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
