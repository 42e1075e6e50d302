/*
 * Cuts values out of raw JSON response text by searching for fixed key text instead of parsing it.
 * Each added offset is the length of the text searched for.
 */
package com.zenvania.android.biz;

public class ServerJsonBiz {
	/**
	 * 切成Json字符串“{}”“[]”格式
	 * 
	 * @param json
	 * @return
	 */
	public static String subToGson(String json) {
		// 7 is the length of datas":, so {"datas":{"a":1},"errcode":"0"} yields {"a":1}.
		json = json.substring(json.indexOf("datas\":")+7, json.lastIndexOf(",\"errcode"));
		return json;
	}
	/**
	 * 切成错误码
	 * @param json
	 * @return
	 */
	public static String subToErrcode(String json) {
		// 10 skips errcode":", so "errcode":"0","errmsg" yields 0.
		json = json.substring(json.indexOf("errcode\":\"")+10,json.lastIndexOf("\",\"errmsg"));
		return json;
	}
	
	/**
	 * 判断是否登陆状态的isLogin
	 * @param json
	 * @return
	 */
	public static String subToIsLogin(String json){
		json = json.substring(json.indexOf("isLogin\":\"")+10, json.lastIndexOf("\"},\"errcode"));
		return json;
	}
	/**
	 * 判断是否注册
	 * @param json
	 * @return
	 */
	public static String subToRge(String json){
		// 13 is the length of isRegister":".
		json = json.substring(json.indexOf("isRegister\":\"")+13, json.lastIndexOf("\"},\"errcode"));
		return json;
	}
}
