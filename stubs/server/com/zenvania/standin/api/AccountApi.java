/*
 * Account routes of the stand-in (test code): log in, register with an SMS code (the code is kept and
 * printed to the log instead of being sent), phone check, new password, log out, profile.
 */
package com.zenvania.standin.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import com.alibaba.fastjson.JSONObject;
import com.zenvania.standin.Json;
import com.zenvania.standin.Request;
import com.zenvania.standin.StandInServer;

public final class AccountApi {
	private AccountApi() {
	}

	public static void register(StandInServer s) {
		JSONObject config = StandInServer.seed("users").getJSONObject("config");
		// The SMS codes live only in this map, which is made anew each time the area registers, so
		// a reset forgets every code not yet used. sendMsg answers result "1" only when the phone
		// is eleven digits starting with 1, but it keeps a code for any phone.
		Map<String, String> codes = new HashMap<>();
		Random random = new Random();

		s.on("configApi/config.do", r -> Json.ok(config));
		s.on("loginApi/login.do", r -> {
			JSONObject u = Users.byName(r.param("account"));
			JSONObject d = new JSONObject(true);
			if (u == null)
				d.put("isLogin", "2");
			else if (!u.getString("password").equalsIgnoreCase(r.param("password", "")))
				d.put("isLogin", "0");
			else {
				d.put("isLogin", "1");
				keepDates(u, r);
				d.put("nickname", u.getString("nickName"));
				d.put("phoneVerifyStatus", u.getString("phoneVerified"));
			}
			return Json.ok(d);
		});
		s.on("msgApi/sendMsg.do", r -> {
			String phone = r.param("phone", "");
			String code = String.valueOf(100000 + random.nextInt(900000));
			synchronized (codes) {
				codes.put(phone, code);
			}
			s.print("SMS to " + phone + ": code " + code);
			return Json.ok(Json.of("result", phone.matches("1\\d{10}") ? "1" : "0"));
		});
		s.on("registerApi/register_6_8.do", r -> {
			String account = r.param("account", "");
			if (!codeOk(codes, account, r.param("msgCode")))
				return Json.error("11", "验证码错误");
			if (Users.byName(account) != null)
				return Json.ok(Json.of("isRegister", "0"));
			JSONObject u = Users.add(account, r.param("password", ""));
			keepDates(u, r);
			return Json.ok(Json.of("isRegister", "1", "phoneVerifyStatus", u.getString("phoneVerified")));
		});
		s.on("msgApi/checkMsg.do", r -> {
			JSONObject u = Users.byToken(r.param("openId"));
			if (u == null)
				return Json.error("2", "未登录");
			String phone = r.param("phone", "");
			if (!codeOk(codes, phone, r.param("msgCode")))
				return Json.ok(Json.of("result", "0"));
			u.put("phone", phone);
			u.put("phoneVerified", "1");
			return Json.ok(Json.of("result", "1"));
		});
		s.on("registerApi/modifyPassWord.do", r -> {
			String account = r.param("account", "");
			JSONObject u = Users.byName(account);
			if (!codeOk(codes, account, r.param("msgCode")))
				return Json.error("11", "验证码错误");
			if (u == null)
				return Json.error("1", "用户不存在");
			u.put("password", r.param("newPsd", ""));
			return Json.ok(Json.of("result", "1"));
		});
		s.on("pushApi/appUserOnlineState.do", r -> {
			JSONObject u = Users.byToken(r.param("openId"));
			if (u == null)
				return Json.error("2", "未登录");
			// logging out sends no state: offline
			u.put("onlineState", r.param("state", "0"));
			return Json.ok(Json.of("result", "1"));
		});
		s.on("encyclopedia/userInfo/*", r -> {
			JSONObject u = Users.byToken(r.seg(0));
			if (u == null)
				return Json.restError("BIZERROR_MEMBER_001", "用户不存在");
			JSONObject d = Json.of("nickname", u.getString("nickName"), "birth", u.getString("birth"), "childbirth",
					cn(u.getString("childbirth")), "phone", u.getString("phone"), "sysTimeStr",
					new SimpleDateFormat("yyyy年M月d日").format(new Date()));
			return Json.rest(Json.of("uiData", d));
		});
		s.on("encyclopedia/modifyUserInfo/*", r -> {
			JSONObject u = Users.byToken(r.seg(0));
			if (u == null)
				return Json.restError("BIZERROR_MEMBER_001", "用户不存在");
			for (String[] k : new String[][] { { "nickname", "nickName" }, { "birth", "birth" },
					{ "childbirth", "childbirth" } })
				if (r.param(k[0]) != null)
					u.put(k[1], r.param(k[0]));
			return Json.rest(null);
		});
	}

	/** The due date and the mom's birthday sent with a register or log in, for a user who has none. */
	private static void keepDates(JSONObject u, Request r) {
		for (String[] k : new String[][] { { "childBirth", "childbirth" }, { "momBirth", "birth" } })
			if (u.getString(k[1]).isEmpty())
				u.put(k[1], r.param(k[0], ""));
	}

	/** An SMS code is good once, for the phone it was sent to. */
	private static boolean codeOk(Map<String, String> codes, String phone, String code) {
		synchronized (codes) {
			return code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
		}
	}

	/** A stored yyyy-MM-dd date as the profile shows the due date (yyyy年M月d日). */
	private static String cn(String date) {
		if (date == null || !date.matches("\\d{4}-\\d{1,2}-\\d{1,2}"))
			return date;
		String[] p = date.split("-");
		return Integer.parseInt(p[0]) + "年" + Integer.parseInt(p[1]) + "月" + Integer.parseInt(p[2]) + "日";
	}
}
