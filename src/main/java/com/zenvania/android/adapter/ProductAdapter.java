/*
 * Pages through product pictures using ImageViews built by the caller. The page count comes from
 * the picture list, but each page shows the view at the same index, so the view list needs at
 * least that many entries.
 */
package com.zenvania.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvania.android.entity.CommodityPicDto;

import java.util.List;

public class ProductAdapter extends PagerAdapter {
	private List<CommodityPicDto> pic;
	private List<ImageView> imageViews;

	public ProductAdapter(List<CommodityPicDto> pic,
			List<ImageView> imageViews) {
		this.pic = pic;
		this.imageViews = imageViews;

	}

	@Override
	public int getCount() {
		return pic.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Returns the view itself as the page key. isViewFromObject matches that key by identity, and
	 * destroyItem removes it.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(imageViews.get(position));
		return imageViews.get(position);

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
