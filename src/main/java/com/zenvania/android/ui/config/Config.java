/*
 * Mutable public static app id and secret pairs for wx and qq.
 */
package com.zenvania.android.ui.config;

/**
 * 第三方平台的应用 id 和密钥(登录、分享用;未申请,留空)
 */
public class Config {
	public static String wxId = "";
	public static String wxSecret = "";
	public static String qqId = "";
	public static String qqSecret = "";
}
