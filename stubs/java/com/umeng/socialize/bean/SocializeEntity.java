/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.bean.SocializeEntity). It is a stand-in: sharing and
 * third-party sign-in are not rebuilt.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
