/* A request to the stand-in server (test code): query, form and multipart fields, and the caller. */
package com.zenvania.standin;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class Request {
	public final String method;
	public final URI uri;
	public final String path;
	public final byte[] body;
	/** Query and form fields (url-encoded or multipart text parts). */
	public final Map<String, String> params = new LinkedHashMap<>();
	/** Multipart file parts by field name. */
	public final Map<String, byte[]> files = new LinkedHashMap<>();

	Request(String method, URI uri, String contentType, byte[] body) {
		this.method = method;
		this.uri = uri;
		this.path = uri.getRawPath() == null ? "" : uri.getRawPath();
		this.body = body;
		parseForm(uri.getRawQuery());
		if (contentType.startsWith("multipart/form-data"))
			parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
		else if (!contentType.contains("json") && body.length > 0)
			parseForm(new String(body, StandardCharsets.UTF_8));
	}

	public String param(String name) {
		return params.get(name);
	}

	public String param(String name, String fallback) {
		String v = params.get(name);
		return v == null || v.isEmpty() ? fallback : v;
	}

	public int intParam(String name, int fallback) {
		try {
			return Integer.parseInt(params.get(name));
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/** A path segment counted from the end: seg(0) is the last one. */
	public String seg(int fromEnd) {
		String[] s = path.split("/");
		return URLDecoder.decode(s[s.length - 1 - fromEnd], StandardCharsets.UTF_8);
	}

	/** The body as text (for JSON bodies). */
	public String text() {
		return new String(body, StandardCharsets.UTF_8);
	}

	private void parseForm(String s) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
			String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
			params.put(k, v);
		}
	}

	private void parseMultipart(String boundary) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary)) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0)
				continue;
			String head = part.substring(0, split);
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n"))
				content = content.substring(0, content.length() - 2);
			String name = attr(head, "name");
			if (name == null)
				continue;
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (attr(head, "filename") != null)
				files.put(name, bytes);
			else
				params.put(name, new String(bytes, StandardCharsets.UTF_8));
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf(key + "=\"");
		return i < 0 ? null : head.substring(i + key.length() + 2, head.indexOf('"', i + key.length() + 2));
	}
}
