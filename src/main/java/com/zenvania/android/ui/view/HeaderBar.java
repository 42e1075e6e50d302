/*
 * Builds a top toolbar in code without a layout file. It has a centered title, a left item that
 * can show an icon, text or both, and a right group that stays hidden until a right text or image
 * is set. A 2 px gray rule runs along the bottom on a white background. The setters only change
 * these child views, and each combined setter calls a simpler setter and then attaches the click
 * listener.
 */
package com.zenvania.android.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvania.android.R;

/**
 * 公用头部工具条<br>
 * 2中样式,一种是中间文字两边图片<br>
 * 一种是中间文字两边文字
 *
 */
public class HeaderBar extends RelativeLayout {
	/**
	 * Kept for loading drawables in the image setters.
	 */
	private Context context;
	private TextView left_view;
	private TextView center_view;
	private TextView right_view1;
	private TextView right_view2;
	
	
	public HeaderBar(Context context) {
		super(context);
		init(context);
	}

	public HeaderBar(Context context, AttributeSet attrs) {
		// Delegates to the three-argument constructor so that init runs once.
		this(context, attrs, 0);
	}

	public HeaderBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		// The same dimension is used for the left item's left margin and the right group's right
		// margin.
		int margin = getResources().getDimensionPixelSize(R.dimen.header_margin);
		
		center_view = new TextView(context);
		center_view.setText("标题");
		center_view.setTextSize(20);
		center_view.setTextColor(0xffe62d7c);
		// -2 is WRAP_CONTENT. CENTER_IN_PARENT keeps the title centered whatever the side items
		// contain.
		LayoutParams lp1 = new LayoutParams(-2, -2);
		lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(center_view, lp1);
		
		// Width wraps content and height (-1) fills the bar, so the left item is as tall as the
		// bar and its gravity centers the text vertically.
		LayoutParams lp2 = new LayoutParams(-2, -1);
		left_view = new TextView(context);
		lp2.leftMargin = margin;
		left_view.setTextColor(0xffe62d7c);
		left_view.setTextSize(18);
		// A 10 px gap between the left icon and the left text when both are set.
		left_view.setCompoundDrawablePadding(10);
		left_view.setGravity(Gravity.CENTER_VERTICAL);
		addView(left_view, lp2);
		
		
		LayoutParams lp3 = new LayoutParams(-2, -1);
		// The right items share a horizontal LinearLayout pinned to the parent's right edge.
		LinearLayout r = new LinearLayout(context);
		r.setGravity(Gravity.CENTER_VERTICAL);
		lp3.rightMargin = margin;
		lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(r, lp3);
		right_view1 = new TextView(context);
		right_view1.setTextSize(18);
		right_view1.setTextColor(0xffe62d7c);
		r.addView(right_view1);
		// Stays hidden until setRightText or setRightImage makes it visible.
		right_view1.setVisibility(View.GONE);
		
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(-2,-2);
		// Spaces the second right item away from the first.
		lp4.leftMargin = getResources().getDimensionPixelOffset(R.dimen.margin_5);
		right_view2 = new TextView(context);
		right_view2.setTextSize(18);
		right_view2.setTextColor(0xffe62d7c);
		r.addView(right_view2, lp4);
		right_view2.setVisibility(View.GONE);
		
		// Full width and 2 px high, pinned to the bottom as a divider.
		LayoutParams lpline = new LayoutParams(-1, 2);
		lpline.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		View line = new View(context);
		line.setBackgroundColor(0xffcccccc);
		addView(line, lpline);
		
		setBackgroundColor(0xffffffff);
	}
	
	public void setTitle(String title) {
		center_view.setText(title);
	}
	
	public void setTitle(int stringId) {
		center_view.setText(getResources().getString(stringId));
	}
	
	public void setLeftImage(int imageId) {
		Drawable d = context.getResources().getDrawable(imageId);
		// Compound drawables need explicit bounds. Sizing them to the intrinsic dimensions draws
		// the icon at its natural size to the left of the text.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		left_view.setCompoundDrawables(d, null, null, null);
	}
	
	/**
	 * @param leftImage
	 * @param leftClick
	 */
	public void setLeftImage(int leftImage, OnClickListener leftClick) {
		setLeftImage(leftImage);
		setLeftViewClickListener(leftClick);
	}
	
	/**
	 * @param leftImage
	 * @param leftClick
	 */
	public void setLeftImage(Drawable leftImage, OnClickListener leftClick) {
		// Same as the resource variant but takes a drawable that is already loaded, whose bounds
		// are changed in place.
		leftImage.setBounds(0, 0, leftImage.getIntrinsicWidth(), leftImage.getIntrinsicHeight());
		left_view.setCompoundDrawables(leftImage, null, null, null);
		setLeftViewClickListener(leftClick);
	}
	
	/**
	 * 设置左边txt
	 * @param leftText
	 */
	public void setLeftText(String leftText) {
		left_view.setText(leftText);
	}
	
	/**
	 * @param leftImage
	 * @param leftText
	 * @param leftClick
	 */
	public void setLeftImageAndText(int leftImage,String leftText, OnClickListener leftClick) {
		setLeftImage(leftImage,leftClick);
		setLeftText(leftText);
	}
	
	/**
	 * HeaderBar左边按钮区域是否显示
	 * @param visible 是否显示
	 */
	public void setLeftVisibility(boolean visible) {
		// Hiding uses GONE, so the left item takes no space.
		if(visible)
			left_view.setVisibility(View.VISIBLE);
		else
			left_view.setVisibility(View.GONE);
	}
	
	/**
	 * HeaderBar左边按钮区域点击监听
	 * @param leftClick
	 */
	public void setLeftViewClickListener(OnClickListener leftClick) {
		left_view.setOnClickListener(leftClick);
	}
	
	/**
	 * HeaderBar右边按钮区域显示文字
	 * @param rightText
	 */
	public void setRightText(String rightText) {
		right_view1.setText(rightText);
		// Setting text also reveals the item, because init starts it hidden.
		right_view1.setVisibility(View.VISIBLE);
	}

	public void setRightClick(OnClickListener rightClick) {
		// The listener goes only on the first right item, not on the container around the right
		// items.
		right_view1.setOnClickListener(rightClick);
	}
	
	/**
	 * @param rightImage
	 */
	public void setRightImage(int rightImage) {
		Drawable d = context.getResources().getDrawable(rightImage);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// The image becomes the left compound drawable of the same view that holds the right text,
		// so text and image can show together.
		right_view1.setCompoundDrawables(d, null, null, null);
		right_view1.setVisibility(View.VISIBLE);
	}
	
	/**
	 * HeaderBar右边按钮区域显示文字并添加监听
	 * @param rightText 文字
	 * @param rightClick 监听
	 */
	public void setRightTextAndListener(String rightText, OnClickListener rightClick) {
		setRightText(rightText);
		setRightClick(rightClick);
	}
	
	/**
	 * HeaderBar右边按钮区域显示图片并添加监听
	 * @param rightImage 图片ID
	 * @param rightClick 监听
	 */
	public void setRightImageAndListener(int rightImage, OnClickListener rightClick) {
		setRightImage(rightImage);
		setRightClick(rightClick);
	}
}
