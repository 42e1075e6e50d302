/*
 * ImageView that keeps the display count of any RecycledDrawable it shows in step. Showing one
 * increments the count, and replacing or detaching it decrements the count. Plain bitmaps are
 * wrapped so they take part too.
 */
package com.zenvania.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecycledImageView extends ImageView {

	public RecycledImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RecycledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecycledImageView(Context context) {
		super(context);
	}

	//当从窗口分离的时候，把图片置空
	@Override
	protected void onDetachedFromWindow() {
		// Releasing the drawable on detach lets its bitmap be recycled if no cache still holds it.
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}

	//在设置位图的时候重载该方法，为了实例化RecycledDrawable（可回收）。
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setImageDrawable(new RecycledDrawable(getResources(), bitmap));
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// The new drawable is counted before the old one is released. Setting the same drawable
		// again is skipped, so reassigning a drawable never drops its own count.
		final Drawable previous = getDrawable();
		if (previous != drawable) {
			super.setImageDrawable(drawable);
			setDisplay(drawable, true);
			setDisplay(previous, false);
		}
	}

	// 判断图片是否显示，并做相应的回收计数操作。
	private void setDisplay(Drawable drawable, boolean display) {
		if (drawable instanceof RecycledDrawable) {
			((RecycledDrawable) drawable).setDisplay(display);
		}
	}
}
