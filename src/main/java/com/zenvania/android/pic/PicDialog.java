/*
 * Wraps a two-item alert dialog whose choices launch the camera or the gallery through the host
 * activity. The results therefore come back in that activity's onActivityResult, which must tell
 * the two request codes apart. For the camera, the listener receives the target path before the
 * camera opens, so the caller can keep it for that result.
 */
package com.zenvania.android.pic;

import java.io.File;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

/**
 * 选图:拍照(请求码 11,照片存到 captureClick 给出的路径)或从相册选(请求码 22)
 */
public class PicDialog {
	private final Activity activity;
	private final AlertDialog dialog;
	private ButtonsClickListener listener;

	public interface ButtonsClickListener {
		void captureClick(String filePath);
	}

	public PicDialog(Activity activity) {
		this.activity = activity;
		// Item index 0 opens the camera and any other index opens the gallery. The negative button
		// only closes the dialog.
		dialog = new AlertDialog.Builder(activity).setItems(new String[] { "拍照", "从相册选择" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (which == 0)
							capture();
						else
							pick();
					}
				}).setNegativeButton("取消", null).create();
	}

	public void setListener(ButtonsClickListener listener) {
		this.listener = listener;
	}

	private void capture() {
		// The timestamp in the name keeps successive captures in the app cache from overwriting
		// each other.
		String path = activity.getCacheDir() + File.separator + "capture_" + System.currentTimeMillis() + ".jpg";
		// The path is reported before launching so the caller has it when the result returns. With
		// no listener the path is never handed out.
		if (listener != null)
			listener.captureClick(path);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The authority must match a declared FileProvider named package name + ".fileprovider",
		// otherwise getUriForFile throws IllegalArgumentException. Newer Android versions block
		// sharing plain file URIs with another app, which is why a content URI is used.
		Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Write permission lets the camera app save the photo through the content URI.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, 11);
	}

	private void pick() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 22);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
