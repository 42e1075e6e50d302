/* Stand-in server (test code): who a request is from, read from the app's openId token. */
package com.zenvania.standin.api;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class Users {
	private Users() {
	}

	/**
	 * The user name inside an openId (objsp AndroidCheckUtils.toToken: URL-safe Base64 without padding of
	 * "device/userName"); "" for a guest, a missing or an unreadable token.
	 */
	public static String name(String openId) {
		if (openId == null || openId.isEmpty())
			return "";
		try {
			String plain = new String(Base64.getUrlDecoder().decode(openId), StandardCharsets.UTF_8);
			int i = plain.indexOf('/');
			return i < 0 ? "" : plain.substring(i + 1);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
