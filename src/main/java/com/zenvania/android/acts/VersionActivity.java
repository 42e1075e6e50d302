/*
 * Shows the details of an available update, passed in the launching intent, and on tap of the
 * update button starts and binds the download service with the update URL. Once bound, it
 * registers a callback on the binder and then tells it to start; the callback closes this screen
 * when it receives "finish". The isStarted flag is true between onStart and onStop, so onNewIntent
 * restarts the service only while the screen is visible and the application reports a download. On
 * destroy it unbinds if bound and stops the service only when the binder reports cancellation.
 */
package com.zenvania.android.acts;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.version.DownloadService;
import com.zenvania.android.base.AppApplication;
import com.zenvania.android.entity.UpdateInfo;
import com.zenvania.framework.view.annotation.ContentView;
import com.zenvania.framework.view.annotation.InjectView;
import com.zenvania.framework.view.annotation.event.OnClick;

import com.objsp.framework.ioc.IOCView;

/**
 * 应用升级页面。
 */
@ContentView(R.layout.juai_update_app)
public class VersionActivity extends Activity {
    /**
     * Read from the "update" serializable extra in onCreate; initView and toUpdate dereference it,
     * so the launching intent must carry it.
     */
    private UpdateInfo update;
    // 最新版本
    @InjectView(R.id.my_vectext)
    private TextView my_vectext;
    // 文件大小
    @InjectView(R.id.new_vectext_size)
    private TextView new_vectext_size;
    @InjectView(R.id.update_info)
    private TextView update_info;
    private AppApplication app;// 全局类
    private Intent intent;
    /**
     * Starts empty so the first append in initView adds only the first description line.
     */
    private String str = ""; // 展示更新信息

    /**
     * Gates starting the download service in toUpdate and onNewIntent.
     */
    private boolean isStarted = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the annotated views, so injection runs before it.
        IOCView.injectView(this); // 注入视图

        app = (AppApplication) getApplication();
        intent = getIntent();
        update = (UpdateInfo) intent.getSerializableExtra("update");

        initView();
    }

    private void initView() {
        my_vectext.setText("最新版本：" + update.getVname());
        new_vectext_size.setText("文件大小为：" + update.getSize());

        // Description entries are separated by a double comma, e.g. "Fix A,,Fix B" becomes "Fix
        // A\nFix B\n", each entry ending with a newline.
        String[] us = update.getDescription().split(",,");

        for (int i = 0; i < us.length; i++) {
            str += (us[i] + "\n");
        }

        update_info.setText(str);

    }

    @OnClick(R.id.upload_now)
    public void toUpdate(View v) {
        // The flag is set before the check below, so the check here turns on isStarted alone.
        app.setDownload(true);
        // The URL goes to the service through a static field, because the service intent carries
        // no extras.
        DownloadService.apkUrl = update.getUrl();
        if (isStarted && app.isDownload()) {
            Intent i = new Intent(this, DownloadService.class);
            startService(i);
            bindService(i, conn, BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(isStarted&&app.isDownload()){
            Intent i = new Intent(this, DownloadService.class);
            startService(i);
            bindService(i,conn, BIND_AUTO_CREATE);

        }

        System.out.println(" notification  onNewIntent");
    }

    /**
     * Null until onServiceConnected runs; onDestroy checks for that.
     */
    DownloadService.DownloadBinder binder;
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBinded = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The callback is added before start() so the binder can report back from the start of
            // the download.
            binder = (DownloadService.DownloadBinder) iBinder;
            System.out.println("服务启动!!!");
            isBinded = true;
            binder.addCallback(callback);
            binder.start();
        }
    };
    ICallbackResult callback = new ICallbackResult() {

        @Override
        public void OnBackResult(Object s) {
            // Only the exact string "finish" closes the screen; any other value, including null,
            // does nothing.
            if ("finish".equals(s)) {
                VersionActivity.this.finish();
            }
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        isStarted=true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println(" notification  onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted=false;
        System.out.println(" notification  onStop");

    }
    /**
     * Set by the connection callbacks; unbindService is called only when it is true.
     */
    boolean isBinded;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isBinded){
            System.out.println(" onDestroy   unbindservice");
            unbindService(conn);

        }
        // The service was also started with startService, so it stays running after unbind unless
        // the binder reports cancellation here.
        if(binder!=null&&binder.isCanceled()){
            System.out.println(" onDestroy  stopservice");
            stopService(new Intent(this,DownloadService.class));
        }


    }

    public interface ICallbackResult {
        public void OnBackResult(Object s);
    }
}
