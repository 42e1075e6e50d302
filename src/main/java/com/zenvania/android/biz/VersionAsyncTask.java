/*
 * Downloads an installer package off the main thread through DownloadService, then on the main
 * thread either shows a failure toast or opens the system installer on the file. Only the first
 * URL passed to execute is used.
 */
package com.zenvania.android.biz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.zenvania.android.service.DownloadService;

import java.io.File;
import java.io.IOException;

/**
 * 更新对话框点"更新"后：后台下载安装包，完成后打开安装界面
 */
public class VersionAsyncTask extends AsyncTask<String, Void, File> {

	private final Context context;

	public VersionAsyncTask(Context context) {
		this.context = context;
	}

	@Override
	protected File doInBackground(String... urls) {
		try {
			return DownloadService.download(context, urls[0]);
		} catch (IOException e) {
			// An IOException becomes a null result, which onPostExecute turns into the failure
			// toast.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(File apk) {
		if (apk == null) {
			Toast.makeText(context, "安装包下载失败，请稍后重试", Toast.LENGTH_LONG).show();
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		// The authority is the package name plus .fileprovider and must match a FileProvider
		// declared for the app, or getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
		install.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK lets a non-activity context start the installer; the read grant lets the
		// installer open the content URI.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(install);
	}
}
