/*
 * The caller supplies ready-made page views, and the adapter only attaches and detaches them.
 */
package com.zenvania.android.ui.adapter;

import java.util.ArrayList;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 产检提醒的翻页:每页一个现成的 View
 */
public class BoreTipPagerAdapter extends PagerAdapter {
	private ArrayList<View> viewList = new ArrayList<View>();

	public void setViewList(ArrayList<View> viewList) {
		// The list is stored by reference, and setting it does not refresh the pager, so call
		// notifyDataSetChanged afterwards. A null list makes getCount throw.
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = viewList.get(position);
		// A view can have only one parent, so destroyItem must remove it before the pager asks for
		// the same position again.
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
