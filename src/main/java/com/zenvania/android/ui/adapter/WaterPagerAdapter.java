/*
 * Supplies a ViewPager with one new WaterPagerFragment per list entry, passing the entry under
 * "data" and its position under "index".
 */
package com.zenvania.android.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenvania.android.ui.entity.WaterEntity.DataEntity;
import com.zenvania.android.ui.fragment.WaterPagerFragment;

import java.util.List;

public class WaterPagerAdapter extends FragmentStatePagerAdapter {
	private List<DataEntity> data;

	public WaterPagerAdapter(FragmentManager fm, List<DataEntity> data) {
		super(fm);
		this.data = data;
	}

	@Override
	public Fragment getItem(int i) {
		WaterPagerFragment fragment = new WaterPagerFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data.get(i));
		bundle.putInt("index", i);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return data.size();
	}
}
