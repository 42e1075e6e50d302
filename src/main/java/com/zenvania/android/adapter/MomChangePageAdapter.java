/*
 * Shows the title of each MomChangeData item in the left text view of a juai_momchange_update_item
 * row and hides the right one. The constructor takes no list, so setList must be called before the
 * adapter is attached, because getCount reads list.size().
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
 * 信息标题列表适配器
 * @ClassName: MomChangePageAdapter
 */
public class MomChangePageAdapter extends BaseAdapter {
	private List<MomChangeData> list;
	private LayoutInflater inflater;
	private MomChangeData mcd;

	/**
	 * Only the inflater is set here; list stays unset until setList supplies it.
	 */
	public MomChangePageAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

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
					R.layout.juai_momchange_update_item, null);
			holder = new MyHolder();
			holder.leftTv = (TextView) convertView
					.findViewById(R.id.mom_left_tv);
			holder.rightTv = (TextView) convertView
					.findViewById(R.id.mom_right_tv);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		mcd = (MomChangeData) list.get(position);
		// The right-hand view is hidden on every row, so only the title shows.
		holder.rightTv.setVisibility(View.GONE);
		holder.leftTv.setText(mcd.getTitle());
		return convertView;
	}

	/**
	 * Holds both text views of the row layout, though only leftTv receives text.
	 */
	private static class MyHolder {
		private TextView leftTv, rightTv;
	}
}
