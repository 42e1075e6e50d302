/*
 * Stand-in server (test code): the sales, their goods with sizes and stock, and each user's cart
 * (REST sale/special and sale/commodity, old API cartApi/addToCart, cart4user, modifyCart). Favourites
 * are CollectApi's. Sale times are relative to the time of each request (hours in the seed). The
 * checkout makes its order from CARTS and cart().
 */
package com.zenvania.standin.api;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvania.standin.Json;
import com.zenvania.standin.Request;
import com.zenvania.standin.StandInServer;

public final class GoodsApi {
	static final long HOUR = 3600_000L;
	static final String IMG = "http://img.shop.example/";

	/** One line of a user's cart: a size of a goods item of a sale, and how many. */
	public static final class Line {
		public String id, specialId, commodityId, sizeId;
		public int number;
	}

	/** Sales by id: specialName, beginHours, endHours, onsaleIndex and onsale ("满X减Y", "" for none). */
	public static Map<String, JSONObject> SPECIALS;
	/** Goods by id: specialId, commodityName, price, currentPrice, sizes [{sizeId, sizeName, stock}], params, content. */
	public static Map<String, JSONObject> GOODS;
	/** Each user's cart lines (by user name), in the order added. */
	public static Map<String, List<Line>> CARTS;
	private static int nextId;

	private GoodsApi() {
	}

	public static void register(StandInServer s) {
		JSONObject seed = StandInServer.seed("goods");
		SPECIALS = new LinkedHashMap<>();
		GOODS = new LinkedHashMap<>();
		CARTS = new HashMap<>();
		nextId = 1;
		for (Object o : seed.getJSONArray("specials"))
			SPECIALS.put(((JSONObject) o).getString("specialId"), (JSONObject) o);
		for (Object o : seed.getJSONArray("goods"))
			GOODS.put(((JSONObject) o).getString("commodityId"), (JSONObject) o);
		s.on("sale/special", GoodsApi::special);
		s.on("sale/commodity", GoodsApi::commodity);
		s.on("cartApi/addToCart.do", GoodsApi::addToCart);
		s.on("cartApi/cart4user.do", r -> user(r).isEmpty() ? notLoggedIn() : Json.ok(cart(user(r))));
		s.on("cartApi/modifyCart.do", GoodsApi::modifyCart);
	}

	/** The user of the request's openId, "" when logged out or unknown. */
	static String user(Request r) {
		String name = Users.nameOf(r.param("openId"));
		return Users.byName(name) == null ? "" : name;
	}

	static String notLoggedIn() {
		return Json.error("2", "您未登录或用户名过期失效");
	}

	public static long begin(JSONObject special, long now) {
		return now + special.getLongValue("beginHours") * HOUR;
	}

	public static long end(JSONObject special, long now) {
		return now + special.getLongValue("endHours") * HOUR;
	}

	/** The size of a goods item (its stock in "stock"), or null. */
	public static JSONObject size(String commodityId, String sizeId) {
		JSONObject g = GOODS.get(commodityId);
		if (g != null)
			for (Object o : g.getJSONArray("sizes"))
				if (((JSONObject) o).getString("sizeId").equals(sizeId))
					return (JSONObject) o;
		return null;
	}

	/** A sale as the favourites list shows it (times in ms now), or null. */
	public static JSONObject specialView(String id) {
		JSONObject sp = SPECIALS.get(id);
		if (sp == null)
			return null;
		long now = System.currentTimeMillis();
		BigDecimal min = null;
		for (JSONObject g : GOODS.values())
			if (g.getString("specialId").equals(id))
				min = min == null ? new BigDecimal(g.getString("currentPrice")) : min.min(new BigDecimal(g.getString("currentPrice")));
		return Json.of("specialId", id, "specialName", sp.getString("specialName"), "specialPrice",
				"¥" + (min == null ? "0" : min.stripTrailingZeros().toPlainString()) + "起", "picPath",
				IMG + "special/" + id + ".png", "beginDate", begin(sp, now), "endDate", end(sp, now));
	}

	/** A goods item as the favourites list shows it, or null. */
	public static JSONObject commodityView(String id) {
		JSONObject g = GOODS.get(id);
		if (g == null)
			return null;
		JSONObject sp = SPECIALS.get(g.getString("specialId"));
		return Json.of("commodityId", id, "specialId", sp.getString("specialId"), "specialName", g.getString("commodityName"),
				"price", g.getString("price"), "currentPrice", g.getString("currentPrice"), "commodityDiscount", discount(g),
				"picPath", IMG + "goods/" + id + ".png", "beginDate", begin(sp, System.currentTimeMillis()));
	}

	static int stock(JSONObject g) {
		int n = 0;
		for (Object o : g.getJSONArray("sizes"))
			n += ((JSONObject) o).getIntValue("stock");
		return n;
	}

	static String discount(JSONObject g) {
		return new BigDecimal(g.getString("currentPrice")).multiply(BigDecimal.TEN)
				.divide(new BigDecimal(g.getString("price")), 1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	/** One page of a sale's goods, with the sale's times and the user's favourite. */
	static String special(Request r) {
		JSONObject sp = SPECIALS.get(r.param("specialId", ""));
		if (sp == null)
			return Json.restError("ERR_PARAM01", "专场不存在");
		long now = System.currentTimeMillis();
		int size = r.intParam("pageSize", 10), from = (r.intParam("pageNo", 1) - 1) * size;
		JSONArray page = new JSONArray();
		int i = 0;
		for (JSONObject g : GOODS.values())
			if (g.getString("specialId").equals(sp.getString("specialId")) && i++ >= from && page.size() < size)
				page.add(Json.of("commodityId", g.getString("commodityId"), "commodityName", g.getString("commodityName"),
						"price", g.getString("price"), "currentPrice", g.getString("currentPrice"), "discount", discount(g),
						"currentNumber", stock(g), "picPath", IMG + "goods/" + g.getString("commodityId") + ".png"));
		return Json.rest(Json.of("collectId", CollectApi.collectIdOf(user(r), "specialId", sp.getString("specialId")), "beginDate",
				String.valueOf(begin(sp, now)), "endDate", String.valueOf(end(sp, now)), "sysTime", String.valueOf(now),
				"commoditys", page));
	}

	/** A goods item with its sizes and stock, pictures, parameters and its sale's times. */
	static String commodity(Request r) {
		JSONObject g = GOODS.get(r.param("commodityId", ""));
		if (g == null)
			return Json.restError("ERR_PARAM01", "商品不存在");
		JSONObject sp = SPECIALS.get(g.getString("specialId"));
		long now = System.currentTimeMillis();
		JSONArray sizes = new JSONArray(), pics = new JSONArray();
		for (Object o : g.getJSONArray("sizes")) {
			JSONObject z = (JSONObject) o;
			sizes.add(Json.of("sizeId", z.getString("sizeId"), "sizeName", z.getString("sizeName"), "sCurrentNumber",
					z.getIntValue("stock")));
		}
		for (int i = 1; i <= 2; i++)
			pics.add(Json.of("picPath", IMG + "goods/" + g.getString("commodityId") + "_" + i + ".png"));
		JSONObject p = g.containsKey("params") ? g.getJSONObject("params") : new JSONObject();
		// the app unescapes the description as "&amp;lt;" etc.
		String content = g.getString("content") == null ? "" : g.getString("content");
		content = content.replace("<", "&amp;lt;").replace(">", "&amp;gt;").replace("\"", "&amp;quot;");
		return Json.rest(Json.of("commodityId", g.getString("commodityId"), "commodityName", g.getString("commodityName"),
				"content", content, "collectId", CollectApi.collectIdOf(user(r), "commodityId", g.getString("commodityId")), "currentPrice",
				g.getString("currentPrice"), "price", g.getString("price"), "discount", discount(g), "beginDate",
				String.valueOf(begin(sp, now)), "endDate", String.valueOf(end(sp, now)), "sysTime", String.valueOf(now),
				"currentNumber", stock(g), "comoditySizeDtoList", sizes, "comodityPicDtoList", pics,
				"commodityParameterDto", Json.of("producingArea", p.getString("producingArea"), "barCode",
						p.getString("barCode"), "packingMode", p.getString("packingMode"), "expirationDate",
						p.getString("expirationDate"))));
	}

	/** result "0" added; "1" not that much in stock; "2" the sale is not running. */
	static String addToCart(Request r) {
		String user = user(r);
		if (user.isEmpty())
			return notLoggedIn();
		String cid = r.param("commodityId", "");
		JSONObject size = size(cid, r.param("commoditySizeId", ""));
		int num = r.intParam("num", 0);
		if (size == null || num < 1)
			return Json.error("1", "参数错误");
		JSONObject sp = SPECIALS.get(GOODS.get(cid).getString("specialId"));
		long now = System.currentTimeMillis();
		if (begin(sp, now) > now || end(sp, now) <= now)
			return Json.ok(Json.of("result", "2"));
		List<Line> cart = CARTS.computeIfAbsent(user, k -> new ArrayList<>());
		Line line = null;
		for (Line l : cart)
			if (l.commodityId.equals(cid) && l.sizeId.equals(size.getString("sizeId")))
				line = l;
		int want = (line == null ? 0 : line.number) + num;
		if (want > size.getIntValue("stock"))
			return Json.ok(Json.of("result", "1"));
		if (line == null) {
			line = new Line();
			line.id = "sc" + nextId++;
			line.specialId = sp.getString("specialId");
			line.commodityId = cid;
			line.sizeId = size.getString("sizeId");
			cart.add(line);
		}
		line.number = want;
		return Json.ok(Json.of("result", "0"));
	}

	/** operation 0 takes one out (not below one), 1 adds one (up to the stock), 2 deletes the line. */
	static String modifyCart(Request r) {
		String user = user(r);
		if (user.isEmpty())
			return notLoggedIn();
		List<Line> cart = CARTS.getOrDefault(user, new ArrayList<>());
		Line line = null;
		for (Line l : cart)
			if (l.id.equals(r.param("shoppingCartSubId")))
				line = l;
		if (line == null)
			return Json.error("1", "购物车中没有该商品");
		String op = r.param("operation", "");
		if (op.equals("0") && line.number > 1)
			line.number--;
		else if (op.equals("1")) {
			if (line.number + 1 > size(line.commodityId, line.sizeId).getIntValue("stock"))
				return Json.ok(Json.of("result", "1"));
			line.number++;
		} else if (op.equals("2"))
			cart.remove(line);
		return Json.ok(Json.of("result", "0"));
	}

	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * The user's cart grouped by sale: each group's subtotal and its "满onsaleIndex减onsale" discount (once
	 * for every full onsaleIndex, no cap); sumPrice, reduceTotal and orderPrice = sumPrice - reduceTotal.
	 */
	public static JSONObject cart(String user) {
		Map<String, JSONArray> groups = new LinkedHashMap<>();
		Map<String, BigDecimal> subs = new HashMap<>();
		for (Line l : CARTS.getOrDefault(user, Collections.emptyList())) {
			JSONObject g = GOODS.get(l.commodityId);
			BigDecimal price = new BigDecimal(g.getString("currentPrice"));
			subs.merge(l.specialId, price.multiply(BigDecimal.valueOf(l.number)), BigDecimal::add);
			groups.computeIfAbsent(l.specialId, k -> new JSONArray())
					.add(Json.of("shoppingCartSubId", l.id, "commodityId", l.commodityId, "commodityName",
							g.getString("commodityName"), "sizeName", size(l.commodityId, l.sizeId).getString("sizeName"),
							"number", String.valueOf(l.number), "price", g.getString("price"), "currentPrice",
							g.getString("currentPrice"), "picPath", IMG + "goods/" + l.commodityId + ".png"));
		}
		long now = System.currentTimeMillis();
		BigDecimal sum = BigDecimal.ZERO, reduce = BigDecimal.ZERO;
		JSONArray exts = new JSONArray();
		for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
			JSONObject sp = SPECIALS.get(e.getKey());
			BigDecimal sub = subs.get(e.getKey()), off = BigDecimal.ZERO;
			String index = sp.getString("onsaleIndex");
			if (!index.isEmpty())
				off = sub.divide(new BigDecimal(index), 0, RoundingMode.DOWN).multiply(new BigDecimal(sp.getString("onsale")));
			sum = sum.add(sub);
			reduce = reduce.add(off);
			exts.add(Json.of("specialId", e.getKey(), "specialName", sp.getString("specialName"), "specialSubTotal",
					money(sub), "onsale", sp.getString("onsale"), "onsaleIndex", index, "onsalePrice", money(off),
					"specialEndDate", String.valueOf(end(sp, now)), "cartSubs", e.getValue()));
		}
		return Json.of("cartSubExts", exts, "sumPrice", money(sum), "reduceTotal", money(reduce), "orderPrice",
				money(sum.subtract(reduce)));
	}

}
