/*
 * Shows one row per column or expert entry, with its name, description and picture, using the
 * standard recycled-holder pattern. Pictures load through the shared ImageLoader with the app's
 * display options.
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
import com.zenvania.android.entity.ModularCategoryDto;
import com.zenvania.android.utils.ImageLoaderConfig;

import java.util.List;

import com.objsp.framework.images.core.ImageLoader;

/** 专栏，专家列表 */
public class ExpertsListAdapter extends BaseAdapter {
	private List<ModularCategoryDto> list;
    private LayoutInflater inflater;  
    private ImageLoader imageLoader;
	public ExpertsListAdapter(Context context,List<ModularCategoryDto> list) {
		this.list = list;
        inflater = LayoutInflater.from(context);  
        imageLoader = ImageLoader.getInstance();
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
		MyHolder holder;
		// Only one view type exists, so any recycled convertView already carries a MyHolder in its
		// tag.
		if (convertView == null ) {
			holder = new MyHolder();
			convertView = inflater.inflate(R.layout.juai_article_experts_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.experts_img);
			holder.name = (TextView) convertView.findViewById(R.id.experts_name);
			holder.from = (TextView) convertView.findViewById(R.id.experts_from);
			convertView.setTag(holder);
		}else{
			holder = (MyHolder) convertView.getTag();
		}
		ModularCategoryDto cate = list.get(position);
		holder.name.setText(cate.getName());
		holder.from.setText(cate.getDesc());
		// Called on every bind, so a recycled row requests the image for its new entry's path.
		imageLoader.displayImage(cate.getPath()
		                   , holder.img, ImageLoaderConfig.initDisplayOptions(true));
		return convertView;
	}
	
	static class MyHolder {
		private ImageView img;
		private TextView name,from;
	}
}
