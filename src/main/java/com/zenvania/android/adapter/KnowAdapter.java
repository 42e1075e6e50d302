/*
 * Shows the title of each KnowEntity as a single text row from juai_know_item. getView inflates a
 * row, stores its TextView in a Myholder tag and sets the text from the item at that position.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.KnowEntity;

import java.util.List;

/**
 * 须知列表适配器
 * @ClassName: KnowAdapter
 */
public class KnowAdapter extends BaseAdapter {
	private List<KnowEntity> list;
	private LayoutInflater inflater;
	private KnowEntity kie;

	public KnowAdapter(Context context, List<KnowEntity> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Empties the list held until now before switching to the new one, so any other holder of the
	 * old list sees it emptied. Rows change only after the adapter is told its data changed.
	 */
	public void setList(List<KnowEntity> list) {
		this.list.clear();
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
		Myholder holder;
		if (convertView == null || convertView instanceof View) {
			holder = new Myholder();
			convertView = inflater.inflate(R.layout.juai_know_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.know_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (Myholder) convertView.getTag();
		}
		// The kie field is overwritten on each call and reflects only the row bound last.
		kie = (KnowEntity) list.get(position);
		holder.title.setText(kie.getTitle());
		return convertView;
	}

	private static class Myholder {
		private TextView title;
	}
}
