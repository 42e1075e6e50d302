/*
 * Scales each non-null bitmap to a fixed target width, keeping its aspect ratio, and then puts the
 * result into an ImageView. Only the ImageView overload does any work.
 */
package com.zenvania.android.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class SimpleImageDisplayer implements BitmapDisplayer {

	private int targetWidth;

	public SimpleImageDisplayer(int targetWidth) {
		this.targetWidth = targetWidth;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {

	}

	public Bitmap display(Bitmap bitmap, ImageView imageView, LoadedFrom loadedFrom) {
		if (bitmap != null) {
			bitmap = resizeImageByWidth(bitmap, targetWidth);
		}
		imageView.setImageBitmap(bitmap);
		return bitmap;
	}

	/**
	 * 按宽度缩放,高度尽量接近比例
	 * 
	 * @param {Bitmap} bitmap
	 * @param {int} targetWidth
	 * @return {Bitmap}
	 */
	public static Bitmap resizeImageByWidth(Bitmap bitmap, int targetWidth) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// The h factors cancel, so x equals y and the aspect ratio is kept. For example, w=400,
		// h=300 and targetWidth=200 give 0.5 on both axes and a 200x150 result.
		float x = (float) targetWidth * h / w / h; // 算出适合比例的压缩比
		float y = (float) targetWidth / w; // 算出适合比例的压缩比
		Matrix matrix = new Matrix();
		matrix.postScale(x, y); // 压缩bitmap
		// Passing true filters the pixels while scaling.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		return bitmap;
	}

}
