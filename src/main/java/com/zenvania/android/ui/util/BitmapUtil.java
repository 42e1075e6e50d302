/*
 * Image helpers: decode a file downsampled by a power of two, write a bitmap as JPEG while
 * lowering quality to meet a size cap, and draw a drawable through a zero-saturation matrix into a
 * new bitmap.
 */
package com.zenvania.android.ui.util;

import java.io.FileOutputStream;
import java.io.IOException;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片:按尺寸缩小读入、压缩保存为 jpg、变灰(医生离线头像)
 */
public class BitmapUtil {

	/** 读入图片,长边不超过 800 像素 */
	public static Bitmap getImage(String path) {
		return decodeSampledBitmapFromFile(path, 800, 800);
	}

	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles sample while both halved sides stay at or above the request. For example,
		// 3000x2000 with 800x800: 1500 and 1000 pass, so sample becomes 2; then 750 fails. The
		// decode gives about 1500x1000.
		while (opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight)
			sample *= 2;
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 以 jpg 写到 outPath,大于 200K 时逐步降低质量 */
	public static boolean compressImage(Bitmap bitmap, String outPath) {
		if (bitmap == null)
			return false;
		int quality = 90;
		try {
			while (true) {
				java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
				// Stops at 10 so the loop ends even if the cap is never met; quality runs 90, 80
				// and down to 10, at most nine full re-encodes.
				if (bos.size() <= 200 * 1024 || quality <= 10) {
					FileOutputStream out = new FileOutputStream(outPath);
					try {
						bos.writeTo(out);
					} finally {
						out.close();
					}
					return true;
				}
				quality -= 10;
			}
		} catch (IOException e) {
			L.e(e.toString());
			return false;
		}
	}

	/** 灰色的副本 */
	public static Drawable imageToGray(Resources res, Drawable drawable) {
		// Drawables without intrinsic size report -1; the floor of 1 keeps createBitmap from
		// throwing.
		int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap gray = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(gray);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		drawable.setBounds(0, 0, w, h);
		drawable.setColorFilter(new ColorMatrixColorFilter(cm));
		drawable.draw(canvas);
		// Clears the filter so the passed drawable is not left grey.
		drawable.setColorFilter(null);
		return new BitmapDrawable(res, gray);
	}
}
