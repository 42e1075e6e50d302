/*
 * Static helpers that each post the signed-in user's token as openId to a shop endpoint. The reply
 * goes to the given handler under a distinct code: 19 for the cart count, 448 and 449 for the two
 * order lists. The two order calls differ only in stateChosed and code, and both parse replies
 * into ProListEntity.
 */
package com.zenvania.android.biz;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.zenvania.android.entity.ProListEntity;
import com.objsp.framework.http.util.AsyncHttpClient;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.PreferencesUtils;

public class BaseIndexBiz {
	
	
	/**
	 * 获取购物车num
	 * */
	public static void getCartNum(Context context,Gson gson,Handler handler,AsyncHttpClient con){
		// With no saved userName, the empty default is still turned into a token and sent.
		String tokenStr=AndroidCheckUtils.toToken(context, PreferencesUtils.getString(context, "userName", ""));
		RequestParams params = new RequestParams();
		params.put("openId", tokenStr);
		new HttpUtils(context,gson,handler,19).postServerJsonResult(con, "https://www.shop.example/cartApi/cartNum.do", params);
	}
	/**
	 * 获取待付款的num
	 * */
	public static void getOrderPayNum(Context context,Gson gson,Handler handler,AsyncHttpClient con){
		String tokenStr=AndroidCheckUtils.toToken(context, PreferencesUtils.getString(context, "userName", ""));
		RequestParams params = new RequestParams();
		params.put("openId", tokenStr);
		// Asks only for the first page of up to 30 orders.
		params.put("pageSize", "30");
		params.put("pageNum", "1");
		params.put("stateChosed", "0");
		new HttpUtils(context,gson,handler,448).postServerJson(con, "https://www.shop.example/orderFormApi/orderList.do", params, ProListEntity.class);
	}
	
	/**
	 * 获取待收货的购物车
	 * */
	public static void getOrderAddrNum(Context context,Gson gson,Handler handler,AsyncHttpClient con){
		String tokenStr=AndroidCheckUtils.toToken(context, PreferencesUtils.getString(context, "userName", ""));
		RequestParams params = new RequestParams();
		params.put("openId", tokenStr);
		params.put("pageSize", "30");
		params.put("pageNum", "1");
		params.put("stateChosed", "3");
		new HttpUtils(context,gson,handler,449).postServerJson(con, "https://www.shop.example/orderFormApi/orderList.do", params, ProListEntity.class);
	}
}
