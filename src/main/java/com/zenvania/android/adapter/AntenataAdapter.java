/*
 * Pager adapter serving the given fragments as pages in list order; the list is held by reference,
 * so the page count follows its current size.
 */
package com.zenvania.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 产检注意的分页适配器：每页一个 AntenatalFragment
 */
public class AntenataAdapter extends FragmentPagerAdapter {

	private List<Fragment> list;

	public AntenataAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
