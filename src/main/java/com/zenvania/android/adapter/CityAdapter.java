/*
 * Wheel adapter that shows city names from a list handed in through setList.
 */
package com.zenvania.android.adapter;

import android.content.Context;

import com.zenvania.android.R;
import com.zenvania.android.entity.CityEntity;
import com.zenvania.wheelcity.adapter.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 城市的适配器
 */
public class CityAdapter extends AbstractWheelTextAdapter {
	/**
	 * Null until setList runs, and getItemsCount reads its size, so setList must come before the
	 * wheel asks for items.
	 */
	private List<CityEntity> cities;

	public CityAdapter(Context context) {
		super(context, R.layout.wheelcity_country_layout, 0);
		setItemTextResource(R.id.wheelcity_country_name);
	}

	public void setList(List<CityEntity> list) {
		this.cities = list;
	}

	@Override
	public int getItemsCount() {
		return cities.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return cities.get(index).getCity_Name();
	}
}
