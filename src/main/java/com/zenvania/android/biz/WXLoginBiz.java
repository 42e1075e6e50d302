/*
 * Starts a platform authorization through mController.a. When that completes, it calls
 * mController.a again with a data listener that copies two values into a WXEntity. The openid and
 * name arguments are map keys to look up, not values. The entity is returned right after the first
 * call. Its fields are set only inside the data listener's onComplete, which then sends message 34
 * to the handler. Errors and cancelling only show a toast and send no message.
 */
package com.zenvania.android.biz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.zenvania.android.entity.WXEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class WXLoginBiz {
	public static WXEntity doWXOauth(final UMSocialService mController,
			final Context context, final SHARE_MEDIA mode, final String openid,
			final String name, final Handler handler) {
		final WXEntity wxEntity = new WXEntity();
		mController.a(context, mode,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {

					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
						Toast.makeText(context, "授权错误", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						mController.a(context, mode,
								new SocializeListeners.UMDataListener() {
									@Override
									public void onStart() {
										Toast.makeText(context, "获取平台数据开始...",
												Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onComplete(int status,
											Map<String, Object> info) {
										// Any other status, or a null map, only logs the status,
										// and the handler gets nothing.
										if (status == 200 && info != null) {
											for (String key : info.keySet()) {
												if (key.equals(openid)) {
													// A null value under a matching key would throw at
													// toString.
													wxEntity.setWxOpenid(info.get(key)
															.toString());
												}
												if (key.equals(name)) {
													wxEntity.setWxName(info.get(key)
															.toString());
												}
											}
											// Sent even when neither key was found; the entity
											// fields then stay unset.
											handler.sendEmptyMessage(34);
										} else {
											Log.e("WX_TestData", "发生错误："
													+ status);
										}
									}
								});
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT)
								.show();
					}
				});
		return wxEntity;
	}
}
