/*
 * Backs an append-only list of articles, with each row showing a title, a subtitle and a
 * thumbnail. Thumbnails load asynchronously with the shared default image options. Rows reuse
 * their child views through a Holder kept in the view tag.
 */
package com.zenvania.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.ui.entity.InformationEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends BaseAdapter {
	/**
	 * Starts empty and has no setter, so refreshing from scratch means clearing this public list
	 * directly before adding.
	 */
	public List<InformationEntity.ArticleListEntity> data = new ArrayList<InformationEntity.ArticleListEntity>();
	private Context context;

	public InformationAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Appends a page of articles. Call notifyDataSetChanged afterwards so the list shows them.
	 */
	public void addData(List<InformationEntity.ArticleListEntity> data) {
		this.data.addAll(data);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public InformationEntity.ArticleListEntity getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.information_item, null);
			holder.i_item_title = (TextView) convertView.findViewById(R.id.i_item_title);
			holder.i_item_desc = (TextView) convertView.findViewById(R.id.i_item_desc);
			holder.i_item_image = (ImageView) convertView.findViewById(R.id.i_item_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		InformationEntity.ArticleListEntity item = getItem(position);
		holder.i_item_title.setText(item.getTitle());
		holder.i_item_desc.setText(item.getSubTitle());
		// Calling displayImage on a recycled ImageView retargets it to this row's thumbnail.
		ImageLoader.getInstance().displayImage(item.getSmallImg(), holder.i_item_image, App.optionDefault);
		return convertView;
	}

	static class Holder {
		TextView i_item_title;
		TextView i_item_desc;
		ImageView i_item_image;
	}
}
