/*
 * Stand-in for the shop app's "ask the doctor" service (test code): each user's family members and
 * questions, and the messages of each question. The members and the doctor's answers (stored messages,
 * type 1; the stand-in writes no answers itself) are seeded from stubs/server/data/doctor.json; the
 * questions themselves are HomeApi's (state "questions"), which lists them for the doctor tab. The user is
 * the name inside the openId (Users.nameOf).
 */
package com.zenvania.standin.api;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvania.standin.Json;
import com.zenvania.standin.Request;
import com.zenvania.standin.StandInServer;

public final class DoctorApi {
	private DoctorApi() {
	}

	private static final String FM = "JuaiService/service/rest/familyMember/";
	private static final String DOC = "JuaiService/service/rest/doctor/";

	public static void register(StandInServer s) {
		JSONObject seed = StandInServer.seed("doctor");
		JSONArray members = seed.getJSONArray("members");
		int[] ids = { 100 };

		s.on(FM + "initAddQuestion/*", r -> {
			JSONObject m = null;
			for (Object o : members)
				if (mine(o, r, 0))
					m = (JSONObject) o;
			JSONObject d = Json.of("id", m == null ? "" : m.get("memberId"), "name", m == null ? "" : m.get("name"),
					"birthday", m == null ? "" : m.get("birthday"), "childbirth", m == null ? "" : m.get("childbirth"),
					"sysTimeStr", date("yyyy-MM-dd"));
			return Json.rest(Json.of("familyMemberData", d));
		});
		s.on(FM + "savaQuestion/*", r -> {
			String user = user(r, 0), text = r.param("description", "");
			if (user.isEmpty())
				return Json.restError("BIZERROR_MEMBER_001", "未登录");
			if (text.trim().isEmpty() || r.param("name", "").isEmpty())
				return Json.restError("ERR_PARAM01", "缺少参数");
			JSONObject m = find(members, "memberId", r.param("familyMemberId", ""), user);
			if (m == null) {
				m = Json.of("memberId", "m" + ++ids[0], "userName", user, "name", r.param("name"), "gender", 1);
				members.add(m);
			}
			m.put("birthday", r.param("birthday", ""));
			m.put("childbirth", r.param("childbirth", ""));
			JSONArray msgs = new JSONArray();
			msgs.add(Json.of("type", 0, "description", text, "createTime", date("yyyy-MM-dd HH:mm")));
			JSONObject q = Json.of("user", user, "questionId", "q" + ++ids[0], "memberId", m.get("memberId"), "name",
					m.get("name"), "childbirth", weekOf(r.param("childbirth", "")), "description", text,
					"createTimeLong", System.currentTimeMillis(), "messages", msgs);
			questions().add(q);
			return Json.rest(Json.of("questionId", q.get("questionId")));
		});
		s.on(FM + "findAllMember/*", r -> {
			JSONArray list = new JSONArray();
			for (Object o : members)
				if (mine(o, r, 0)) {
					JSONObject m = (JSONObject) o;
					JSONArray qs = new JSONArray();
					for (Object p : questions())
						if (m.get("memberId").equals(((JSONObject) p).get("memberId")))
							qs.add(0, Json.of("description", ((JSONObject) p).get("description"), "createTime",
									new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(((JSONObject) p).getLongValue("createTimeLong")))));
					list.add(Json.of("memberId", m.get("memberId"), "name", m.get("name"), "gender", m.get("gender"),
							"birthday", m.get("birthday"), "memberQuestionList", qs.isEmpty() ? null : qs));
				}
			return Json.rest(Json.of("memberDataList", list));
		});
		s.on(FM + "savaAndUpdateMember/*", r -> {
			String user = user(r, 0);
			if (user.isEmpty() || r.param("name", "").isEmpty())
				return Json.restError("ERR_PARAM01", "缺少参数");
			JSONObject m = find(members, "memberId", r.param("memberId", ""), user);
			if (m == null) {
				m = Json.of("memberId", "m" + ++ids[0], "userName", user, "childbirth", "");
				members.add(m);
			}
			m.put("name", r.param("name"));
			m.put("birthday", r.param("birthday", ""));
			m.put("gender", r.intParam("gender", 1));
			return Json.rest(Json.of("memberId", m.get("memberId")));
		});
		s.on(FM + "deleteMember/*/*", r -> {
			JSONObject m = find(members, "memberId", r.seg(0), user(r, 1));
			if (m == null)
				return Json.restError("ERR_PARAM02", "没有这位成员");
			members.remove(m);
			return Json.rest(null);
		});
		s.on(DOC + "answer/*/*", r -> {
			JSONObject q = question(r.seg(0), user(r, 1), seed.getJSONObject("answers"));
			if (q == null)
				return Json.restError("ERR_PARAM02", "没有这个问题");
			return Json.rest(Json.of("answerList", q.get("messages")));
		});
		s.on(DOC + "savaAnswer/*", r -> {
			JSONObject q = question(r.param("questionId", ""), user(r, 0), seed.getJSONObject("answers"));
			String text = r.param("description", "").trim();
			if (q == null || text.isEmpty())
				return Json.restError("ERR_PARAM02", "参数错误");
			q.getJSONArray("messages").add(Json.of("type", 0, "description", text, "createTime", date("yyyy-MM-dd HH:mm")));
			return Json.rest(null);
		});
	}

	/** The user name inside the openId path segment counted from the end ("" when logged out). */
	static String user(Request r, int fromEnd) {
		return Users.nameOf(r.seg(fromEnd));
	}

	/** The questions, kept by HomeApi. */
	private static JSONArray questions() {
		return HomeApi.state.getJSONArray("questions");
	}

	/** The user's question; its messages start with the question and the seed's answers to it. */
	private static JSONObject question(String id, String user, JSONObject answers) {
		for (Object o : questions()) {
			JSONObject q = (JSONObject) o;
			if (!q.getString("questionId").equals(id) || !q.getString("user").equals(user))
				continue;
			if (!q.containsKey("messages")) {
				JSONArray msgs = new JSONArray();
				msgs.add(Json.of("type", 0, "description", q.get("description"), "createTime", ""));
				if (answers.containsKey(id))
					msgs.addAll(answers.getJSONArray(id));
				q.put("messages", msgs);
			}
			return q;
		}
		return null;
	}

	private static boolean mine(Object o, Request r, int fromEnd) {
		return ((JSONObject) o).getString("userName").equals(user(r, fromEnd));
	}

	/** The entry whose key has this value and, when user is given, that belongs to the user. */
	private static JSONObject find(JSONArray list, String key, String value, String user) {
		for (Object o : list) {
			JSONObject e = (JSONObject) o;
			if (e.getString(key).equals(value) && (user == null || e.getString("userName").equals(user)))
				return e;
		}
		return null;
	}

	/** The pregnancy week on the due date yyyy-MM-dd, counted in calendar days from today ("" if none). */
	private static String weekOf(String due) {
		try {
			long left = ChronoUnit.DAYS.between(LocalDate.now(), new SimpleDateFormat("yyyy-MM-dd").parse(due).toInstant()
					.atZone(ZoneId.systemDefault()).toLocalDate());
			return String.valueOf(ParentingApi.week((int) Math.max(1, Math.min(280, 280 - left))));
		} catch (Exception e) {
			return "";
		}
	}

	private static String date(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}
}
