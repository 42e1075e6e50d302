/*
 * Captures the activity's window, minus the status bar, as a bitmap and writes it to a PNG file,
 * creating parent folders first. shoot handles the file stream, and takeScreenShot crops the decor
 * view's drawing cache.
 */
package com.zenvania.android.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShot {
	public static void shoot(Activity activity, File filePath) {
		if (filePath != null) {
			if (!filePath.getParentFile().exists()) {
				filePath.getParentFile().mkdirs();
			}

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(filePath);
				if (null != fos) {
					// PNG is lossless, so the quality value of 100 has no effect.
					takeScreenShot(activity).compress(Bitmap.CompressFormat.PNG, 100, fos);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private static Bitmap takeScreenShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame is taken as the status bar height, and the crop starts
		// below it. On a 1080x1920 display with a 63-pixel bar, the result is 1080x1857.
		int statusBarHeight = frame.top;
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight()
				- statusBarHeight;
		Bitmap b = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height);
		view.destroyDrawingCache();
		return b;
	}
}
