/*
 * Shows one city name per row using the platform's single-line list item, for whatever list
 * setList last received.
 */
package com.zenvania.android.ui.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvania.android.ui.bean.CityModel;

/**
 * 城市搜索结果
 */
public class CityResultAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * Starts as an empty list, so getCount returns 0 before the first setList.
	 */
	private ArrayList<CityModel> list = new ArrayList<CityModel>();

	public CityResultAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setList(ArrayList<CityModel> list) {
		// The list is kept by reference, not copied. Call notifyDataSetChanged after setting it; a
		// null list makes getCount throw.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CityModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getCityName());
		return convertView;
	}
}
