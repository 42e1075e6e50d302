/*
 * Stand-in for the pregnancy app's doctor consultation back end (test code): departments and doctors, the
 * doctor home, questions with their messages (type 0 the user's, 1 the doctor's), uploaded photos, closing
 * and rating, and the new-message counts. Seeded from stubs/server/data/consult.json; the seed's questions
 * carry the doctors' replies, a new question starts with none. A doctor answers through doctor/savaAnswer
 * with type=1 and the question's docId. The user is PregnancyApi's account of the openId.
 */
package com.zenvania.standin.api;

import java.text.SimpleDateFormat;
import java.util.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvania.standin.Json;
import com.zenvania.standin.Request;
import com.zenvania.standin.StandInServer;

public final class ConsultApi {
	private static final String E = "BIZERROR_SERVICE_";
	private static final String UPLOADS = "http://203.0.113.10:8083/JuaiService2/upload/consult/";
	private final JSONObject seed = StandInServer.seed("consult");
	private final Map<Integer, String> departments = new LinkedHashMap<>();
	private final Map<Integer, JSONObject> doctors = new LinkedHashMap<>();
	private final List<JSONObject> remarks = new ArrayList<>();
	private final Map<String, JSONObject> questions = new LinkedHashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private long clock = System.currentTimeMillis();
	/** The state of the last reset (the content area's article pages name its doctors). */
	private static ConsultApi current;

	private ConsultApi() {
		for (Object o : seed.getJSONArray("departments"))
			departments.put(((JSONObject) o).getIntValue("id"), ((JSONObject) o).getString("title"));
		for (Object o : seed.getJSONArray("doctors"))
			addDoctor((JSONObject) o);
		JSONObject more = seed.getJSONObject("moreDoctors");
		for (int i = 1; i <= more.getIntValue("count"); i++)
			addDoctor(Json.of("id", 100 + i, "dep", more.get("dep"), "realname", "孕期医生" + i, "level", more.get("level"),
					"status", 1, "answerCount", i, "hospital", more.get("hospital"), "specialty", more.get("specialty"),
					"introduction", more.get("introduction")));
		for (Object o : seed.getJSONArray("remarks"))
			remarks.add((JSONObject) o);
		for (Object o : seed.getJSONArray("questions")) {
			JSONObject s = (JSONObject) o;
			JSONObject q = newQuestion(s.getString("phone"), s.getIntValue("docId"), s.getString("nickname"),
					s.getString("age"), s.getString("day"), s.getString("description"), null,
					clock - s.getLongValue("hoursAgo") * 3600000L);
			for (Object r : s.getJSONArray("replies"))
				addMessage(q, ((JSONObject) r).getIntValue("type"), ((JSONObject) r).getString("description"), null);
		}
	}

	/** A doctor as stored, with its department's name under "department"; null if there is none. */
	static JSONObject doctor(int id) {
		JSONObject d = current == null ? null : current.doctors.get(id);
		return d == null ? null : Json.of("department", current.departments.get(d.getIntValue("dep"))).fluentPutAll(d);
	}

	public static void register(StandInServer s) {
		ConsultApi a = current = new ConsultApi();
		s.on("doctor/home/*/*", a::home);
		s.on("doctor/page/*/*/*/*", a::page);
		s.on("doctor/search", a::search);
		s.on("doctor/detail/*", a::detail);
		s.on("doctor/savaQuestion", a::saveQuestion);
		s.on("doctor/question", a::archives);
		s.on("doctor/question/*", a::question);
		s.on("doctor/answer", a::answers);
		s.on("doctor/savaAnswer", a::saveAnswer);
		s.on("doctor/remark", a::remark);
		s.on("doctor/message", a::newMessages);
		s.on("upload/consult/*", r -> a.uploads.containsKey(r.seg(0)) ? a.uploads.get(r.seg(0))
				: new StandInServer.Response(404, "text/plain", new byte[0]));
	}

	private void addDoctor(JSONObject d) {
		d.put("department", departments.get(d.getIntValue("dep")));
		d.put("icon", "http://img.standin.example/doctor/" + d.getIntValue("id") + ".png");
		doctors.put(d.getIntValue("id"), d);
	}

	private JSONObject newQuestion(String phone, int docId, String nickname, String age, String day, String text,
			String img, long time) {
		JSONObject q = Json.of("id", "q" + (questions.size() + 1), "phone", phone, "docId", docId, "nickname", nickname,
				"age", age, "day", day, "description", text, "imgPath", img, "askTime", time, "closed", false, "remark", 0,
				"messages", new JSONArray());
		questions.put(q.getString("id"), q);
		clock = Math.max(clock, time);
		addMessage(q, 0, text, null);
		return q;
	}

	/** Messages are kept in time order, each with its own time (the app tells them apart by it). */
	private void addMessage(JSONObject q, int type, String text, String pic) {
		clock = Math.max(clock + 1, System.currentTimeMillis());
		JSONObject m = Json.of("type", type, "time", clock, "description", text);
		if (pic != null)
			m.put("picPath", pic);
		q.getJSONArray("messages").add(m);
	}

	private JSONObject doctorRow(JSONObject d) {
		JSONObject o = Json.of("id", d.get("id"), "icon", d.get("icon"), "status", d.get("status"), "realname",
				d.get("realname"), "department", d.get("department"), "level", d.get("level"), "hospital",
				d.get("hospital"), "specialty", d.get("specialty"));
		o.put("answerCount", String.valueOf(answerCount(d)));
		return o;
	}

	/** The seed's count plus the questions in state that the doctor has answered. */
	private int answerCount(JSONObject d) {
		int n = d.getIntValue("answerCount");
		for (JSONObject q : questions.values())
			if (q.getIntValue("docId") == d.getIntValue("id"))
				for (Object m : q.getJSONArray("messages"))
					if (((JSONObject) m).getIntValue("type") == 1) {
						n++;
						break;
					}
		return n;
	}

	private Object home(Request r) {
		JSONArray deps = new JSONArray();
		for (Map.Entry<Integer, String> dep : departments.entrySet()) {
			JSONArray docs = new JSONArray();
			for (JSONObject d : doctors.values())
				if (d.getIntValue("dep") == dep.getKey() && docs.size() < 3)
					docs.add(doctorRow(d));
			deps.add(Json.of("id", dep.getKey(), "title", dep.getValue(), "docList", docs));
		}
		return Json.rest(Json.of("departMent", deps));
	}

	private Object page(Request r) {
		int dep = Integer.parseInt(r.seg(3)), page = Math.max(1, Integer.parseInt(r.seg(2)));
		int size = Math.max(1, Integer.parseInt(r.seg(1)));
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject d : doctors.values())
			if (d.getIntValue("dep") == dep)
				all.add(doctorRow(d));
		JSONArray list = new JSONArray();
		list.addAll(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
		return Json.rest(Json.of("totalPage", (all.size() + size - 1) / size, "doctorList", list));
	}

	private Object search(Request r) {
		String name = r.param("name", "");
		JSONArray list = new JSONArray();
		for (JSONObject d : doctors.values())
			if (d.getString("realname").contains(name))
				list.add(doctorRow(d));
		return Json.rest(Json.of("totalPage", 1, "doctorList", list));
	}

	/** A doctor's profile with the ratings; an unknown id answers an empty profile (no realname). */
	private Object detail(Request r) {
		JSONObject d = doctors.get(Integer.parseInt(r.seg(0)));
		if (d == null)
			return Json.rest(Json.of("status", 0));
		JSONObject o = doctorRow(d);
		o.put("introduction", d.get("introduction"));
		JSONArray rs = new JSONArray();
		int good = 0;
		for (JSONObject m : remarks)
			if (m.getIntValue("docId") == d.getIntValue("id")) {
				rs.add(Json.of("icon", m.get("icon"), "nickname", m.get("nickname"), "tag", m.get("tag"), "description",
						m.get("description")));
				good += "a".equals(m.getString("tag")) ? 0 : 1;
			}
		o.put("goodRate", String.valueOf(rs.isEmpty() ? 100 : good * 100 / rs.size()));
		o.put("remark", rs);
		return Json.rest(o);
	}

	private JSONObject account(Request r) {
		return PregnancyApi.user(r.param("openId", ""));
	}

	/** The user's question, or null when it is someone else's or unknown. */
	private JSONObject own(Request r) {
		JSONObject u = account(r), q = questions.get(r.param("questionId", ""));
		return u == null || q == null || !q.getString("phone").equals(u.getString("phone")) ? null : q;
	}

	private String store(Request r) {
		byte[] img = r.files.get("image");
		if (img == null || img.length == 0)
			return null;
		String name = (uploads.size() + 1) + ".jpg";
		uploads.put(name, img);
		return UPLOADS + name;
	}

	private Object saveQuestion(Request r) {
		JSONObject u = account(r);
		if (u == null)
			return Json.restError(E + "USER_002", "无效的认证信息");
		if (r.param("description", "").trim().isEmpty() || r.param("nickname", "").isEmpty())
			return Json.restError("ERR_PARAM01", "参数错误");
		if (!doctors.containsKey(r.intParam("docId", 0)))
			return Json.restError(E + "DOCTOR_001", "医生不存在");
		JSONObject q = newQuestion(u.getString("phone"), r.intParam("docId", 0), r.param("nickname"), r.param("age"),
				r.param("day"), r.param("description").trim(), store(r), System.currentTimeMillis());
		return Json.rest(Json.of("questionId", q.getString("id")));
	}

	/** The user's questions, newest first: status 0 the open ones, 1 the closed ones (the archive). */
	private Object archives(Request r) {
		JSONObject u = account(r);
		if (u == null)
			return Json.restError(E + "USER_002", "无效的认证信息");
		boolean closed = "1".equals(r.param("status"));
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject q : questions.values())
			if (q.getString("phone").equals(u.getString("phone")) && q.getBooleanValue("closed") == closed)
				mine.add(0, q);
		int page = Math.max(1, r.intParam("page", 1)), size = Math.max(1, r.intParam("size", 20));
		JSONArray list = new JSONArray();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (JSONObject q : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
			JSONObject d = doctors.get(q.getIntValue("docId"));
			list.add(Json.of("id", q.get("id"), "nickname", q.get("nickname"), "age", num(q.getString("age")), "day",
					num(q.getString("day")), "description", q.get("description"), "icon", d.get("icon"), "askTime",
					f.format(new Date(q.getLongValue("askTime"))), "status", d.get("status"), "remark", q.get("remark"),
					"docName", d.get("realname")));
		}
		return Json.rest(Json.of("pageSize", size, "questionList", list));
	}

	private static Integer num(String s) {
		try {
			return Integer.valueOf(s.trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private Object question(Request r) {
		JSONObject q = questions.get(r.seg(0));
		if (q == null)
			return Json.restError(E + "QUESTION_001", "问题不存在");
		return Json.rest(Json.of("nickname", q.get("nickname"), "age", q.get("age"), "day", q.get("day"), "description",
				q.get("description"), "imgPath", q.get("imgPath")));
	}

	/** Page {page} of the messages counted from the newest, each page in time order. */
	private Object answers(Request r) {
		JSONObject q = own(r);
		if (q == null)
			return Json.restError(E + "QUESTION_001", "问题不存在");
		JSONArray all = q.getJSONArray("messages");
		int page = Math.max(1, r.intParam("page", 1)), size = Math.max(1, r.intParam("size", 10));
		int to = Math.max(0, all.size() - (page - 1) * size), from = Math.max(0, to - size);
		return Json.rest(Json.of("answerList", new JSONArray(all.subList(from, to))));
	}

	private Object saveAnswer(Request r) {
		JSONObject q = questions.get(r.param("questionId", ""));
		boolean doctor = "1".equals(r.param("type"));
		if (doctor ? q == null || q.getIntValue("docId") != r.intParam("docId", 0) : (q = own(r)) == null)
			return Json.restError(E + "QUESTION_001", "问题不存在");
		if (q.getBooleanValue("closed"))
			return Json.restError(E + "QUESTION_002", "本次咨询已关闭");
		String pic = store(r), text = r.param("description", "").trim();
		if (pic == null && text.isEmpty())
			return Json.restError("ERR_PARAM01", "参数错误");
		addMessage(q, doctor ? 1 : 0, pic == null ? text : "", pic);
		return Json.rest(null);
	}

	/** Closes the question; with a tag it also rates the doctor (a/b/c and a text). */
	private Object remark(Request r) {
		JSONObject q = own(r);
		if (q == null)
			return Json.restError(E + "QUESTION_001", "问题不存在");
		q.put("closed", true);
		if (r.param("tag") != null) {
			q.put("remark", 1);
			JSONObject u = account(r);
			remarks.add(Json.of("docId", q.get("docId"), "icon", u.get("icon"), "nickname", q.get("nickname"), "tag",
					r.param("tag"), "description", r.param("description", "")));
		}
		return Json.rest(null);
	}

	/** For each question read up to {time}: how many doctor's messages came after it. */
	private Object newMessages(Request r) {
		JSONArray out = new JSONArray();
		for (Object o : JSON.parseObject(r.text()).getJSONArray("ques")) {
			JSONObject read = (JSONObject) o;
			JSONObject q = questions.get(read.getString("quesId"));
			int count = 0;
			long time = read.getLongValue("time");
			if (q != null)
				for (Object m : q.getJSONArray("messages"))
					if (((JSONObject) m).getIntValue("type") == 1 && ((JSONObject) m).getLongValue("time") > time)
						count++;
			out.add(Json.of("quesId", read.get("quesId"), "count", count));
		}
		return Json.rest(Json.of("ques", out));
	}
}
