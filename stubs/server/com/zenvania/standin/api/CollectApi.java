/*
 * Stand-in for the shop's favourites (test code): each user's favourited goods items and sales, added and
 * removed from the goods screens and listed in "my favourites". The details (name, price, picture,
 * dates) come from the goods area's sales and goods, so a favourite always shows the current item.
 */
package com.zenvania.standin.api;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.alibaba.fastjson.JSONObject;
import com.zenvania.standin.Json;
import com.zenvania.standin.StandInServer;

public final class CollectApi {
	private CollectApi() {
	}

	/** Every favourite: collectId, userName, and commodityId (a goods item) or specialId (a sale). */
	public static final List<JSONObject> COLLECTS = new ArrayList<>();
	private static final AtomicInteger nextId = new AtomicInteger();

	public static void register(StandInServer s) {
		synchronized (COLLECTS) {
			COLLECTS.clear();
			for (Object o : StandInServer.seed("collect").getJSONArray("collects"))
				COLLECTS.add((JSONObject) o);
			nextId.set(COLLECTS.size());
		}

		s.on("collectApi/addCommodityCollect.do", r -> add(r.param("openId"), "commodityId", r.param("commodityId")));
		s.on("collectApi/addSpecialCollect.do", r -> add(r.param("openId"), "specialId", r.param("specialId")));
		s.on("collectApi/deleteCollect.do", r -> {
			synchronized (COLLECTS) {
				boolean removed = COLLECTS.removeIf(c -> c.getString("collectId").equals(r.param("collectId")));
				return Json.ok(Json.of("result", removed ? "1" : "0"));
			}
		});
		s.on("collectApi/commodityCollectList.do", r -> {
			List<JSONObject> now = new ArrayList<>(), will = new ArrayList<>();
			for (JSONObject c : of(Users.nameOf(r.param("openId")), "commodityId")) {
				JSONObject g = commodity(c.getString("commodityId"));
				if (g == null)
					continue;
				g.put("collectId", c.getString("collectId"));
				(g.getLongValue("beginDate") <= System.currentTimeMillis() ? now : will).add(g);
			}
			return Json.ok(Json.of("commodityCollectNowList", now, "commodityCollectWillList", will));
		});
		s.on("sale/specialCollectList/*", r -> {
			List<JSONObject> ongoing = new ArrayList<>(), upcoming = new ArrayList<>();
			long t = System.currentTimeMillis();
			for (JSONObject c : of(Users.nameOf(r.seg(0)), "specialId")) {
				JSONObject sp = special(c.getString("specialId"));
				if (sp == null)
					continue;
				long begin = sp.getLongValue("beginDate"), end = sp.getLongValue("endDate");
				boolean started = begin <= t;
				long left = (started ? end - t : begin - t) / 60000;
				JSONObject v = Json.of("specialId", sp.getString("specialId"), "specialName", sp.getString("specialName"),
						"specialPrice", sp.getString("specialPrice"), "picPath", sp.getString("picPath"), "timeStr",
						(started ? "剩余" : "距开始") + left / 1440 + "天" + left / 60 % 24 + "小时");
				(started ? ongoing : upcoming).add(v);
			}
			// no favourite sales: neither list (the screen shows its empty text only then)
			return ongoing.isEmpty() && upcoming.isEmpty() ? Json.rest(null)
					: Json.rest(Json.of("ongoingSpecials", ongoing, "upcomingSpecials", upcoming));
		});
	}

	/** The user's favourite of this goods item ("commodityId") or sale ("specialId"), or null: the goods screens show it. */
	public static String collectIdOf(String userName, String kind, String id) {
		for (JSONObject c : of(userName, kind))
			if (c.getString(kind).equals(id))
				return c.getString("collectId");
		return null;
	}

	private static List<JSONObject> of(String userName, String kind) {
		List<JSONObject> out = new ArrayList<>();
		synchronized (COLLECTS) {
			for (JSONObject c : COLLECTS)
				if (c.getString("userName").equals(userName) && c.containsKey(kind))
					out.add(c);
		}
		return out;
	}

	private static String add(String openId, String kind, String id) {
		String user = Users.nameOf(openId);
		if (Users.byName(user) == null)
			return Json.error("2", "请先登录");
		if ((kind.equals("commodityId") ? commodity(id) : special(id)) == null)
			return Json.ok(Json.of("result", "0"));
		synchronized (COLLECTS) {
			String existing = collectIdOf(user, kind, id);
			if (existing != null)
				return Json.ok(Json.of("result", "1", "collectId", existing));
			String collectId = String.valueOf(nextId.incrementAndGet());
			COLLECTS.add(Json.of("collectId", collectId, "userName", user, kind, id));
			return Json.ok(Json.of("result", "1", "collectId", collectId));
		}
	}

	/** A goods item as the favourites list shows it, from the goods area's GOODS; null if there is none. */
	private static JSONObject commodity(String id) {
		return GoodsApi.commodityView(id);
	}

	/** A sale from the goods area's SPECIALS (with its lowest price and its times in ms), or null. */
	private static JSONObject special(String id) {
		return GoodsApi.specialView(id);
	}
}
