/*
 * Backs a list of check-table entries, with each row showing the two parts of the entry's title
 * and a status text. The completion icon appears only for entries whose state is not "0". Rows
 * reuse their inflated child views through a Holder kept in the view tag.
 */
package com.zenvania.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.ui.entity.CheckTableEntity.CheckTableDataEntity;

import java.util.ArrayList;

public class CheckTableAdapter extends BaseAdapter {
	private ArrayList<CheckTableDataEntity> data = new ArrayList<CheckTableDataEntity>();
	private Context context;

	public CheckTableAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Returns the live list, so callers can change it in place and then call notifyDataSetChanged.
	 */
	public ArrayList<CheckTableDataEntity> getData() {
		return data;
	}

	public void setData(ArrayList<CheckTableDataEntity> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CheckTableDataEntity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.check_table_item, null);
			holder.ct_status = (TextView) convertView.findViewById(R.id.ct_status);
			holder.ct_zhou = (TextView) convertView.findViewById(R.id.ct_zhou);
			holder.ct_times = (TextView) convertView.findViewById(R.id.ct_times);
			holder.ct_icon = (ImageView) convertView.findViewById(R.id.ct_icon);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		CheckTableDataEntity item = getItem(position);
		// The title is expected as two parts separated by '#'. The limit of -1 keeps trailing
		// empty parts, so "first#" still gives ["first", ""] and index 1 exists.
		String[] tempTitle = item.getTitle().split("#", -1);
		holder.ct_times.setText(tempTitle[0]);
		holder.ct_zhou.setText(tempTitle[1]);
		// "0" means not done. Any other value, including null, is treated as completed and shows
		// the completion date.
		if ("0".equals(item.getState())) {
			holder.ct_status.setText("当期产检未完成");
			holder.ct_icon.setVisibility(View.INVISIBLE);
		} else {
			holder.ct_status.setText(item.getCompleteDate() + "已完成");
			holder.ct_icon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static class Holder {
		TextView ct_times;
		TextView ct_zhou;
		TextView ct_status;
		ImageView ct_icon;

	}
}
