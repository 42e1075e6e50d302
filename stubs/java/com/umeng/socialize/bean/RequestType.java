/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.bean.RequestType). It is a stand-in: sharing and
 * third-party sign-in are not rebuilt.
 */
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
