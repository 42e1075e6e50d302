/*
 * Shows the name of each MomChangeData item in a juai_yuer_change_item row. Only the name view is
 * looked up. setList swaps in a new list by reference, and rows change only after the adapter is
 * told its data changed.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.MomChangeData;

import java.util.List;

/**
 * 选项名称列表适配器
 * @ClassName: MomChangeAdapter
 */
public class MomChangeAdapter extends BaseAdapter {
	private List<MomChangeData> list;
	private LayoutInflater inflater;
	private MomChangeData mcd;

	public MomChangeAdapter(Context context, List<MomChangeData> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	/**
	 * Replaces the list without clearing the old one. getCount and getView read the new list from
	 * their next call.
	 */
	public void setList(List<MomChangeData> list) {
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		if (convertView == null || convertView instanceof View) {
			convertView = inflater.inflate(
					R.layout.juai_yuer_change_item, null);
			holder = new MyHolder();
			holder.mName = (TextView) convertView
					.findViewById(R.id.pro_size_name);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		// The mcd field holds only the item bound last.
		mcd = (MomChangeData) list.get(position);
		holder.mName.setText(mcd.getName());
		return convertView;
	}

	public static class MyHolder {
		public TextView mName;
	}

}
