/*
 * Binds a list of ExpressEntity records to juai_order_top_express_item rows, one row per record in
 * list order. getView puts the row's text and image views into a Myholder, then writes the
 * record's process text and its date and time. The row at position 0 also gets the get_express
 * image and text colour.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.ExpressEntity;

import java.util.List;

/**
 * 物流进度适配器
 * @ClassName: ExpressListAdapter
 */
public class ExpressListAdapter extends BaseAdapter {
	private List<ExpressEntity> list;
	private LayoutInflater inflater;
	private ExpressEntity ee;
	private Context context;
	/**
	 * The caller's list is kept by reference, so getCount and getView see later changes to it. The
	 * context is kept for colour lookups.
	 */
	public ExpressListAdapter(Context context, List<ExpressEntity> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
		Myholder holder;
		if (convertView == null || convertView instanceof View) {
			holder = new Myholder();
			convertView = inflater.inflate(
					R.layout.juai_order_top_express_item, null);
			holder.expContent = (TextView) convertView
					.findViewById(R.id.express_item_content);
			holder.expTime = (TextView) convertView
					.findViewById(R.id.express_item_time);
			holder.leftImg = (ImageView) convertView
					.findViewById(R.id.express_item_img);
			convertView.setTag(holder);
		} else {
			holder = (Myholder) convertView.getTag();
		}
		ee = (ExpressEntity) list.get(position);
		holder.expContent.setText(ee.getProcess());
		// Date and time are joined with two spaces, so a date D and time T show as "D  T".
		holder.expTime.setText(ee.getDate()+"  "+ee.getTime());
		// Only the first record is highlighted. Every other row keeps the image and colours set in
		// the layout.
		if (position==0) {
			holder.leftImg.setImageResource(R.drawable.get_express_true);
			holder.expContent.setTextColor(context.getResources().getColor(R.color.get_express));
			holder.expTime.setTextColor(context.getResources().getColor(R.color.get_express));
		}
		return convertView;
	}

	/**
	 * Caches the three child views, found once per inflated row, and is stored as the row's tag.
	 */
	private static class Myholder {
		private ImageView leftImg;
		private TextView expContent, expTime;
	}

}
