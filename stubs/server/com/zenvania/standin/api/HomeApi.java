/*
 * Stand-in server (test code): the shop app's start. The parenting home of a day, the sale index, the
 * user's questions to the doctor, the phone-bound check, the due-date change and the update XML with its
 * file. Seeded from data/home.json; the home's content is ParentingApi's, the sales GoodsApi's, users from
 * Users; answers are computed from that state, the clock and the request.
 */
package com.zenvania.standin.api;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvania.standin.Json;
import com.zenvania.standin.Request;
import com.zenvania.standin.StandInServer;

public final class HomeApi {
	private static final long HOUR = 3600_000L;
	private static final String IMG = "http://img.shop.example/";

	/** The state of the last reset: tests change it (a newer version, the update server down). */
	public static JSONObject state;
	public static boolean updateServerUp;

	private HomeApi() {
	}

	public static void register(StandInServer s) {
		state = StandInServer.seed("home");
		updateServerUp = true;
		s.on("update/version.xml", r -> updateServerUp ? versionXml()
				: new StandInServer.Response(503, "text/plain", "down".getBytes(StandardCharsets.UTF_8)));
		s.on("update/*", r -> r.seg(0).equals(version().getString("file"))
				? ("APK " + version().getString("name")).getBytes(StandardCharsets.UTF_8)
				: new StandInServer.Response(404, "text/plain", new byte[0]));
		s.on("AppService/service/rest/encyclopedia/home/*", r -> home(Integer.parseInt(r.seg(0))));
		s.on("sale/index", r -> saleIndex(System.currentTimeMillis()));
		s.on("familyMember/selectAllUserQuestion/*", r -> Json.rest(Json.of("myQuestionDataList",
				questions(Users.nameOf(r.seg(0))))));
		s.on("registerApi/selectBindmobile.do", r -> {
			JSONObject u = user(r);
			return u != null && !u.getString("phone").isEmpty() ? Json.rest(null)
					: Json.restError("UNBIND_MOBILE", "未绑定手机");
		});
		s.on("registerApi/modifyChildBirth.do", HomeApi::modifyChildBirth);
	}

	public static JSONObject version() {
		return state.getJSONObject("version");
	}

	private static String versionXml() {
		JSONObject v = version();
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><update><version_code>" + v.getIntValue("code")
				+ "</version_code><version_name>" + v.getString("name") + "</version_name><description>"
				+ v.getString("description") + "</description><url>http://www.shop.example/update/" + v.getString("file")
				+ "</url><size>" + v.getString("size") + "</size></update>";
	}

	private static JSONObject user(Request r) {
		return Users.byToken(r.param("openId"));
	}

	/** The user's questions, newest first (an empty page when there are none: MyQuestionFragment reads its size). */
	public static JSONArray questions(String user) {
		JSONArray out = new JSONArray();
		long now = System.currentTimeMillis();
		for (Object o : state.getJSONArray("questions")) {
			JSONObject q = (JSONObject) o;
			if (!q.getString("user").equals(user))
				continue;
			JSONObject item = Json.of("questionId", q.getString("questionId"), "name", q.getString("name"), "childbirth",
					q.getString("childbirth"), "description", q.getString("description"), "createTimeLong",
					q.containsKey("createTimeLong") ? q.getLongValue("createTimeLong") : now - q.getIntValue("hoursAgo") * HOUR);
			out.add(item);
		}
		out.sort(Comparator.comparingLong(o -> -((JSONObject) o).getLongValue("createTimeLong")));
		return out;
	}

	private static String modifyChildBirth(Request r) {
		JSONObject u = user(r);
		boolean ok = false;
		if (u != null) {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			f.setLenient(false);
			// the due date, or the mom's birthday from the mom-change screen
			boolean mom = r.param("momBirth") != null;
			String date = r.param(mom ? "momBirth" : "childBirth", "");
			try {
				f.parse(date);
				u.put(mom ? "birth" : "childbirth", date);
				ok = true;
			} catch (java.text.ParseException e) {
				ok = false;
			}
		}
		return Json.ok(Json.of("modify", ok));
	}

	/**
	 * The parenting home of pregnancy day 1..280, by ParentingApi's week: its recipe, must-know, next check and
	 * mom-change categories, the fetus of the week, the day's focus.
	 */
	static String home(int day) {
		day = Math.max(1, Math.min(280, day));
		int week = ParentingApi.week(day);
		JSONObject content = ParentingApi.seed;
		JSONObject recipe = ParentingApi.latest(content.getJSONArray("diet"), week);
		JSONObject know = ParentingApi.latest(content.getJSONArray("weekKnow"), week);
		JSONObject fetus = fetus(week).fluentPut("img", IMG + "fetus/w" + week + ".png");
		JSONArray focus = state.getJSONArray("focus");
		long now = System.currentTimeMillis();
		JSONObject d = Json.of("sysTime", String.valueOf(now), "sysTimeFormatStr",
				new SimpleDateFormat("yyyy年M月d日").format(new Date(now)),
				"todayFocusData", Json.of("content", "孕期第" + day + "天：" + focus.getString((day - 1) % focus.size())),
				"weekKonwStrData", Json.of("content", "孕" + week + "周：" + know.getString("description")),
				"recipeData", Json.of("name", recipe.getString("title"), "description", recipe.getString("description"), "img",
						recipe.getString("picPath")),
				"checkTipData", Json.of("tip", checkTip(week)), "fetusData", fetus,
				"momChangeData", content.getJSONArray("momCategories"));
		return Json.rest(d);
	}

	/** The fetus of a week (weight in g, height in mm) from the seed's table [fromWeek, g, mm]: both apps show it. */
	static JSONObject fetus(int week) {
		JSONArray row = null;
		for (Object o : state.getJSONArray("fetus"))
			if (((JSONArray) o).getIntValue(0) <= week)
				row = (JSONArray) o;
		return Json.of("weight", row.getString(1), "height", row.getString(2));
	}

	/** The check that the antenatal screen opens on, and the weeks until it. */
	private static String checkTip(int week) {
		JSONObject c = ParentingApi.seed.getJSONArray("checks").getJSONObject(ParentingApi.checkTab(week));
		int left = c.getIntValue("week") - week;
		return c.getString("title") + "：" + c.getString("description") + (left > 0 ? "，还有" + left + "周" : "，就在本周");
	}

	/** Banners, the four tiles and the running and coming sales of GoodsApi at time now (ended sales are left out). */
	static String saleIndex(long now) {
		JSONArray ongoing = new JSONArray(), upcoming = new JSONArray();
		for (JSONObject sp : GoodsApi.SPECIALS.values()) {
			long begin = GoodsApi.begin(sp, now), end = GoodsApi.end(sp, now);
			JSONObject item = Json.of("specialId", sp.getString("specialId"), "specialName", sp.getString("specialName"),
					"specialPrice", GoodsApi.specialView(sp.getString("specialId")).getString("specialPrice"), "picPath",
					IMG + "special/" + sp.getString("specialId") + ".png");
			if (end <= now)
				continue;
			if (begin <= now) {
				long left = end - now;
				item.put("timeStr", left >= 24 * HOUR ? "剩" + (left / (24 * HOUR)) + "天" : "剩" + ((left + HOUR - 1) / HOUR) + "小时");
				ongoing.add(item);
			} else {
				item.put("timeStr", new SimpleDateFormat("M月d日 HH:mm").format(new Date(begin)) + "开抢");
				upcoming.add(item);
			}
		}
		JSONArray banners = new JSONArray();
		for (Object o : state.getJSONArray("banners")) {
			JSONObject b = (JSONObject) o;
			String id = b.getString("specialId");
			banners.add(Json.of("picPath", IMG + "banner/" + id + ".png", "specialId", id, "specialName",
					GoodsApi.SPECIALS.get(id).getString("specialName"), "commodityId", b.getString("commodityId")));
		}
		JSONArray tiles = new JSONArray();
		for (Object o : state.getJSONArray("tiles")) {
			JSONObject t = (JSONObject) o;
			JSONObject sp = GoodsApi.SPECIALS.get(t.getString("specialId"));
			tiles.add(Json.of("type", t.getString("type"), "typeDesc", t.getString("typeDesc"), "imgPath",
					IMG + "tile/" + t.getString("type") + ".png", "specialId", sp.getString("specialId"), "specialName",
					sp.getString("specialName"), "commodityId", t.getString("commodityId"), "sysTime",
					String.valueOf(now), "endDate", String.valueOf(GoodsApi.end(sp, now))));
		}
		return Json.rest(Json.of("bannerDatas", banners, "advertisDatas", tiles, "ongoingSpecials", ongoing,
				"upcomingSpecials", upcoming));
	}
}
