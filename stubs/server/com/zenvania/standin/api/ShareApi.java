/*
 * Stand-in for the shop's recommend-a-friend API (test code): the user's invitation link, offered only
 * to a user who has ordered, and the friends the user has invited.
 */
package com.zenvania.standin.api;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import com.zenvania.standin.Json;
import com.zenvania.standin.StandInServer;

public final class ShareApi {
	private ShareApi() {
	}

	/** Invited friends: inviter (a user name), name, email, phone, isShopped ("1" has ordered). */
	public static final List<JSONObject> INVITEES = new ArrayList<>();

	public static void register(StandInServer s) {
		JSONObject seed = StandInServer.seed("invitations");
		synchronized (INVITEES) {
			INVITEES.clear();
			for (Object o : seed.getJSONArray("invitees"))
				INVITEES.add((JSONObject) o);
		}

		s.on("invitationApi/go2invitation.do", r -> {
			JSONObject u = Users.byToken(r.param("openId"));
			if (u == null)
				return Json.error("2", "请先登录");
			String user = u.getString("userName");
			return Json.ok(Json.of("hasOrder", hasOrder(user) ? "1" : "0", "link",
					seed.getString("link") + Integer.toHexString(user.hashCode()) + "/from/"));
		});
		s.on("invitationApi/showInviteeList.do", r -> {
			String user = Users.nameOf(r.param("openId"));
			List<JSONObject> list = new ArrayList<>();
			synchronized (INVITEES) {
				for (JSONObject i : INVITEES)
					if (i.getString("inviter").equals(user) && list.size() < r.intParam("pageSize", 25))
						list.add(i);
			}
			return Json.ok(Json.of("idList", list));
		});
	}

	/** Whether the user has an order that is not cancelled (state "9"), from the checkout area's orders. */
	private static boolean hasOrder(String user) {
		synchronized (OrderApi.ORDERS) {
			for (JSONObject o : OrderApi.ORDERS)
				if (user.equals(o.getString("user")) && !"9".equals(o.getString("state")))
					return true;
		}
		return false;
	}
}
