/*
 * Stand-in for the shop's coupon API (test code): each user's coupons, and promo codes that a user can
 * activate once (a coupon without an owner is waiting for its code). The state is public so that the
 * checkout area can list and use the same coupons.
 */
package com.zenvania.standin.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import com.zenvania.standin.Json;
import com.zenvania.standin.StandInServer;

public final class CouponApi {
	private CouponApi() {
	}

	/** Every coupon: the app's fields (id, couponId, promoCode, onsale, onsaleIndex, ...) plus owner and useState ("1" unused, "0" used). */
	public static final List<JSONObject> COUPONS = new ArrayList<>();

	public static void register(StandInServer s) {
		COUPONS.clear();
		for (Object o : StandInServer.seed("coupons").getJSONArray("coupons"))
			COUPONS.add((JSONObject) o);

		// useState "1" = unused (not expired), "0" = used; expired "1" = unused and past its end
		s.on("couponApi/list.do", r -> {
			String user = Users.nameOf(r.param("openId"));
			String state = "1".equals(r.param("expired")) ? "expired" : "0".equals(r.param("useState")) ? "used" : "unused";
			List<JSONObject> all = of(user, state);
			int size = r.intParam("pageSize", 30), from = (r.intParam("pageNum", 1) - 1) * size;
			List<JSONObject> page = new ArrayList<>();
			for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++)
				page.add(view(all.get(i)));
			return Json.ok(Json.of("mycouponList", page));
		});
		s.on("couponApi/activeCoupon.do", r -> {
			String user = Users.nameOf(r.param("openId"));
			if (Users.byName(user) == null)
				return Json.error("2", "请先登录");
			synchronized (COUPONS) {
				for (JSONObject c : COUPONS)
					if (c.getString("promoCode").equalsIgnoreCase(r.param("promoCode", "")) && c.getString("owner") == null
							&& !expired(c)) {
						c.put("owner", user);
						return Json.ok(Json.of("result", "1"));
					}
			}
			return Json.ok(Json.of("result", "0"));
		});
	}

	/** A user's coupons in one state: "unused", "used" or "expired". */
	public static List<JSONObject> of(String user, String state) {
		List<JSONObject> out = new ArrayList<>();
		synchronized (COUPONS) {
			for (JSONObject c : COUPONS) {
				if (user == null || !user.equals(c.getString("owner")))
					continue;
				boolean used = "0".equals(c.getString("useState"));
				String st = used ? "used" : expired(c) ? "expired" : "unused";
				if (st.equals(state))
					out.add(c);
			}
		}
		return out;
	}

	/** The coupon with this id, or null. */
	public static JSONObject byId(String id) {
		synchronized (COUPONS) {
			for (JSONObject c : COUPONS)
				if (c.getString("id").equals(id))
					return c;
		}
		return null;
	}

	public static boolean expired(JSONObject c) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(c.getString("effectiveOverTime")).getTime() < System
					.currentTimeMillis();
		} catch (ParseException e) {
			return false;
		}
	}

	/** The coupon as the app reads it (without the stand-in's owner). */
	private static JSONObject view(JSONObject c) {
		JSONObject v = new JSONObject(true);
		v.putAll(c);
		v.remove("owner");
		return v;
	}
}
