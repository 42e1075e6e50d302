/*
 * Lays out children in rows. With a positive column count it uses a grid of equal-width columns.
 * With a count of 0 it uses a flow that moves to a new row when the next child would not fit.
 * onMeasure records each row's tallest child in tempMaxRowHeights and onLayout reads those heights
 * back, so layout relies on the measure pass before it. Children added through addView, or present
 * when the container is attached, get this container as their click listener. onClick shifts the
 * previous index within oldClickIndex and reports the new one, and the selection methods use that
 * pair to mark children as selected.
 */
package com.zenvania.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenvania.android.R;

import java.util.ArrayList;

/**
 * 带索引足迹的视图容器
 * 
 */
public class IndicateContainer extends ViewGroup implements View.OnClickListener {
	/**
	 * 自动换行(非整齐排列)
	 */
	public static final int AUTO = 0;
	/**
	 * 默认选中位置为-1(不支持选中状态效果显示)
	 */
	public static final int NO_SELECT = -1;

	/**
	 * Holds the previous and the current selected index, where -1 means none.
	 */
	private int[] oldClickIndex = { -1, -1 };
	
	/**
	 * 0 (AUTO) selects the wrapping flow, and a positive value fixes the number of columns.
	 */
	private int rowColumns; // 每行显示的个数
	
	private int columns_space; // 每列间隔宽度
	private int rows_space; // 每行间隔高度
	
	private ChildViewClickListener clickListener;
	
	public IndicateContainer(Context context) {
		super(context);
	}
	
	public IndicateContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public IndicateContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attributes are read by position: 0 is the column count, 1 the column spacing and 2 the
		// row spacing, each defaulting to 0.
		TypedArray ta = getResources().obtainAttributes(attrs, R.styleable.IndicateContainer);
		rowColumns = ta.getInteger(0, 0);
		columns_space = ta.getDimensionPixelSize(1, 0);
		rows_space = ta.getDimensionPixelSize(2, 0);
		ta.recycle();
		// The initial width bound for flow wrapping. onMeasure overwrites it on every pass.
		maxWidth = getResources().getDisplayMetrics().widthPixels;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Makes this container the click listener of every child present at attach time, replacing
		// any listener set directly on those children.
		initChildClickListener();
	}
	
	private void initChildClickListener() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).setOnClickListener(this);
		}
	}
	
	public void setChildClickListener(ChildViewClickListener listener) {
		clickListener = listener;
	}
	
	/**
	 * 设置排列方式
	 * 
	 * @param columns 0为自动换行(非整齐排列)
	 */
	public void setRowColumns(int columns) {
		rowColumns = columns;
		requestLayout();
	}
	
	public void setColumnsSpace(int columnsSpace) {
		columns_space = columnsSpace;
		requestLayout();
	}
	
	public void setRowsSpace(int rowsSpace) {
		rows_space = rowsSpace;
		requestLayout();
	}
	
	public void addIndicateChildViewWithColumns(ArrayList<View> childData, int columns) {
		// A negative column count leaves the current mode unchanged.
		if (columns >= 0) {
			setRowColumns(columns);
		}
		for (View child : childData) {
			addView(child);
		}
	}
	
	@Override
	public void addView(View child) {
		super.addView(child);
		// Replaces any click listener the child had. Its clicks go through onClick and then to the
		// ChildViewClickListener.
		child.setOnClickListener(this);
	}
	
	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);
		child.setOnClickListener(this);
	}
	
	/**
	 * set default select index position
	 * 
	 * @param index the position,if set to IndicateContainer.NO_SELECT,the method will not work
	 */
	public void setDefaultIndexSelect(int index) {
		// With no previous index recorded, updateChildSelectState only marks index as selected.
		// NO_SELECT (-1) marks nothing.
		oldClickIndex[0] = -1;
		oldClickIndex[1] = index;
		updateChildSelectState();
	}
	
	/**
	 * Differential update mode, only update old state, new state
	 */
	public void updateChildSelectState() {
		// When a previous index exists, that child is deselected and the current one is selected.
		// For example, after taps on child 2 and then child 5, child 2 is cleared and child 5 is
		// set.
		if (oldClickIndex[0] != -1) {
			getChildAt(oldClickIndex[0]).setSelected(false);
			getChildAt(oldClickIndex[1]).setSelected(true);
		} else if (oldClickIndex[1] > -1) {
			getChildAt(oldClickIndex[1]).setSelected(true);
		}
	}
	
	/**
	 * 根据索引更新选中状态
	 * 
	 * @param index 索引位置
	 */
	protected void updateSelectState(int index) {
		// -1 reapplies the state left by the last clicks, and any other value becomes the new
		// default selection.
		if (index == -1) {
			updateChildSelectState();
		} else {
			setDefaultIndexSelect(index);
		}
	}

	/**
	 * Per-row heights from the last onMeasure, including vertical margins. onLayout uses them to
	 * step down from row to row.
	 */
	private int[] tempMaxRowHeights;
	private int maxWidth;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthModeSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightModeSize = MeasureSpec.getSize(heightMeasureSpec);
		int count = getChildCount();
		int i = 0;
		for (i = 0; i < count; i++) {
			View child = getChildAt(i);
			// The first pass measures every child against the full specs, so the flow mode has
			// widths to test for wrapping.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
		}
		// maxWidth becomes the spec size, or the screen width when the spec is unconstrained. It
		// is also the width passed to setMeasuredDimension.
		switch (widthMode) {
		case MeasureSpec.UNSPECIFIED:
			maxWidth = getResources().getDisplayMetrics().widthPixels;
			break;
		case MeasureSpec.AT_MOST:
			maxWidth = widthModeSize;
			break;
		case MeasureSpec.EXACTLY:
			maxWidth = widthModeSize;
			break;
		}
		
		int usedWidth = 0;
		int usedHeight = 0;
		int rIndex = 0;
		View child;
		LayoutParams lp;
		if (count > 0) {
			// One slot per child covers the worst case of one child per row. A fresh array also
			// resets every height to 0 on each pass.
			tempMaxRowHeights = new int[count];
		}
		if (rowColumns > 0) {
			// 固定列数：每列等宽，行高取该行最高子视图
			int childWidth = (widthModeSize - getPaddingLeft() - getPaddingRight() - columns_space * (rowColumns - 1)) / rowColumns;
			for (i = 0; i < count; i++) {
				child = getChildAt(i);
				lp = (LayoutParams) child.getLayoutParams();
				// Starting a new row adds the height of the finished row plus the row spacing to
				// the running top. With 3 columns, child 3 is the first child of row 1.
				if (i / rowColumns > rIndex) {
					rIndex = i / rowColumns;
					usedHeight += tempMaxRowHeights[rIndex - 1] + rows_space;
				}
				// Width is forced to exactly the column width. Height follows the child's own
				// layout parameter within the space that remains.
				child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + usedHeight, lp.height));
				int viewUsedHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
				tempMaxRowHeights[rIndex] = viewUsedHeight > tempMaxRowHeights[rIndex] ? viewUsedHeight : tempMaxRowHeights[rIndex];
			}
		} else {
			// 自动换行：超出最大宽度时换到下一行
			for (i = 0; i < count; i++) {
				child = getChildAt(i);
				lp = (LayoutParams) child.getLayoutParams();
				// Wraps when this child plus its margins would pass maxWidth less the padding.
				// usedWidth already includes columns_space after each earlier child.
				if (child.getMeasuredWidth() + usedWidth + lp.leftMargin + lp.rightMargin > maxWidth - getPaddingLeft() - getPaddingRight()) {
					// Example: with maxWidth 720, no padding, usedWidth 600 and a child 150 wide,
					// 750 > 720, so the child starts a new row at usedWidth 0, below the tallest
					// child of the row just closed.
					rIndex++;
					usedWidth = 0;
					usedHeight += tempMaxRowHeights[rIndex - 1] + rows_space;
				}
				// Measures again with the width already used in this row, so the child's spec
				// reflects the space left in the row.
				measureChildWithMargins(child, widthMeasureSpec, usedWidth, heightMeasureSpec, usedHeight);
				usedWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + columns_space;
				int viewUsedHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
				tempMaxRowHeights[rIndex] = tempMaxRowHeights[rIndex] > viewUsedHeight ? tempMaxRowHeights[rIndex] : viewUsedHeight;
			}
		}
		// Adds the last row, which no wrap ever closed.
		if (count > 0) {
			usedHeight += tempMaxRowHeights[rIndex];
		}
		usedHeight += getPaddingTop() + getPaddingBottom();

		// Under EXACTLY the given height wins, under AT_MOST the content height is capped at the
		// spec size, and under UNSPECIFIED the content height is used.
		usedHeight = resolveSize(usedHeight, heightMeasureSpec);
		setMeasuredDimension(maxWidth, usedHeight);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int rIndex = 0;
		int startLeft = getPaddingLeft();
		int startTop = getPaddingTop();
		View child;
		LayoutParams lp;
		if (rowColumns > 0) {
			// Uses the same column formula as onMeasure, but computed from the measured width.
			int childWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - columns_space * (rowColumns - 1)) / rowColumns;
			for (int i = 0; i < count; i++) {
				child = getChildAt(i);
				lp = (LayoutParams) child.getLayoutParams();
				if (i / rowColumns > rIndex) {
					rIndex = i / rowColumns;
					startTop += tempMaxRowHeights[rIndex - 1] + rows_space;
					startLeft = getPaddingLeft();
				}
				// Only the top margin shifts the child within its row, and each column slot starts
				// at startLeft.
				child.layout(startLeft, startTop + lp.topMargin, startLeft + child.getMeasuredWidth(), startTop + child.getMeasuredHeight() + lp.topMargin);
				startLeft += child.getMeasuredWidth() + columns_space;
			}
		} else {
			int usedWidth = 0;
			for (int i = 0; i < count; i++) {
				child = getChildAt(i);
				lp = (LayoutParams) child.getLayoutParams();
				// This test must match the wrap test in onMeasure, or the rows here would not line
				// up with tempMaxRowHeights.
				if (child.getMeasuredWidth() + usedWidth + lp.leftMargin + lp.rightMargin > maxWidth - getPaddingLeft() - getPaddingRight()) {
					rIndex++;
					usedWidth = 0;
					startLeft = getPaddingLeft();
					startTop += tempMaxRowHeights[rIndex - 1] + rows_space;
				}
				// The left edge is startLeft. The advance below counts both horizontal margins and
				// the column spacing, as usedWidth does in onMeasure.
				child.layout(startLeft, startTop + lp.topMargin, startLeft + child.getMeasuredWidth(), startTop + child.getMeasuredHeight() + lp.topMargin);
				usedWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + columns_space;
				startLeft += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + columns_space;
			}
		}
	}
	
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}
	
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Only this class's LayoutParams pass, so addView converts any other params through
		// generateLayoutParams. The casts in onMeasure and onLayout depend on this.
		return p instanceof LayoutParams;
	}
	
	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		if (p instanceof MarginLayoutParams) {
			// Keeps the margin values when the source already carries margins.
			return new LayoutParams((MarginLayoutParams) p);
		}
		return new LayoutParams(p);
	}
	
	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	public void onClick(View v) {
		int index = indexOfChild(v);
		// Moves the current index into the previous slot before recording the tap. The selected
		// states are not changed here.
		oldClickIndex[0] = oldClickIndex[1];
		oldClickIndex[1] = index;
		if (clickListener != null) {
			clickListener.click(this, v, index);
		}
	}
	
	public interface ChildViewClickListener {
		void click(IndicateContainer parent, View child, int position);
	}
	
	/**
	 * Margin-aware params are needed by measureChildWithMargins and by the margin reads during
	 * measure and layout.
	 */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}
		
		public LayoutParams(int width, int height) {
			super(width, height);
		}
		
		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}
		
		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
