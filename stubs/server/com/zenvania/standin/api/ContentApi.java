/*
 * Stand-in for the pregnancy app's content (test code): antenatal checks (ParentingApi's list, which the shop shows
 * too), nutrition, encyclopedia, recipes, mom changes, weekly must-know and articles, each made for the asked day or
 * week from stubs/server/data/content.json; what a user marks as done or known (user/interactive) is kept per user
 * until reset.
 */
package com.zenvania.standin.api;

import java.time.LocalDate;
import java.util.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvania.standin.Json;
import com.zenvania.standin.Request;
import com.zenvania.standin.StandInServer;

public final class ContentApi {
	private final JSONObject seed = StandInServer.seed("content");
	/** userId to (objectId to the date it was marked). */
	private final Map<Integer, Map<String, String>> done = new HashMap<>();

	public static void register(StandInServer s) {
		ContentApi a = new ContentApi();
		s.on("user/interactive", a::interactive);
		s.on("encyclopedia/check/*/*", r -> Json.rest(Json.of("checkData", a.checks(day(r.seg(1)), a.marks(r.seg(0))))));
		s.on("encyclopedia/checkTable/*", a::checkTable);
		s.on("encyclopedia/nutrition/*/*", a::nutrition);
		s.on("encyclopedia/baike/*", a::baike);
		s.on("encyclopedia/diet/*", r -> Json.rest(a.recipe(day(r.seg(0)))));
		s.on("encyclopedia/motherChange/*", a::motherChange);
		s.on("encyclopedia/weekKnow/*/*/*", a::weekKnow);
		s.on("encyclopedia/article/*/*/*", a::articles);
		s.on("encyclopedia/article/*", a::article);
	}

	private static int day(String s) {
		return Math.max(1, Math.min(280, Integer.parseInt(s)));
	}

	private static int week(int day) {
		return (day - 1) / 7 + 1;
	}

	/** The content of the stage (early, middle, late) that the week is in. */
	private JSONObject stage(int week) {
		JSONObject st = null;
		for (Object o : seed.getJSONArray("stages"))
			if (((JSONObject) o).getIntValue("fromWeek") <= week)
				st = (JSONObject) o;
		return st;
	}

	private Map<String, String> marks(String userId) {
		return done.computeIfAbsent(Integer.parseInt(userId), k -> new HashMap<>());
	}

	/** "1" when the user has marked it, else "0". */
	private static String state(Map<String, String> marks, String objectId) {
		return marks.containsKey(objectId) ? "1" : "0";
	}

	private Object interactive(Request r) {
		JSONObject u = PregnancyApi.user(r.param("openId", ""));
		if (u == null)
			return Json.restError("BIZERROR_SERVICE_USER_002", "无效的认证信息");
		if (r.param("objectId", "").isEmpty())
			return Json.restError("ERR_PARAM01", "参数错误");
		marks(u.getString("userId")).put(r.param("objectId"), LocalDate.now().toString());
		return Json.rest(null);
	}

	/** Check i of ParentingApi's list as this app shows it: "第N次产检#W周", its name and what is done. */
	private static JSONObject check(int i) {
		JSONObject c = ParentingApi.seed.getJSONArray("checks").getJSONObject(i);
		return Json.of("title", c.getString("title") + "#" + c.getIntValue("week") + "周", "description",
				c.getString("name"), "content", c.getString("content"));
	}

	/** The day's check and the next one; a check not yet due can't be marked ("-1"). */
	private JSONArray checks(int day, Map<String, String> marks) {
		JSONArray all = ParentingApi.seed.getJSONArray("checks"), out = new JSONArray();
		int cur = 0;
		for (int i = 0; i < all.size(); i++)
			if (all.getJSONObject(i).getIntValue("week") <= week(day))
				cur = i;
		for (int i = cur; i < Math.min(all.size(), cur + 2); i++) {
			String id = "check" + (i + 1);
			out.add(check(i).fluentPut("objectId", id).fluentPut("state",
					all.getJSONObject(i).getIntValue("week") > week(day) ? "-1" : state(marks, id)));
		}
		return out;
	}

	private Object checkTable(Request r) {
		Map<String, String> marks = marks(r.seg(0));
		JSONArray out = new JSONArray();
		for (int i = 0; i < ParentingApi.seed.getJSONArray("checks").size(); i++) {
			String id = "check" + (i + 1);
			out.add(Json.of("title", check(i).getString("title"), "state", state(marks, id), "completeDate", marks.get(id)));
		}
		return Json.rest(Json.of("checkTableData", out));
	}

	private Object nutrition(Request r) {
		int w = week(day(r.seg(1)));
		JSONObject n = stage(w).getJSONObject("nutrition");
		String id = "nutrition" + w;
		return Json.rest(Json.of("objectId", id, "state", state(marks(r.seg(0)), id), "title", "孕" + w + "周营养",
				"desc", n.getString("desc"), "nutrition", n.getJSONArray("items")));
	}

	private Object baike(Request r) {
		int d = day(r.seg(0));
		JSONObject b = (JSONObject) stage(week(d)).getJSONObject("baike").clone();
		b.put("title", "孕" + week(d) + "周百科:" + b.getString("title"));
		b.put("depId", 1);
		return Json.rest(b);
	}

	/** One of the stage's recipes, by day. */
	private JSONObject recipe(int d) {
		JSONArray rs = stage(week(d)).getJSONArray("recipes");
		JSONObject rc = (JSONObject) rs.getJSONObject(d % rs.size()).clone();
		rc.put("description", "第" + d + "天:" + rc.getString("description"));
		rc.put("picPath", "http://img.standin.example/recipe/" + d + ".png");
		return rc;
	}

	private Object motherChange(Request r) {
		int w = week(day(r.seg(0)));
		JSONObject m = stage(w).getJSONObject("mother");
		JSONArray self = new JSONArray();
		self.add(Json.of("id", "self" + w, "question", m.getString("question"), "answer", m.getString("answer"),
				"articleId", String.valueOf(w * 100 + 1)));
		return Json.rest(Json.of("motherChangeData", change(w), "checkSelf", self));
	}

	/** The mother's change of a week. */
	private JSONObject change(int w) {
		JSONObject m = stage(w).getJSONObject("mother");
		return Json.of("week", String.valueOf(w), "desc", "孕" + w + "周:" + m.getString("desc"), "kewords",
				m.getString("kewords"), "bodyChange", m.getString("bodyChange"), "xinliChange", m.getString("xinliChange"),
				"descImg", "http://img.standin.example/mom/" + w + ".png");
	}

	/**
	 * The dashboard's parts of a day that the content screens open on: the recipe, the mother's change, the
	 * check reminder (the next check, as the shop's home shows it for the day) and the articles.
	 */
	static JSONObject dashboard(int day) {
		ContentApi a = new ContentApi();
		JSONObject rc = a.recipe(day), check = check(ParentingApi.checkTab(ParentingApi.week(day)));
		return Json.of("recipeData", Json.of("name", rc.getString("title"), "description", rc.getString("description"),
				"img", rc.getString("picPath")), "motherChangeData", a.change(week(day)), "checkTip",
				check.getString("title").replace('#', ':') + "，" + check.getString("description"), "articleList",
				articleList(week(day)));
	}

	private Object weekKnow(Request r) {
		int w = Math.max(1, Math.min(40, Integer.parseInt(r.seg(2))));
		JSONObject k = stage(w).getJSONObject("weekKnow");
		Map<String, String> marks = marks(r.seg(1));
		JSONArray contents = new JSONArray();
		JSONArray items = k.getJSONArray("items");
		for (int i = 0; i < items.size(); i++) {
			String id = "know" + w + "-" + (i + 1);
			contents.add(Json.of("objectId", id, "title", "孕" + w + "周:" + items.getJSONObject(i).getString("title"),
					"content", items.getJSONObject(i).getString("content"), "state", Integer.parseInt(state(marks, id))));
		}
		JSONArray data = new JSONArray();
		data.add(Json.of("depId", 1, "week", w, "description", k.getString("description"), "contents", contents));
		return Json.rest(Json.of("konwsData", data));
	}

	/** The articles of a week: id = week * 100 + n. */
	static JSONArray articleList(int week) {
		JSONArray list = new JSONArray(), as = new ContentApi().stage(week).getJSONArray("articles");
		for (int i = 0; i < as.size(); i++)
			list.add(Json.of("id", week * 100 + i + 1, "title", "孕" + week + "周:" + as.getJSONObject(i).getString("title"),
					"subTitle", as.getJSONObject(i).getString("subTitle"), "smallImg",
					"http://img.standin.example/article/" + (week * 100 + i + 1) + ".png"));
		return list;
	}

	private Object articles(Request r) {
		JSONArray all = articleList(week(day(r.seg(2))));
		int page = Math.max(1, Integer.parseInt(r.seg(1))), size = Math.max(1, Integer.parseInt(r.seg(0)));
		JSONArray out = new JSONArray();
		out.addAll(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
		return Json.rest(Json.of("totalPage", String.valueOf((all.size() + size - 1) / size), "articleList", out));
	}

	private Object article(Request r) {
		int id = Integer.parseInt(r.seg(0)), n = id % 100;
		JSONArray list = articleList(Math.max(1, Math.min(40, id / 100)));
		if (n < 1 || n > list.size())
			return Json.restError("ERR_ARTICLE", "文章不存在");
		JSONObject a = list.getJSONObject(n - 1);
		JSONArray doctors = new JSONArray();
		for (Object doc : seed.getJSONArray("articleDoctors")) {
			JSONObject d = ConsultApi.doctor((Integer) doc);
			doctors.add(Json.of("id", d.getIntValue("id"), "realname", d.getString("realname"), "level", d.getString("level"),
					"status", d.getIntValue("status"), "department", d.getString("department"), "hospital",
					d.getString("hospital"), "icon", "http://img.standin.example/doctor/" + d.getIntValue("id") + ".png"));
		}
		return Json.rest(Json.of("title", a.getString("title"), "descImg", a.getString("smallImg"), "source", "孕期资讯",
				"publishDate", LocalDate.now().toString(), "content", a.getString("subTitle") + "。" + a.getString("title"),
				"doctorList", doctors));
	}
}
