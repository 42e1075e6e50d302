/*
 * Stand-in for the shop's checkout, delivery-address, payment-sign and order APIs (test code): each user's
 * addresses, the coupon applied to the cart, orders made from the cart and their states, express tracking.
 * Seeded from stubs/server/data/orders.json; the cart is GoodsApi's, coupons are CouponApi's. Order states: "0" 待付款, "1" 待发货,
 * "3" 已发货, "5" 交易成功, "9" 已取消.
 */
package com.zenvania.standin.api;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvania.standin.Json;
import com.zenvania.standin.Request;
import com.zenvania.standin.StandInServer;

public final class OrderApi {
	private OrderApi() {
	}

	static final Map<String, String> STATES = Map.of("0", "待付款", "1", "待发货", "3", "已发货", "5", "交易成功", "9", "已取消");
	/** Below this the order pays freight. */
	static final BigDecimal FREE_FREIGHT = new BigDecimal("99"), FREIGHT = new BigDecimal("10.00");

	static JSONObject seed, regions, express;
	static final Map<String, List<JSONObject>> addresses = new HashMap<>();
	/** The coupon (couponId) applied to each user's cart. */
	static final Map<String, String> cartCoupon = new HashMap<>();
	public static final List<JSONObject> ORDERS = new ArrayList<>();
	static int seq;

	public static void register(StandInServer s) {
		seed = StandInServer.seed("orders");
		regions = seed.getJSONObject("regions");
		express = seed.getJSONObject("express");
		addresses.clear();
		cartCoupon.clear();
		ORDERS.clear();
		seq = 0;
		for (String u : seed.getJSONObject("addresses").keySet())
			addresses.put(u, list(seed.getJSONObject("addresses").getJSONArray(u)));
		ORDERS.addAll(list(seed.getJSONArray("orders")));

		// ---- addresses (the first is the default) ----
		s.on("deliveryApi/list.do", r -> withUser(r, u -> Json.ok(Json.of("deliveryPlaceList", views(addrs(u))))));
		s.on("deliveryApi/save.do", r -> withUser(r, u -> {
			for (String k : new String[] { "linkman", "phone", "address", "provinceId", "cityId", "cityAreaId" })
				if (r.param(k, "").isEmpty() || (k.endsWith("Id") && !regions.containsKey(r.param(k))))
					return Json.error("1", "收货地址不完整");
			String id = r.param("deliveryPlaceId", "");
			JSONObject a = id.isEmpty() ? null : find(addrs(u), "deliveryPlaceId", id);
			if (a == null) {
				if (!id.isEmpty())
					return Json.error("1", "收货地址不存在");
				a = Json.of("deliveryPlaceId", "d" + (++seq) + "-" + u.hashCode());
				addrs(u).add(a);
			}
			for (String k : new String[] { "linkman", "phone", "provinceId", "cityId", "cityAreaId" })
				a.put(k, r.param(k));
			a.put("deliveryPlaceName", r.param("address"));
			return Json.ok(view(a));
		}));
		s.on("deliveryApi/delAddress.do", r -> withUser(r, u -> {
			JSONObject a = find(addrs(u), "deliveryPlaceId", r.param("deliveryPlaceId"));
			if (a == null)
				return Json.error("1", "收货地址不存在");
			addrs(u).remove(a);
			return Json.ok(Json.of("result", "1"));
		}));
		s.on("deliveryApi/defaultAddress.do", r -> withUser(r, u -> {
			JSONObject a = find(addrs(u), "deliveryPlaceId", r.param("deliveryPlaceId"));
			if (a == null)
				return Json.error("1", "收货地址不存在");
			addrs(u).remove(a);
			addrs(u).add(0, a);
			return Json.ok(Json.of("result", "1"));
		}));

		// ---- checkout ----
		s.on("cartApi/toPayPageNew.do", r -> withUser(r, u -> Json.ok(payPage(u))));
		s.on("couponApi/list4cart.do", r -> withUser(r, u -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject c : CouponApi.of(u, "unused"))
				out.add(Json.of("couponId", c.getString("couponId"), "onsale", c.getString("onsale"), "onsaleIndex",
						c.getString("onsaleIndex")));
			return Json.ok(Json.of("mycouponList", out));
		}));
		s.on("cartApi/useOrCancelCoupon.do", r -> withUser(r, u -> {
			if ("0".equals(r.param("operate"))) {
				cartCoupon.remove(u);
				return Json.ok(Json.of("result", "1"));
			}
			JSONObject c = coupon(u, r.param("couponId"));
			if (c == null || !CouponApi.of(u, "unused").contains(c))
				return Json.error("1", "优惠券不可用");
			if (sum(cart(u)).compareTo(new BigDecimal(c.getString("onsaleIndex"))) < 0)
				return Json.error("1", "未满" + c.getString("onsaleIndex") + "元，不能使用该优惠券");
			cartCoupon.put(u, c.getString("couponId"));
			return Json.ok(Json.of("result", "1"));
		}));
		s.on("orderFormApi/orderFormSubmit.do", r -> withUser(r, u -> {
			List<JSONObject> cart = cart(u);
			JSONObject a = find(addrs(u), "deliveryPlaceId", r.param("deliveryPlaceId"));
			if (cart.isEmpty())
				return Json.error("1", "购物车是空的");
			if (a == null)
				return Json.error("1", "请选择收货地址");
			JSONObject page = payPage(u);
			JSONObject o = Json.of("orderFormId", "of-" + (++seq) + "-" + System.nanoTime() % 100000, "useId",
					new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + seq, "user", u, "state", "0");
			o.put("orderDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			o.put("freight", page.getString("freight"));
			o.put("couponPrice", page.getString("reduceTotal"));
			o.put("couponId", cartCoupon.remove(u));
			o.put("receiveName", a.getString("linkman"));
			o.put("receiveTel", a.getString("phone"));
			JSONObject v = view(a);
			o.put("receiveAddress", v.getString("provinceName") + " " + v.getString("cityName") + " "
					+ v.getString("cityAreaName") + " " + v.getString("deliveryPlaceName"));
			o.put("expressNo", "");
			o.put("expressComp", "");
			o.put("items", new ArrayList<>(cart));
			if (o.getString("couponId") != null)
				coupon(u, o.getString("couponId")).put("useState", "0");
			GoodsApi.CARTS.remove(u);
			ORDERS.add(o);
			return Json.ok(Json.of("orderFormId", o.getString("orderFormId"), "useId", o.getString("useId")));
		}));

		// ---- payment: signs the order for the SDK (the SDK stand-ins never pay) ----
		s.on("pay.do", r -> {
			JSONObject o = find(ORDERS, "useId", r.param("useId"));
			if (o == null || !"0".equals(o.getString("state")))
				return Json.error("1", "订单不存在或已付款");
			String total = payPrice(o).toPlainString();
			// When payWay is "6" the answer carries WeChat Pay's app fields, but appid and
			// partnerid are fixed here and sign is plain text. WeChat Pay accepts a pay request
			// only when sign is computed over the other fields with the merchant key, so a real
			// WeChat SDK would refuse this request.
			if ("6".equals(r.param("payWay")))
				return Json.ok(Json.of("appid", "wx-app-id", "partnerid", "1900000001", "prepayid", "wx" + o.getString("useId"),
						"noncestr", Long.toHexString(o.getString("useId").hashCode()), "timestamp",
						String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay", "sign", "stand-in"));
			// The Alipay orderInfo built here holds only out_trade_no, total_fee, subject and a
			// plain-text sign. Alipay's mobile pay string also needs fields such as partner,
			// seller_id, notify_url and sign_type, and a real RSA signature over them.
			return Json.ok(Json.of("orderInfo", "out_trade_no=\"" + o.getString("useId") + "\"&total_fee=\"" + total
					+ "\"&subject=\"" + o.getJSONArray("items").getJSONObject(0).getString("commodityName") + "\"&sign=\"stand-in\""));
		});

		// ---- orders ----
		s.on("orderFormApi/orderList.do", r -> withUser(r, u -> {
			String chosen = r.param("stateChosed", "");
			List<JSONObject> out = new ArrayList<>();
			for (int i = ORDERS.size() - 1; i >= 0; i--) {
				JSONObject o = ORDERS.get(i);
				String st = o.getString("state");
				if (!u.equals(o.getString("user")) || !(chosen.isEmpty() || chosen.equals(st)
						|| ("3".equals(chosen) && "1".equals(st))))
					continue;
				JSONObject first = o.getJSONArray("items").getJSONObject(0);
				JSONObject v = Json.of("orderFormId", o.get("orderFormId"), "useId", o.get("useId"), "stateDesc",
						STATES.get(st), "orderDate", o.get("orderDate"), "payPrice", payPrice(o).toPlainString());
				for (String k : new String[] { "commodityName", "currentPrice", "price", "number", "sizeName", "picPath" })
					v.put(k, first.getString(k));
				out.add(v);
			}
			return Json.ok(Json.of("ofdList", out));
		}));
		s.on("orderFormApi/orderDetail.do", r -> {
			JSONObject o = find(ORDERS, "orderFormId", r.param("orderFormId"));
			if (o == null)
				return Json.error("1", "订单不存在");
			JSONObject d = Json.of("useId", o.get("useId"), "stateDesc", STATES.get(o.getString("state")), "payPrice",
					payPrice(o).toPlainString(), "sumPrice", sum(items(o)).toPlainString(), "couponPrice", o.get("couponPrice"),
					"freight", o.get("freight"), "orderDate", o.get("orderDate"));
			for (String k : new String[] { "expressNo", "expressComp", "receiveName", "receiveTel", "receiveAddress" })
				d.put(k, o.getString(k));
			Map<String, JSONObject> groups = new LinkedHashMap<>();
			for (JSONObject it : items(o)) {
				JSONObject g = groups.computeIfAbsent(it.getString("specialName"), n -> Json.of("specialName", n, "onsale", "",
						"onsaleIndex", "", "specialSubTotal", "", "orderSubs", new JSONArray()));
				g.getJSONArray("orderSubs").add(it);
			}
			d.put("ofssListNew", new ArrayList<>(groups.values()));
			return Json.ok(d);
		});
		s.on("orderFormApi/cancelOrder.do", r -> changeState(r, "0", "9"));
		s.on("orderFormApi/confirmReceipt.do", r -> changeState(r, "3", "5"));
		s.on("sale/express", r -> {
			JSONArray steps = express.getJSONArray(r.param("no", ""));
			if (steps == null || steps.isEmpty())
				return Json.rest(Json.of("nowExpress", Json.of("process", "暂无物流信息", "date", "", "time", ""), "detail",
						new JSONArray()));
			return Json.rest(Json.of("nowExpress", steps.get(0), "detail", steps));
		});
	}

	interface UserWork {
		String run(String user) throws Exception;
	}

	static String withUser(Request r, UserWork w) throws Exception {
		String u = Users.nameOf(r.param("openId"));
		return Users.byName(u) == null ? Json.error("2", "请先登录") : w.run(u);
	}

	static String changeState(Request r, String from, String to) {
		JSONObject o = find(ORDERS, "orderFormId", r.param("orderFormId"));
		if (o == null || !from.equals(o.getString("state")))
			return Json.error("1", "订单状态已改变");
		o.put("state", to);
		if ("9".equals(to) && o.getString("couponId") != null)
			coupon(o.getString("user"), o.getString("couponId")).put("useState", "1");
		return Json.ok(Json.of("result", "1"));
	}

	/** Totals of the user's cart: goods, freight, the sales' discounts and the applied coupon, the default address. */
	static JSONObject payPage(String u) {
		List<JSONObject> cart = cart(u);
		BigDecimal sum = sum(cart);
		BigDecimal freight = cart.isEmpty() || sum.compareTo(FREE_FREIGHT) >= 0 ? BigDecimal.ZERO : FREIGHT;
		JSONObject c = cartCoupon.containsKey(u) ? coupon(u, cartCoupon.get(u)) : null;
		// the sales' own discounts (as the cart shows them), then the coupon
		JSONObject sales = GoodsApi.cart(u);
		BigDecimal off = new BigDecimal(sales.getString("reduceTotal"))
				.add(c == null ? BigDecimal.ZERO : new BigDecimal(c.getString("onsale")));
		List<JSONObject> groups = list(sales.getJSONArray("cartSubExts"));
		List<JSONObject> a = addrs(u);
		JSONObject p = Json.of("deliveryPlace", a.isEmpty() ? new JSONObject() : view(a.get(0)), "csedList",
				groups, "sumPrice", money(sum), "freight", money(freight), "reduceTotal", money(off),
				"orderPrice", money(sum.add(freight).subtract(off).max(BigDecimal.ZERO)), "sumInCart",
				String.valueOf(cart.size()));
		if (c != null)
			p.put("couponDto", Json.of("id", c.getString("couponId"), "onsale", c.getString("onsale"), "onsaleIndex",
					c.getString("onsaleIndex")));
		return p;
	}

	/** The user's cart lines (currentPrice, number, specialName, ...): GoodsApi's cart, one list. */
	static List<JSONObject> cart(String u) {
		List<JSONObject> out = new ArrayList<>();
		for (Object g : GoodsApi.cart(u).getJSONArray("cartSubExts"))
			for (Object l : ((JSONObject) g).getJSONArray("cartSubs")) {
				((JSONObject) l).put("specialName", ((JSONObject) g).getString("specialName"));
				out.add((JSONObject) l);
			}
		return out;
	}

	static JSONObject coupon(String u, String couponId) {
		for (JSONObject c : CouponApi.COUPONS)
			if (u.equals(c.getString("owner")) && (c.getString("couponId").equals(couponId) || c.getString("id").equals(couponId)))
				return c;
		return null;
	}

	static BigDecimal payPrice(JSONObject o) {
		return sum(items(o)).add(new BigDecimal(o.getString("freight"))).subtract(new BigDecimal(o.getString("couponPrice")))
				.setScale(2);
	}

	static List<JSONObject> items(JSONObject o) {
		return list(o.getJSONArray("items"));
	}

	static BigDecimal sum(List<JSONObject> lines) {
		BigDecimal s = BigDecimal.ZERO;
		for (JSONObject l : lines)
			s = s.add(new BigDecimal(l.getString("currentPrice")).multiply(new BigDecimal(l.getString("number"))));
		return s.setScale(2);
	}

	static String money(BigDecimal b) {
		return b.setScale(2).toPlainString();
	}

	static List<JSONObject> addrs(String u) {
		return addresses.computeIfAbsent(u, k -> new ArrayList<>());
	}

	/** An address as the app reads it, with the region names. */
	static JSONObject view(JSONObject a) {
		JSONObject v = new JSONObject(true);
		v.putAll(a);
		v.put("provinceName", regions.getString(a.getString("provinceId")));
		v.put("cityName", regions.getString(a.getString("cityId")));
		v.put("cityAreaName", regions.getString(a.getString("cityAreaId")));
		return v;
	}

	static List<JSONObject> views(List<JSONObject> as) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject a : as)
			out.add(view(a));
		return out;
	}

	static JSONObject find(List<JSONObject> l, String key, String value) {
		for (JSONObject o : l)
			if (value != null && value.equals(o.getString(key)))
				return o;
		return null;
	}

	static List<JSONObject> list(JSONArray a) {
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < a.size(); i++)
			out.add(a.getJSONObject(i));
		return out;
	}
}
