/*
 * Shows a bitmap fitted and centred in the layout, draws a white square frame over it, and copies
 * out what lies inside that frame. side() sets the frame size for both dispatchDraw and clip, so
 * the drawn frame and the copied area always match. Both read the view's current size, so they
 * need the layout measured first.
 */
package com.zenvania.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 头像裁剪:图片居中显示,中间的正方形框(边长为较短边的 4/5)内的部分即 clip() 的结果
 */
public class ClipImageLayout extends FrameLayout {
	private final ImageView imageView;
	private final Paint framePaint = new Paint();

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
		setWillNotDraw(false);
	}

	public void setClipImage(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	private int side() {
		// Four fifths of the shorter side, and at least 1 so createBitmap never gets a zero size;
		// a 1000×800 view gives 640.
		return Math.max(1, Math.min(getWidth(), getHeight()) * 4 / 5);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children draw first, so the frame lands on top of the image.
		super.dispatchDraw(canvas);
		int s = side();
		int l = (getWidth() - s) / 2, t = (getHeight() - s) / 2;
		canvas.drawRect(l, t, l + s, t + s, framePaint);
	}

	/** 框内的图像 */
	public Bitmap clip() {
		int s = side();
		Bitmap out = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		// Shifting by the frame's offset puts its top-left corner at the bitmap origin, so only
		// the framed part of the image falls inside the s×s bitmap.
		canvas.translate(-(getWidth() - s) / 2f, -(getHeight() - s) / 2f);
		imageView.draw(canvas);
		return out;
	}
}
