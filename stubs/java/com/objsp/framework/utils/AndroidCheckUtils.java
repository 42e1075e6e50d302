/* Replacement for the com.objsp.framework bundle (served by no registry), written from the app's calls. */
package com.objsp.framework.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class AndroidCheckUtils {

	/**
	 * 用户令牌（openId），可直接放进 URL 路径或查询串。
	 * 格式：Base64(URL_SAFE，无填充，无换行)，内容为 UTF-8 的 "设备号/用户名"；
	 * 设备号是 Settings.Secure.ANDROID_ID（取不到时为 "0"，本身不含 '/'），用户名为 null 时按 ""。
	 * 服务端解码：补齐 '=' 后按 URL-safe Base64 解码，取第一个 '/' 之后的全部文字即用户名。
	 */
	public static String toToken(Context context, String userName) {
		String device = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (device == null || device.length() == 0) {
			device = "0";
		}
		String plain = device.replace("/", "") + "/" + (userName == null ? "" : userName);
		try {
			return Base64.encodeToString(plain.getBytes("UTF-8"),
					Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
