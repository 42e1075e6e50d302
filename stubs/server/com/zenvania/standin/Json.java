/* The two answer envelopes that the app parses (test code; see notes on the stand-in server). */
package com.zenvania.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class Json {
	private Json() {
	}

	/** Old API: compact, in the order datas, errcode, errmsg (the client cuts datas out as text). */
	public static String ok(Object datas) {
		return "{\"datas\":" + JSON.toJSONString(datas) + ",\"errcode\":\"0\",\"errmsg\":\"\"}";
	}

	/** Old API error: errcode "1" (failed), "2" (not logged in) or another code, with the message. */
	public static String error(String errcode, String errmsg) {
		return "{\"datas\":null,\"errcode\":" + JSON.toJSONString(errcode) + ",\"errmsg\":" + JSON.toJSONString(errmsg)
				+ "}";
	}

	/** REST API: the data fields at the top level, beside a successful result. */
	public static String rest(JSONObject data) {
		JSONObject o = new JSONObject(true);
		o.put("result", result(true, "", ""));
		if (data != null)
			o.putAll(data);
		return o.toJSONString();
	}

	/** REST API failure with its error code and message. */
	public static String restError(String errorcode, String errormsg) {
		JSONObject o = new JSONObject(true);
		o.put("result", result(false, errorcode, errormsg));
		return o.toJSONString();
	}

	private static JSONObject result(boolean success, String code, String msg) {
		JSONObject r = new JSONObject(true);
		r.put("success", success);
		r.put("errorcode", code);
		r.put("errormsg", msg);
		return r;
	}

	/** A JSONObject from alternating keys and values, in that order. */
	public static JSONObject of(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}
}
