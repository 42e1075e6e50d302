/*
 * List adapter for a member picker: each row shows one FamilyMember's name, and getItem returns
 * the member object itself for the chosen row.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.FamilyMember;

import java.util.List;

/**
 * 咨询档案对话框的成员下拉列表：一行一个家庭成员的名字
 */
public class DocPopAdapter extends BaseAdapter {

	private List<FamilyMember> list;
	private LayoutInflater inflater;

	public DocPopAdapter(Context context, List<FamilyMember> list) {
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
		// A recycled row is reused when the list offers one and a new row is inflated only
		// otherwise; the name is set every time because a reused row still holds an old name.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.juai_pop_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.pop_item_tv)).setText(list.get(position).getName());
		return convertView;
	}
}
