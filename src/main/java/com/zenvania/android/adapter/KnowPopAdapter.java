/*
 * List adapter for a week picker: each Integer becomes one row showing it as a pregnancy week, and
 * getItem returns that Integer.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvania.android.R;

import java.util.List;

/**
 * 每周必知的选周弹窗：一行一周，显示“孕N周”
 */
public class KnowPopAdapter extends BaseAdapter {

	private List<Integer> list;
	private LayoutInflater inflater;

	public KnowPopAdapter(Context context, List<Integer> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when offered; the text is always rewritten, e.g. value 12 shows
		// 孕12周.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.juai_pop_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.pop_item_tv)).setText("孕" + list.get(position) + "周");
		return convertView;
	}
}
