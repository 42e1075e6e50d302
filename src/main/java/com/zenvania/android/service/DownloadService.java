/*
 * Bound service whose binder starts a download on a plain thread. The outcome is posted back to
 * the main thread, where finished() clears the application's download flag. It then either reports
 * failure, or launches the package installer, notifies the callback and stops the service. Set
 * apkUrl before start() is called.
 */
package com.zenvania.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.zenvania.android.acts.version.VersionActivity;
import com.zenvania.android.base.AppApplication;
import com.zenvania.android.biz.J_VersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包：绑定后 start() 在后台线程把 apkUrl 下载到应用的下载目录，完成后打开安装界面，
 * 回调 "finish" 并停止自己；失败时 isCanceled() 为 true。
 */
public class DownloadService extends Service {

	/**
	 * Static, so the address can be set before binding.
	 */
	public static String apkUrl;
	private final DownloadBinder binder = new DownloadBinder();
	private final Handler main = new Handler(Looper.getMainLooper());
	private VersionActivity.ICallbackResult callback;
	/**
	 * Set only in the failure branch of finished(); nothing in this class clears it.
	 */
	private boolean canceled;
	/**
	 * Blocks a second download while one is running. finished() resets it, so start() can run
	 * again afterwards.
	 */
	private boolean started;

	public class DownloadBinder extends Binder {

		public void addCallback(VersionActivity.ICallbackResult cb) {
			callback = cb;
		}

		public void start() {
			if (started)
				return;
			started = true;
			// The worker uses the URL as it was when start() ran, so later changes to apkUrl do
			// not affect this download.
			final String url = apkUrl;
			new Thread() {
				@Override
				public void run() {
					File apk = null;
					// Any IOException, including a non-200 status, leaves apk null, which
					// finished() treats as a failure.
					try {
						apk = download(DownloadService.this, url);
					} catch (IOException e) {
						e.printStackTrace();
					}
					final File done = apk;
					// finished() shows a Toast and starts an activity, so it is posted to the main
					// looper instead of running on the worker.
					main.post(new Runnable() {
						@Override
						public void run() {
							finished(done);
						}
					});
				}
			}.start();
		}

		public boolean isCanceled() {
			return canceled;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private void finished(File apk) {
		AppApplication.getInstance().setDownload(false);
		started = false;
		// On failure the service does not stop itself, so a bound client can still read
		// isCanceled() or call start() again.
		if (apk == null) {
			canceled = true;
			Toast.makeText(this, "安装包下载失败，请稍后重试", Toast.LENGTH_LONG).show();
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		// Read permission lets the installer open the APK through the content URI.
		// FLAG_ACTIVITY_NEW_TASK is required because a Service has no activity task to start from.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
		install.setDataAndType(uri, "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(install);
		if (callback != null)
			callback.OnBackResult("finish");
		// Clients that are still bound keep the service alive; it is destroyed only after the last
		// one unbinds.
		stopSelf();
	}

	/** 把 url 下载到应用缓存下的 download 目录，返回文件 */
	public static File download(Context context, String url) throws IOException {
		// mkdirs returns false when the directory already exists, and its result is ignored here.
		File dir = new File(context.getCacheDir(), "download");
		dir.mkdirs();
		// Slashes are removed so the name from getFileName stays inside the download directory. An
		// existing file with the same name is overwritten.
		File file = new File(dir, J_VersionUtils.getFileName(url).replace("/", ""));
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		// getResponseCode sends the request. Any status other than 200 is thrown as an IOException
		// carrying the code and the url.
		int code = conn.getResponseCode();
		if (code != 200) {
			conn.disconnect();
			throw new IOException("HTTP " + code + " " + url);
		}
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(file);
		// Both streams close in the finally block even when a read or write throws. A partly
		// written file may then remain on disk.
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
		} finally {
			out.close();
			in.close();
		}
		return file;
	}
}
