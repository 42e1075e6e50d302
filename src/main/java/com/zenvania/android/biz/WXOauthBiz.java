/*
 * Runs Umeng social OAuth for a chosen platform, then fetches the platform profile and copies
 * three fields into a WXEntity, showing a toast at each stage. doWXOauth returns that entity at
 * once; it is filled in only inside the nested data listener, after which message 13 goes to the
 * handler. logoutWX deletes the stored authorization and clears the saved user name.
 */
package com.zenvania.android.biz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zenvania.android.entity.WXEntity;
import com.zenvania.android.views.CustomToast;
import com.objsp.framework.utils.PreferencesUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;
import java.util.Set;

/**
 * 微信实现登录
 *
 */
public class WXOauthBiz {
	/**
	 * 微信授权
	 */
	public static WXEntity doWXOauth(final UMSocialService uLogin,final Context context,
																		 final SHARE_MEDIA mode,final String unionid,
																		 final String openid,final String name,
	final Handler handler){
		// Created up front and captured by the listeners, so the caller holds the same object the
		// profile callback later writes into.
		final WXEntity wx = new WXEntity();
		uLogin.doOauthVerify(context, mode,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
						CustomToast.show(context, "开始授权，请稍等……", 3 * 1000);
					}

					@Override
					public void onError(SocializeException e, SHARE_MEDIA platform) {
						CustomToast.show(context,"授权错误", 3 * 1000);
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						CustomToast.show(context, "授权完成", 1 * 1000);
						// 获取相关授权信息
						uLogin.getPlatformInfo(context, mode, new SocializeListeners.UMDataListener() {
							@Override
							public void onStart() {
								CustomToast.show(context, "获取平台数据开始...",
										300 * 10);
							}

							@Override
							public void onComplete(int status,Map<String, Object> info) {
								// On any other status or a null map nothing is set and no message
								// is sent, so the handler never hears back.
								if (status == 200 && info != null) {
									Set<String> keys = info.keySet();
									// openid, name and unionid are key names to look for, not
									// values; each matching key's value is stored through
									// toString.
									for (String key : keys) {
										if (key.equals(openid)) {
											wx.setWxOpenid(info.get(key).toString());
										}
										if (key.equals(name)) {
											wx.setWxName(info.get(key).toString());
										}
										if (key.equals(unionid)) {
											wx.setWxUnionid(info.get(key).toString());
										}
									}
									// Sent only after the loop, so the entity holds every matched
									// field by the time the handler sees message 13.
									handler.sendEmptyMessage(13);
								}
							}
						});
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						CustomToast.show(context, "授权取消", 3 * 1000);
					}
				}
		);
		return wx;
	}
	
	public static boolean logoutWX(final UMSocialService uLogin,final Context context){
		// The completion listener clears the stored user name to an empty string without checking
		// the status.
		uLogin.deleteOauth(context, SHARE_MEDIA.SINA, new SocializeListeners.SocializeClientListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onComplete(int status, SocializeEntity entity) {
				// 清除用户名
				PreferencesUtils.putString(context, "userName", "");
			}
		});
		// Always returns false; the outcome of the deletion is not reported back.
		return false;
	}
}
