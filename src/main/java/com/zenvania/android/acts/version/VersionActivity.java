/*
 * Shows the details of an available update, passed in through the intent, and starts the APK
 * download in DownloadService. When the user taps update, the saved login is cleared, the static
 * download URL is set, and the service is started and bound. While visible (isStarted), the same
 * happens on onNewIntent once the application's download flag is set. On binding, the activity
 * registers a callback that finishes it when the service reports "finish". On destroy it unbinds,
 * and stops the service if the binder reports the download was canceled.
 */
package com.zenvania.android.acts.version;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.base.AppApplication;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.entity.UpdateInfo;
import com.zenvania.android.service.DownloadService;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.PreferencesUtils;

/**
 * 版本更新Activity
 */
@ContentView(R.layout.juai_version_update)
public class VersionActivity extends BaseActivity {
	@InjectView(R.id.my_vectext)
	private TextView my_vectext;
	@InjectView(R.id.new_vectext_size)
	private TextView new_vectext_size;
	@InjectView(R.id.update_info)
	private TextView update_info;
	
	private UpdateInfo update;
	// 自定义的全app context
	private AppApplication mApp;

	/**
	 * True between onServiceConnected and onServiceDisconnected; onDestroy unbinds only then.
	 */
	private boolean isBinded;

	/**
	 * Cleared in onStop and set again in onStart, so the service is started only while the
	 * activity is visible.
	 */
	private boolean isStarted=true;
	
	 /** 绑定下载Service，在onDestroy中解除绑定 */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBinded = false;
        }
        
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        	// Register the callback before start so a "finish" result from the service reaches
        	// this activity.
        	binder = (DownloadService.DownloadBinder) service;
        	isBinded = true;
        	binder.addCallback(callback);
        	binder.start();
        }
    }; 
	private DownloadService.DownloadBinder binder;
    private ICallbackResult callback = new ICallbackResult() {
	
	@Override
	public void OnBackResult(Object result) {
	    // Only the string "finish" closes the activity; other results are ignored.
	    if ("finish".equals(result)) {
		finish();
		}
		}
 	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		mApp = (AppApplication) getApplication();
		getUpdate();
		initView();
	}

	private void getUpdate() {
		if (getIntent() != null)
			update = (UpdateInfo) getIntent().getSerializableExtra("update");
	}

	private void initView() {

		String updateinfo = "";
		my_vectext.setText("最新版本：" + update.getVname());
		new_vectext_size.setText("文件大小为：" + update.getSize());
		// Each ",,"-separated part of the description becomes one line, so "a,,b" shows as
		// "a\nb\n".
		String[] str = update.getDescription().split(",,");
		for (int i = 0; i < str.length; i++) {
			updateinfo += (str[i] + "\n");
		}
		update_info.setText(updateinfo);
	}

	@OnClick(R.id.btn_to_update)
	public void  toUpdate(View btn){
		
		// 升级
		if(isLogin()){
			// Removes the saved login keys before the download starts.
			PreferencesUtils.removeSomeThing(this, "isLogin");
			PreferencesUtils.removeSomeThing(this, "userName");	
		}
		mApp.setDownload(true);
			
		
		// The static URL is set before startService so the service can read it when it starts.
		DownloadService.apkUrl = update.getUrl();
		if (isStarted&&mApp.isDownload()) {
			Intent it = new Intent(this, DownloadService.class);
			 startService(it);
			 bindService(it, conn, BIND_AUTO_CREATE);
		}
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		// When this activity is reused, the download is started and bound again, but only while
		// visible and after a download was requested.
		if (isStarted&&mApp.isDownload()) {
			Intent it = new Intent(this, DownloadService.class);
			 startService(it);
			 bindService(it, conn, BIND_AUTO_CREATE);
		}
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		isStarted = true;
	}

	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		isStarted= false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isBinded) {
			unbindService(conn);
		}
		if(binder != null){
			// The service is stopped only if the download was canceled; otherwise it keeps running
			// after this activity is gone.
			if( binder.isCanceled()){
				Intent it = new Intent(this, DownloadService.class);

				stopService(it);
			}
		}
		
	    
	}
	
	 /** *
	  * 用于Background Service 回调给你的Activity的方法 */
	public interface ICallbackResult {
		/**
		 * Called by the service with a result; this activity reacts only to "finish".
		 */
		void OnBackResult(Object result);
	}

}
