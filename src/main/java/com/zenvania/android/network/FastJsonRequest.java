/*
 * Volley hands the raw bytes to parseNetworkResponse on a worker thread, where they are decoded,
 * logged and parsed by fastjson. The typed result then goes through deliverResponse to the
 * listener on Volley's delivery thread. Any parse failure becomes a ParseError routed to the error
 * listener.
 */
package com.zenvania.android.network;

import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvania.android.ui.util.L;

/**
 * Volley 请求:表单参数提交,返回的 JSON 用 fastjson 解析成 clazz;cacheTime 不为 0 时按该时长缓存
 */
public class FastJsonRequest<T> extends Request<T> {
	private final Class<T> clazz;
	private final Map<String, String> headers;
	private final Map<String, String> params;
	private final Response.Listener<T> listener;
	private final long cacheTime;

	public FastJsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
			Map<String, String> params, Response.Listener<T> listener, Response.ErrorListener errorListener,
			long cacheTime) {
		super(method, url, errorListener);
		this.clazz = clazz;
		this.headers = headers;
		this.params = params;
		this.listener = listener;
		this.cacheTime = cacheTime;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A null headers map falls back to Volley's default, which is empty.
		return headers != null ? headers : super.getHeaders();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley form-encodes these into the body for POST and PUT. A null or empty map sends no
		// body.
		return params;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The bytes are always decoded as UTF-8, whatever charset the response headers
			// declare.
			String json = new String(response.data, "UTF-8");
			L.d("HTTP_JSON_STRING", json);
			// cacheTime is passed through to build the cache entry stored with this response.
			return Response.success(JSON.parseObject(json, clazz),
					CustomHttpHeaderParser.parseCacheHeaders(response, cacheTime));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}
}
