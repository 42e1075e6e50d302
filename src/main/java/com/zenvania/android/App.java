/*
 * Application that, after the base startup, builds the shared services the pregnancy screens reach
 * through the static app field: a Volley queue, device info, image display options, a social login
 * service and a location client. The instance fields are set in onCreate, so nothing may read them
 * before it finishes. A private preferences file holds string values; at each start the saved
 * openId is copied into deviceInfo and the saved user JSON restores the static user. Activities
 * are tracked through lifecycle callbacks so finishApp can close all open ones.
 */
package com.zenvania.android;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.zenvania.android.base.AppApplication;
import com.zenvania.android.ui.bean.UserInfo;
import com.zenvania.android.ui.entity.LoginResult;
import com.zenvania.android.ui.util.DeviceInfo;
import com.zenvania.android.ui.util.DeviceManager;

/**
 * 应用的 Application:商城版的启动(AppApplication)之外,再加上孕期版(ui/)用到的
 * 网络队列、设备信息、当前用户、本地存储、定位和图片显示选项
 */
public class App extends AppApplication {
	/**
	 * Set at the start of onCreate and null before it; other classes reach the shared instance
	 * through it.
	 */
	public static App app;
	/** 当前用户,不为 null */
	public static UserInfo user = new UserInfo();
	/**
	 * Image options shared by screens: plain caching, caching with the launcher icon as loading
	 * and failure placeholder, and circular display.
	 */
	public static DisplayImageOptions option;
	public static DisplayImageOptions optionDefault;
	public static DisplayImageOptions circleOption;
	public DisplayImageOptions doctorCircleOption;

	public RequestQueue rq;
	public DeviceInfo deviceInfo;
	public UMSocialService uLogin;
	public LocationClient mLocationClient;
	/** 定位到的城市 */
	public String cityName;

	private SharedPreferences preferences;
	/**
	 * Live activities in creation order, filled and emptied by the lifecycle callbacks registered
	 * in onCreate.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		// Opened before the reads below, because getSharedPreferences(String) uses this field.
		preferences = getSharedPreferences("pregnancy", MODE_PRIVATE);
		rq = Volley.newRequestQueue(this);
		// If DeviceManager.init throws SecurityException, startup goes on with an empty DeviceInfo
		// instead.
		try {
			deviceInfo = DeviceManager.init(this);
		} catch (SecurityException e) {
			deviceInfo = new DeviceInfo();
		}
		// 登录过的设备沿用保存的 openId,服务器按它识别用户
		deviceInfo.setOpenId(getSharedPreferences("openId"));
		String saved = getSharedPreferences("user");
		// An empty stored value (first start, or no login saved) gives a blank UserInfo; otherwise
		// the JSON written by saveLogin is parsed back.
		user = TextUtils.isEmpty(saved) ? new UserInfo() : JSON.parseObject(saved, UserInfo.class);
		option = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		optionDefault = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).build();
		circleOption = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new CircleBitmapDisplayer()).build();
		// The doctor option is the same object as circleOption, not a copy.
		doctorCircleOption = circleOption;
		uLogin = UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
		mLocationClient = new LocationClient(this);
		// Only creation and destruction change the list; the other callbacks do nothing.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) {
				activities.add(a);
			}

			public void onActivityDestroyed(Activity a) {
				activities.remove(a);
			}

			public void onActivityStarted(Activity a) {
			}

			public void onActivityResumed(Activity a) {
			}

			public void onActivityPaused(Activity a) {
			}

			public void onActivityStopped(Activity a) {
			}

			public void onActivitySaveInstanceState(Activity a, Bundle b) {
			}
		});
	}

	/** 本地保存的值,没有时为 "" */
	public String getSharedPreferences(String key) {
		// Overloads Context.getSharedPreferences by argument list; a missing key yields "" rather
		// than null, so an absent value is tested with TextUtils.isEmpty as onCreate does.
		return preferences.getString(key, "");
	}

	public void setSharedPreferences(String key, String value) {
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// read right after already sees the new value.
		preferences.edit().putString(key, value).apply();
	}

	/** 登录返回的用户资料存为当前用户 */
	public void saveUserInfo(LoginResult r) {
		UserInfo u = new UserInfo();
		u.setUserId(r.getUserId());
		u.setUserName(r.getNickname());
		u.setIcon(r.getIcon());
		u.setBirthday(r.getBirthday());
		u.setPhone(r.getPhone());
		// The login result's child birth day becomes the user's pregnancy date, and its nickname
		// the user name.
		u.setPregnancyDate(r.getChildBornDay());
		saveLogin(u);
	}

	/** 保存并设为当前用户 */
	public void saveLogin(UserInfo u) {
		// The static user changes before persisting, so readers see the new user at once; the
		// stored JSON is what onCreate restores at the next start.
		user = u;
		setSharedPreferences("user", JSON.toJSONString(u));
	}

	/** 关闭所有页面 */
	public void finishApp() {
		// Iterates a copy, because finishing can lead to onActivityDestroyed removing entries from
		// the live list.
		for (Activity a : new ArrayList<Activity>(activities))
			a.finish();
	}
}
