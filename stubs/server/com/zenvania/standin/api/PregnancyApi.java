/* Stand-in for the pregnancy app's REST back end (test code): accounts with SMS codes, the due date and the day's dashboard (the doctor area is ConsultApi). */
package com.zenvania.standin.api;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.*;

import com.alibaba.fastjson.JSONObject;
import com.zenvania.standin.Json;
import com.zenvania.standin.Request;
import com.zenvania.standin.StandInServer;

public final class PregnancyApi {
	private static final String E = "BIZERROR_SERVICE_";
	private final StandInServer s;
	private final JSONObject seed = StandInServer.seed("pregnancy");
	/** Accounts by phone: pwd (MD5 as the app sends it), nickname, childBornDay, wxOpenId, userId. */
	private final Map<String, JSONObject> users = new LinkedHashMap<>();
	/** Logged-in devices: openId to phone. */
	private final Map<String, String> sessions = new HashMap<>();
	/** SMS codes "sent", by phone. */
	private final Map<String, String> codes = new HashMap<>();
	private final Random random = new Random();
	/** The state of the last reset (the other pregnancy areas look users up in it). */
	private static PregnancyApi current;

	private PregnancyApi(StandInServer s) {
		this.s = s;
		for (Object o : seed.getJSONArray("users")) {
			JSONObject u = (JSONObject) o;
			addUser(u.getString("phone"), md5(u.getString("pwd"))).fluentPut("nickname", u.getString("nickname"))
					.put("childBornDay", LocalDate.now().plusDays(u.getIntValue("dueInDays")).toString());
		}
	}

	public static void register(StandInServer s) {
		PregnancyApi a = new PregnancyApi(s);
		current = a;
		s.on("user/msg", a::msg);
		s.on("user/register", a::register);
		s.on("user/login", a::login);
		s.on("user/wxLogin", a::wxLogin);
		s.on("user/modifyUser", a::modifyUser);
		s.on("user/resetPwd", r -> a.setPwd(r, false));
		s.on("user/modifyPwd", r -> a.setPwd(r, true));
		s.on("user/loginOut", r -> {
			a.sessions.remove(r.param("openId"));
			return Json.rest(null);
		});
		s.on("user/userInfo", a::userInfo);
		s.on("user/modifyIcon", a::modifyIcon);
		s.on("encyclopedia/home/*", a::home);
	}

	private JSONObject addUser(String phone, String pwd) {
		JSONObject u = Json.of("phone", phone, "pwd", pwd, "userId", users.size() + 1);
		users.put(phone, u);
		return u;
	}

	private Object msg(Request r) {
		String phone = r.param("phone", "");
		if (phone.isEmpty() || r.param("token", "").isEmpty())
			return Json.restError("ERR_PARAM01", "参数错误");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		s.print("SMS to " + phone + ": code " + code);
		return Json.rest(null);
	}

	private boolean codeOk(Request r) {
		String want = codes.get(r.param("phone", ""));
		return want != null && want.equals(r.param("code"));
	}

	private Object register(Request r) {
		String phone = r.param("phone", "");
		if (!codeOk(r))
			return Json.restError(E + "USER_005", "验证码错误");
		if (users.containsKey(phone))
			return Json.restError(E + "USER_001", "该用户已存在");
		JSONObject u = addUser(phone, r.param("pwd"));
		codes.remove(phone);
		sessions.put(r.param("openId"), phone);
		return Json.rest(loginResult(u));
	}

	private Object login(Request r) {
		JSONObject u = users.get(r.param("phone", ""));
		if (u == null)
			return Json.restError(E + "USER_003", "账号不存在");
		if (!u.getString("pwd").equals(r.param("pwd")))
			return Json.restError(E + "USER_004", "密码错误");
		sessions.put(r.param("openId"), u.getString("phone"));
		return Json.rest(loginResult(u));
	}

	/** WeChat sign-in: a known WeChat id logs in; else a phone with its code binds it (USER_006: set a password first). */
	private Object wxLogin(Request r) {
		String wx = r.param("wxOpenId", "");
		for (JSONObject u : users.values())
			if (!wx.isEmpty() && wx.equals(u.getString("wxOpenId"))) {
				sessions.put(r.param("openId"), u.getString("phone"));
				return Json.rest(loginResult(u));
			}
		if (r.param("phone", "").isEmpty())
			return Json.restError(E + "USER_005", "请绑定手机号");
		if (!codeOk(r))
			return Json.restError(E + "USER_005", "验证码错误");
		JSONObject u = users.get(r.param("phone"));
		if (u == null) {
			if (r.param("pwd", "").isEmpty())
				return Json.restError(E + "USER_006", "请设置密码");
			u = addUser(r.param("phone"), r.param("pwd"));
			u.put("nickname", r.param("nickname"));
		}
		u.put("wxOpenId", wx);
		sessions.put(r.param("openId"), u.getString("phone"));
		return Json.rest(loginResult(u));
	}

	private Object modifyUser(Request r) {
		JSONObject u = users.get(sessions.get(r.param("openId", "")));
		if (u == null)
			return Json.restError(E + "USER_002", "无效的认证信息");
		for (String k : new String[] { "childBornDay", "nickname", "birthday", "city", "mydoctor" })
			if (r.param(k) != null)
				u.put(k, r.param(k));
		return Json.rest(null);
	}

	/** The user that an openId is logged in as, or null. */
	public static JSONObject user(String openId) {
		PregnancyApi a = current;
		return a == null ? null : a.users.get(a.sessions.get(openId));
	}

	/** The profile: the login fields plus city and my doctor. */
	private Object userInfo(Request r) {
		JSONObject u = user(r.param("openId", ""));
		if (u == null)
			return Json.restError(E + "USER_002", "无效的认证信息");
		return Json.rest(loginResult(u).fluentPut("city", u.getString("city")).fluentPut("mydoctor", u.getIntValue("mydoctor")));
	}

	/** A new avatar: the uploaded image gets a new address on the stand-in's image host. */
	private Object modifyIcon(Request r) {
		JSONObject u = user(r.param("openId", ""));
		if (u == null)
			return Json.restError(E + "USER_002", "无效的认证信息");
		if (!r.files.containsKey("image"))
			return Json.restError("ERR_PARAM01", "参数错误");
		String icon = "http://img.standin.example/avatar/" + u.getIntValue("userId") + "-" + r.files.get("image").length + ".png";
		u.put("icon", icon);
		return Json.rest(Json.of("icon", icon));
	}

	private Object setPwd(Request r, boolean loggedIn) {
		JSONObject u = users.get(r.param("phone", ""));
		if (u == null)
			return Json.restError(E + "USER_003", "手机账号不存在");
		if (loggedIn && !u.getString("phone").equals(sessions.get(r.param("openId", ""))))
			return Json.restError(E + "USER_002", "无效的认证信息");
		if (!codeOk(r))
			return Json.restError(E + "USER_005", "验证码错误");
		u.put("pwd", r.param("pwd"));
		codes.remove(u.getString("phone"));
		return Json.rest(null);
	}

	private JSONObject loginResult(JSONObject u) {
		JSONObject o = Json.of("phone", u.getString("phone"), "openId", "", "icon", u.getString("icon"), "birthday",
				u.getString("birthday"), "nickname", u.getString("nickname"), "userId", u.getIntValue("userId"));
		String due = u.getString("childBornDay");
		o.put("childBornDay", due);
		o.put("pregnancyDays", due == null ? 0
				: Math.max(1, 280 - (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(due))));
		return o;
	}

	/**
	 * The dashboard of pregnancy day {day} (1..280): the baby of that week (weight and length from HomeApi's table)
	 * and the day's texts from the seed, the recipe, mother's change, check reminder and articles from ContentApi.
	 */
	private Object home(Request r) {
		int day = Math.max(1, Math.min(280, Integer.parseInt(r.seg(0))));
		int week = (day - 1) / 7 + 1;
		JSONObject fetus = null;
		for (Object o : seed.getJSONArray("fetus"))
			if (((JSONObject) o).getIntValue("fromWeek") <= week)
				fetus = (JSONObject) o;
		JSONObject d = ContentApi.dashboard(day);
		d.put("fetusData", HomeApi.fetus(week).fluentPut("img", "http://img.standin.example/fetus/" + week + ".png")
				.fluentPut("stateDesc", "孕" + week + "周:" + fetus.getString("stateDesc")));
		d.put("todayFocus", fetus.getString("focus"));
		d.put("weekKnow", "孕" + week + "周知多少");
		d.put("nutritionCenter", "孕" + week + "周营养");
		d.put("momEncyc", "孕" + week + "周百科");
		return Json.rest(d);
	}

	private static String md5(String s) {
		try {
			byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
