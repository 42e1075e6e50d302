/*
 * Volley request that sends a JSON body string and parses the UTF-8 response into an instance of
 * the given class with fastjson, logging both the request and the response text.
 */
package com.zenvania.android.network;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.zenvania.android.ui.util.L;

import java.io.UnsupportedEncodingException;

public class JsonStringRequest<T> extends JsonRequest<T> {

	private Class<T> clazz;

	private String requestBody;

	public JsonStringRequest(int method, String url, String requestBody,
			Class<T> clz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, requestBody, listener, errorListener);
		this.clazz = clz;
		// Kept so the request body can be logged next to the response it produced.
		this.requestBody = requestBody;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String str = new String(response.data, "UTF-8");
			L.d("HTTP_REQUEST_JSON", requestBody);
			L.d("HTTP_JSON_STRING", str);
			// The cache entry comes from the response headers, so no custom cache time applies to
			// this request.
			return Response.success(JSON.parseObject(str, clazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
	}

}
