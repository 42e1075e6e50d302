/*
 * Draws the letters A to Z in equal bands down a vertical strip and reports the letter under the
 * finger as a touch moves. onTouchEvent maps the touch's y to a band. chosen remembers the last
 * band reported, so the listener hears each letter once while the finger stays on it. Lifting or
 * cancelling clears it, so the same letter can be reported again on the next touch.
 */
package com.zenvania.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母条,按到(或滑到)一个字母时通知监听
 */
public class MyLetterListView extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	/**
	 * -1 means no letter is held.
	 */
	private int chosen = -1;

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float h = getHeight() / (float) LETTERS.length;
		// The text fits both the band height and the strip width, and each letter's baseline sits
		// a fifth of a band above the bottom of its band.
		paint.setTextSize(Math.min(h * 0.8f, getWidth() * 0.8f + 1));
		for (int i = 0; i < LETTERS.length; i++)
			canvas.drawText(LETTERS[i], getWidth() / 2f, h * (i + 1) - h * 0.2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps y to a band: on a 520-pixel strip, y = 130 gives 130/520×26 = 6.5, cast to 6, the
		// letter G; max(1, …) avoids dividing by zero before layout.
		int i = (int) (event.getY() / Math.max(1, getHeight()) * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			return true;
		}
		// Positions far past either end give indexes outside 0 to 25 and are ignored, while
		// returning true keeps the rest of the gesture coming here.
		if (i != chosen && i >= 0 && i < LETTERS.length) {
			chosen = i;
			if (listener != null)
				listener.onTouchingLetterChanged(LETTERS[i]);
		}
		return true;
	}
}
