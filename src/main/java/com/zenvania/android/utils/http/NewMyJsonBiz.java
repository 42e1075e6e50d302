/*
 * Mirrors MyJsonBiz for types bounded by NewServerJson. A failed or null parse gives a default
 * instance or an empty ArrayList.
 */
package com.zenvania.android.utils.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.zenvania.android.entity.NewServerJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 
	 * @功能描述 : 新接口JSON解析     
	 */
public class NewMyJsonBiz {

	/**
	 * 
		 * @功能描述 : JSONObejct本地单个json实体解析     
		 */
	public static <T extends NewServerJson> T strToBean(String dataStr, Class<T> clazz) {
		T bean = null;
		try {
			// 解析
			bean = JSON.parseObject(dataStr, clazz);
		} catch (JSONException e) {
			// 解析失败时返回默认实例
		}
		// The fallback instance needs an accessible no-arg constructor. If reflection fails, the
		// stack trace is printed and null is returned.
		if (bean == null) {
			try {
				bean = clazz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * 
		 * @功能描述 : JsonArray本地json多个实体解析     
		 */
	public static <T extends NewServerJson> ArrayList<T> strToList(String jsonStr, Class<T> clazz) {
		ArrayList<T> resultList = new ArrayList<T>();

		try {
			List<T> list = JSON.parseArray(jsonStr, clazz);
			// The result is copied into an ArrayList to match the return type, and a null parse
			// gives an empty list.
			resultList = list != null ? new ArrayList<T>(list) : new ArrayList<T>();
		} catch (JSONException e) {
			// 解析失败时返回空列表
			return resultList;
		}

		return resultList;
	}
}
