/*
 * Wheel adapter for provinces, showing each province name in the shared country row layout.
 */
package com.zenvania.android.adapter;

import android.content.Context;

import com.zenvania.android.R;
import com.zenvania.android.biz.AddrBiz;
import com.zenvania.android.entity.ProvinceEntity;
import com.zenvania.wheelcity.adapter.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 省份的适配器：从地区数据库读出全部省份（同时存入 AddrBiz 的省份列表）
 */
public class CountryAdapter extends AbstractWheelTextAdapter {
	private List<ProvinceEntity> provinces;

	public CountryAdapter(Context context) {
		super(context, R.layout.wheelcity_country_layout, 0);
		setItemTextResource(R.id.wheelcity_country_name);
		// Loaded once, on the calling thread, when the adapter is built; the adapter never reloads
		// it.
		provinces = AddrBiz.getProvinceList(context);
	}

	@Override
	public int getItemsCount() {
		return provinces.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return provinces.get(index).getProvince_Name();
	}
}
