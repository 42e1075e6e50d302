/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.controller.UMSocialService). It is a stand-in: sharing and
 * third-party sign-in are not rebuilt.
 * Nobody is ever signed in: doOauthVerify answers through the listener's onError, getPlatformInfo
 * answers with status NOT_SIGNED_IN and no data. Sharing shows nothing and has no effect:
 * openShare does nothing, postShare reports completion with status NOT_SHARED. Callbacks come
 * on the main thread after the call returns.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

	/** getPlatformInfo 的状态：未登录（成功时为 200）。 */
	public static final int NOT_SIGNED_IN = 401;
	/** postShare 的状态：没有分享出去（成功时为 200）。 */
	public static final int NOT_SHARED = 40000;

	private final SocializeConfig config = new SocializeConfig();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(BaseShareContent content) {
	}

	public void openShare(Activity activity, boolean forceLogin) {
	}

	/** 旧版代码里 openShare 的名字。 */
	public void a(Activity activity, boolean forceLogin) {
		openShare(activity, forceLogin);
	}

	public void postShare(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.SnsPostListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onStart();
				listener.onComplete(platform, NOT_SHARED, null);
			}
		});
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onStart(platform);
				listener.onError(new SocializeException(platform + " sign-in is not available"), platform);
			}
		});
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onStart();
				listener.onComplete(NOT_SIGNED_IN, null);
			}
		});
	}

	/** 没有授权可删：总是成功（200）。 */
	public void deleteOauth(Context context, SHARE_MEDIA platform,
			final SocializeListeners.SocializeClientListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onStart();
				listener.onComplete(200, null);
			}
		});
	}
}
