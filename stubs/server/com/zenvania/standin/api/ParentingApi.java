/*
 * Stand-in for the shop app's pregnancy encyclopedia (test code): antenatal checks, recipes, weekly
 * must-know and mom's changes, computed for the pregnancy day or week asked for from the small seed
 * stubs/server/data/parenting.json (a few weeks' content; a week without its own entry gets the
 * latest entry before it).
 */
package com.zenvania.standin.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvania.standin.Json;
import com.zenvania.standin.Request;
import com.zenvania.standin.StandInServer;

public final class ParentingApi {
	private ParentingApi() {
	}

	private static final String APP = "AppService/service/rest/encyclopedia/";
	private static final String SHOP = "ShopService/service/rest/encyclopedia/";

	/** The content of the last reset: the shop's parenting home (HomeApi) shows it too. */
	static JSONObject seed;

	public static void register(StandInServer s) {
		seed = StandInServer.seed("parenting");
		s.on(SHOP + "check/*",
				r -> Json.rest(Json.of("checkData", seed.getJSONArray("checks"), "tab", checkTab(week(dayOf(r))))));
		s.on(SHOP + "diet/*", r -> Json.rest(latest(seed.getJSONArray("diet"), week(dayOf(r)))));
		s.on(SHOP + "weekKnow", r -> {
			int week = Math.max(1, Math.min(40, r.intParam("currWeek", 1)));
			JSONObject k = (JSONObject) latest(seed.getJSONArray("weekKnow"), week).clone();
			k.put("week", week);
			return Json.rest(Json.of("konwsData", new Object[] { k }));
		});
		s.on(APP + "motheChanges/*/*", r -> {
			int week = week(intSeg(r, 1));
			JSONArray list = new JSONArray();
			for (Object o : seed.getJSONArray("momChanges")) {
				JSONObject c = (JSONObject) o;
				if (c.getString("code").equals(r.seg(0)) && c.getIntValue("week") <= week)
					list.add(0, Json.of("id", c.get("id"), "title", c.get("title")));
			}
			return Json.rest(Json.of("momChangeData", seed.getJSONArray("momCategories"), "motherData", list));
		});
		s.on(APP + "symptom/*", r -> {
			for (Object o : seed.getJSONArray("momChanges"))
				if (((JSONObject) o).getString("id").equals(r.seg(0)))
					return Json.rest((JSONObject) o);
			return Json.restError("ERR_PARAM02", "没有这条内容");
		});
	}

	private static int dayOf(Request r) {
		return Math.max(1, Math.min(280, intSeg(r, 0)));
	}

	private static int intSeg(Request r, int fromEnd) {
		try {
			return Integer.parseInt(r.seg(fromEnd));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/** The pregnancy week of a day: whole weeks passed plus one, at most 40. */
	static int week(int day) {
		return Math.min(40, day / 7 + 1);
	}

	/** The check that the antenatal screen opens on: the first not before the week (else the last). */
	static int checkTab(int week) {
		JSONArray checks = seed.getJSONArray("checks");
		int tab = checks.size() - 1;
		for (int i = checks.size() - 1; i >= 0; i--)
			if (checks.getJSONObject(i).getIntValue("week") >= week)
				tab = i;
		return tab;
	}

	/** The entry with the greatest week not after the given one (else the first). */
	static JSONObject latest(JSONArray entries, int week) {
		JSONObject best = entries.getJSONObject(0);
		for (Object o : entries)
			if (((JSONObject) o).getIntValue("week") <= week)
				best = (JSONObject) o;
		return best;
	}
}
