/*
 * Holds process-wide state for the app. On start it names the preferences file, sets up the image
 * cache and the push service, and publishes itself through two static fields along with the screen
 * density. The SQLite database is opened lazily by getDB and closed in onTerminate. getDB depends
 * on mApp already having been set by onCreate. A download flag lives on the instance for other
 * components to read and set.
 */
package com.zenvania.android.base;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zenvania.android.utils.ImageLoaderConfig;
import com.objsp.framework.orm.SQLiteDB;
import com.objsp.framework.utils.PreferencesUtils;

public class AppApplication extends Application implements Thread.UncaughtExceptionHandler {
	
	public static AppApplication mApp;
	public static SQLiteDB db;
	public static AppApplication self;
	public static float density;
	private boolean isDownload;
	
	@Override
	public void onCreate() {
		super.onCreate();
		isDownload = false;
		PreferencesUtils.PREFERENCE_NAME = "com.zenvania.android";
		ImageLoaderConfig.initImageLoader(this, "Juai2014/image_cache");
		JPushInterface.setDebugMode(true); 		//日志开启
		JPushInterface.init(this);     			//初始化
		mApp = this;
		self = this;
		density = getResources().getDisplayMetrics().density;
	}
	
	/**
	 * 获取Application
	 * @return
	 */
	public static AppApplication getInstance() {
		return mApp;
	}
	
	/** 
	 * 获取数据库
	 * @return
	 */
	public static SQLiteDB getDB(){
		// The database is created once on the first call and reused. mApp must already be set, so
		// call this only after onCreate has run.
		if(db == null){
			db = SQLiteDB.createDB(mApp, "/data/data/com.zenvania.android/databases", "juai_database.db");
		}
		return db;
	}
	
	/**
	 * 捕获异常
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("00000", "uncaughtException:\n" + "-----------------------");
		ex.printStackTrace();
		Log.e("00000", "-----------------------");
	}
	
	@Override
	public void onTerminate() {
		if(db!=null)
			db.close();
		super.onTerminate();
	}
	
	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
	
	
}
