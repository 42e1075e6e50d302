/*
 * Drawable that paints a bitmap clipped to a circle by filling a circle with a bitmap shader. The
 * shader matrix is rebuilt whenever the bounds change, so the whole bitmap maps onto the bounds
 * and draw only has to place the circle.
 */
package com.zenvania.android.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;

/**
 * 把图片画成圆形（头像用）
 */
public class CircleDrawable extends android.graphics.drawable.Drawable {

	private final Bitmap bitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final BitmapShader shader;

	public CircleDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		Matrix m = new Matrix();
		// Scales each axis separately to fill the bounds, so a non-square bitmap is stretched; the
		// translation is needed because shader coordinates are canvas coordinates.
		m.setScale(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
		m.postTranslate(bounds.left, bounds.top);
		shader.setLocalMatrix(m);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		// Radius is half the shorter side, e.g. 100 by 60 bounds give radius 30 centred in the
		// rectangle.
		canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, paint);
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// Translucent because pixels outside the circle are left untouched.
		return PixelFormat.TRANSLUCENT;
	}
}
