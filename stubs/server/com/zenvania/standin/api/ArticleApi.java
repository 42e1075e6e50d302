/*
 * Stand-in for the parenting articles API of the older version (test code): experts of a module, an
 * expert's articles, a module's articles, an article's detail (each read counts) and its sharing (counted).
 */
package com.zenvania.standin.api;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import com.zenvania.standin.Json;
import com.zenvania.standin.StandInServer;

public final class ArticleApi {
	private ArticleApi() {
	}

	private static final List<JSONObject> EXPERTS = new ArrayList<>();
	private static final List<JSONObject> ARTICLES = new ArrayList<>();

	public static void register(StandInServer s) {
		JSONObject seed = StandInServer.seed("articles");
		// The experts and articles are static lists refilled from the seed on each register. Read
		// and share counts therefore grow only in memory and go back to the seed values on every
		// reset.
		EXPERTS.clear();
		ARTICLES.clear();
		for (Object o : seed.getJSONArray("experts"))
			EXPERTS.add((JSONObject) o);
		for (Object o : seed.getJSONArray("articles"))
			ARTICLES.add((JSONObject) o);

		s.on("parentingApi/expertList.do", r -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject e : EXPERTS)
				if (e.getString("modularId").equals(r.param("modularId", "")))
					out.add(Json.of("id", e.getString("id"), "name", e.getString("name"), "desc", e.getString("desc"), "path",
							e.getString("path")));
			return Json.ok(Json.of("experts", out));
		});
		s.on("parentingApi/articleList4Expert.do", r -> {
			JSONObject e = find(EXPERTS, "id", r.param("modularCategoryId"));
			if (e == null)
				return Json.error("1", "专家不存在");
			JSONObject o = Json.of("categoryName", e.getString("name"), "desc", e.getString("desc"), "path", e.getString("path"));
			o.put("articles", page(r, "expertId", e.getString("id")));
			return Json.ok(o);
		});
		s.on("parentingApi/articleList.do", r -> Json.ok(Json.of("articles", page(r, "modularId", r.param("modularId", "")))));
		s.on("parentingApi/articleDetail.do", r -> {
			JSONObject a = find(ARTICLES, "articleId", r.param("articleId"));
			if (a == null)
				return Json.error("1", "文章不存在");
			synchronized (a) {
				a.put("readnum", String.valueOf(a.getIntValue("readnum") + 1));
			}
			return Json.ok(Json.of("path", a.getString("path"), "name", a.getString("articleName"), "createDate",
					a.getString("createDate"), "readnum", a.getString("readnum"), "content", a.getString("content")));
		});
		s.on("parentingApi/shallArticle.do", r -> {
			JSONObject a = find(ARTICLES, "articleId", r.param("articleId"));
			if (a == null)
				return Json.error("1", "文章不存在");
			synchronized (a) {
				a.put("shearnum", String.valueOf(a.getIntValue("shearnum") + 1));
			}
			return Json.ok(Json.of("shearnum", a.getString("shearnum")));
		});
	}

	private static JSONObject find(List<JSONObject> list, String key, String value) {
		for (JSONObject o : list)
			if (o.getString(key).equals(value))
				return o;
		return null;
	}

	/** The articles whose key has the value, newest first, one page (pageNum from 1, pageSize). */
	private static List<JSONObject> page(com.zenvania.standin.Request r, String key, String value) {
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject a : ARTICLES)
			if (a.getString(key).equals(value))
				all.add(0, Json.of("articleId", a.getString("articleId"), "articleName", a.getString("articleName"), "readnum",
						a.getString("readnum"), "shearnum", a.getString("shearnum"), "createDate", a.getString("createDate"),
						"path", a.getString("path")));
		int size = r.intParam("pageSize", 30), from = (r.intParam("pageNum", 1) - 1) * size;
		List<JSONObject> out = new ArrayList<>();
		for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++)
			out.add(all.get(i));
		return out;
	}
}
