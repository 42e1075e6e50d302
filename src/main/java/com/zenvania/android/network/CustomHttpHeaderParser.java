package com.zenvania.android.network;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

public class CustomHttpHeaderParser extends HttpHeaderParser {


	/**
	 * Extracts a {@link Cache.Entry} from a {@link NetworkResponse}. A non-zero
	 * cacheTime replaces the response's cache headers and keeps the data for
	 * that many milliseconds.
	 * 
	 * @param response
	 *            The network response to parse headers from
	 * @param cacheTime
	 *            Time to keep the response in milliseconds, or 0 to use the
	 *            response headers
	 * @return a cache entry for the given response
	 */
	public static Cache.Entry parseCacheHeaders(NetworkResponse response,
			long cacheTime) {
		long now = System.currentTimeMillis();

		boolean isCacheTime = false;
		if (cacheTime == 0) {
			isCacheTime = false;
		} else {
			isCacheTime = true;
		}

		Cache.Entry entry = null;
		if (isCacheTime) {
			entry = new Cache.Entry();
			long softExpire1 = now + cacheTime;
			entry.softTtl = softExpire1;
			entry.ttl = entry.softTtl;
			entry.data = response.data;
		} else {
			entry = parseCacheHeaders(response);
		}
		return entry;
	}

}
