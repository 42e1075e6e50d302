package com.zenvania.android.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.objsp.framework.utils.PreferencesUtils;

/**
 * 登录判断工具类
 *
 */
public class LoginBiz {
	/**
	 * @param context
	 * @param handler 	回调handler
	 * @param handNum	回调值
	 */
	public static void toLogin(Activity context,Handler handler,int handNum){
		DialogBiz.customDialog(context, false, "您还未登陆，马上登录", handler, handNum);
	}
	/**
	 * 获取是否登录状态
	 * @return true  已经登陆   false  未登录
	 */
	public static boolean getLogin(Context context){
		// A missing "isLogin" entry reads as false, so removing the key in clearUserState is
		// enough to count as logged out.
		boolean isLogin = PreferencesUtils.getBoolean(context, "isLogin", false);
		return isLogin;
	}
	
	/**
	 * 清除用户状态
	 * @param context
	 * @param isUsercenter 更新主页面还是 调到 logind界面
	 */
	public static void clearUserState(Context context,boolean isUsercenter){
		// 清除isLogin,userName
		PreferencesUtils.removeSomeThing(context, "isLogin");
		PreferencesUtils.removeSomeThing(context, "userName");
		// The login keys are removed either way; "usercenterPost" is only set when isUsercenter is
		// true.
		if(isUsercenter){
			PreferencesUtils.putBoolean(context, "usercenterPost", true);
		}
	}
}
