/*
 * The stand-in's users (test code), shared by every area: seeded from stubs/server/data/users.json on each
 * reset, looked up by user name or by the openId token that AndroidCheckUtils.toToken makes.
 */
package com.zenvania.standin.api;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;
import com.zenvania.standin.StandInServer;

public final class Users {
	private Users() {
	}

	private static final Map<String, JSONObject> users = new LinkedHashMap<>();

	/** Forgets every change and seeds the users again (Routes.registerAll calls it first). */
	public static synchronized void reset() {
		users.clear();
		for (Object o : StandInServer.seed("users").getJSONArray("users"))
			users.put(((JSONObject) o).getString("userName"), (JSONObject) o);
	}

	/** The user name inside an openId: the token's text (URL-safe Base64) after its first '/'; "" if none. */
	public static String nameOf(String openId) {
		if (openId == null)
			return "";
		String text = openId;
		try {
			String d = new String(Base64.getUrlDecoder().decode(openId.replace("=", "")), StandardCharsets.UTF_8);
			if (d.contains("/"))
				text = d;
		} catch (IllegalArgumentException notBase64) {
			// plain text
		}
		return text.substring(text.indexOf('/') + 1);
	}

	/** The user an openId stands for, or null when logged out or unknown. */
	public static JSONObject byToken(String openId) {
		return byName(nameOf(openId));
	}

	/** The user with this user name (phone or e-mail), or null. Changes to it are kept until reset. */
	public static synchronized JSONObject byName(String userName) {
		return userName == null ? null : users.get(userName);
	}

	/** Adds a user and returns it. */
	public static synchronized JSONObject add(String userName, String password) {
		JSONObject u = new JSONObject(true);
		u.put("userName", userName);
		u.put("password", password);
		u.put("nickName", userName);
		u.put("phone", userName.contains("@") ? "" : userName);
		u.put("phoneVerified", userName.contains("@") ? "0" : "1");
		u.put("birth", "");
		u.put("childbirth", "");
		users.put(userName, u);
		return u;
	}
}
