/*
 * Vertical wheel that draws items from a NumericWheelAdapter around a highlighted centre row and
 * changes the current item as the finger drags. Dragging moves in whole item steps, with no fling
 * or animated settling. Scroll listeners hear only touch start and end, not item changes, so a
 * reader can call getCurrentItem from onScrollingFinished. Gray items are drawn light but can
 * still become current.
 */
package com.zenvania.android.datapicker.wheelview;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvania.android.datapicker.wheelview.adapter.NumericWheelAdapter;

/**
 * 简单滚轮:上下拖动换项,中间一行为当前项,置灰的项用浅色
 */
public class WheelView extends View {
	private NumericWheelAdapter adapter;
	/**
	 * Rows drawn around the centre; with 5 that is two above and two below.
	 */
	private int visibleItems = 5;
	private int currentItem;
	private boolean cyclic;
	private String label = "";
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	/**
	 * Drag distance in pixels not yet turned into item steps; positive means the finger moved up.
	 */
	private float moved;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(18 * getResources().getDisplayMetrics().density);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// Keeps currentItem inside a shorter new range by moving it to the last item.
		if (currentItem >= adapter.getItemsCount())
			currentItem = adapter.getItemsCount() - 1;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setDrawShadows(boolean drawShadows) {
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0)
			return;
		// Cyclic wraps, e.g. count 12 and index -1: (-1 % 12 + 12) % 12 = 11; otherwise the index
		// is clamped to 0..count-1.
		if (cyclic)
			index = ((index % count) + count) % count;
		else
			index = Math.max(0, Math.min(count - 1, index));
		currentItem = index;
		invalidate();
	}

	private int itemHeight() {
		// Each row is twice the text size, e.g. 18 dp text at density 2 gives 72 pixel rows.
		return (int) (paint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for four text sizes of width and visibleItems rows of height; resolveSize lets the
		// parent's measure spec override either.
		setMeasuredDimension(resolveSize((int) (paint.getTextSize() * 4), widthMeasureSpec),
				resolveSize(itemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int h = itemHeight();
		int count = adapter.getItemsCount();
		int centerY = getHeight() / 2;
		// Integer halves make an even visibleItems draw one extra row, e.g. 4 draws rows -2..2.
		for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
			int index = currentItem + i;
			// Without cycling, rows past either end are left blank.
			if (cyclic)
				index = ((index % count) + count) % count;
			else if (index < 0 || index >= count)
				continue;
			// The gray check comes first, so a gray item keeps the light colour even in the centre
			// row.
			paint.setColor(adapter.isGray(index) ? 0xffcccccc : i == 0 ? 0xffe62d7c : 0xff666666);
			// Adding a third of the text size to the row centre places the baseline so the glyphs
			// sit roughly centred; only the centre row gets the wheel's label.
			canvas.drawText(adapter.getItemText(index) + (i == 0 ? label : ""), getWidth() / 2f,
					centerY + i * h + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			moved = 0;
			for (OnWheelScrollListener l : scrollingListeners)
				l.onScrollingStarted(this);
			// Returning true claims the gesture so the following MOVE and UP events reach this
			// view.
			return true;
		case MotionEvent.ACTION_MOVE:
			moved += lastY - event.getY();
			lastY = event.getY();
			// Whole items only, truncated toward zero, e.g. 72 px rows and 150 px of drag give 2
			// steps and leave 6 px in moved; dragging up moves to higher indices.
			int steps = (int) (moved / itemHeight());
			if (steps != 0) {
				setCurrentItem(currentItem + steps);
				moved -= steps * itemHeight();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener l : scrollingListeners)
				l.onScrollingFinished(this);
			return true;
		}
		return super.onTouchEvent(event);
	}
}
