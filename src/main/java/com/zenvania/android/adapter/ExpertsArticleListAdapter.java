/*
 * Shows a header row for one column entity, with its category name, description and image,
 * followed by one row per article from that entity. Article rows are offset by one, so article i
 * appears at position i + 1. The header row is not clickable, and getItem returns the boxed
 * position for it and the article for every other row.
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
import com.zenvania.android.entity.ParentingHomeDto;
import com.zenvania.android.entity.YuerEntity;
import com.zenvania.android.utils.ImageLoaderConfig;

import java.util.List;

import com.objsp.framework.images.core.ImageLoader;

public class ExpertsArticleListAdapter extends BaseAdapter {
	private List<ParentingHomeDto.ArticleDto> list;
    private LayoutInflater inflater;  
    private ImageLoader imageLoader;
    private YuerEntity ye;
	public ExpertsArticleListAdapter(Context context,YuerEntity ye) {
		this.ye = ye;
		// The article list is read from the entity once, at construction.
		this.list = ye.getArticles();
        inflater = LayoutInflater.from(context);  
        imageLoader = ImageLoader.getInstance();
	}
	
	@Override
	public int getCount() {
		// For example, 5 articles give 6 rows: the header plus articles at positions 1 through 5.
		return list.size() + 1;
	}
	@Override
	public Object getItem(int position) {
		if (position == 0) {
			return position;
		}else {
			return list.get(position - 1);
		}
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			MyHolder holder;
			// Any non-null convertView is a View, so this test is false and a new layout is always
			// inflated. This matters because the adapter declares only one view type, so a
			// recycled view may come from the other layout.
			if (convertView != null && !(convertView instanceof View)) {
				holder = (MyHolder) convertView.getTag();
			}else{
				holder = new MyHolder();
				convertView = inflater.inflate(R.layout.juai_article_experts_item, null);
				holder.eImg = (ImageView) convertView.findViewById(R.id.experts_img);
				holder.name = (TextView) convertView.findViewById(R.id.experts_name);
				holder.from = (TextView) convertView.findViewById(R.id.experts_from);
				convertView.setTag(holder);
			}
			holder.name.setText(ye.getCategoryName());
			holder.from.setText(ye.getDesc());
			imageLoader.displayImage(ye.getPath()
			                   , holder.eImg, ImageLoaderConfig.initDisplayOptions(true));
		} else {
			MyHolder holder;
			if (convertView != null && !(convertView instanceof View)) {
				holder = (MyHolder) convertView.getTag();
			}else{
				holder = new MyHolder();
				convertView = inflater.inflate(R.layout.juai_article_buy, null);
				holder.img = (ImageView) convertView.findViewById(R.id.article_buy_img);
				holder.title = (TextView) convertView.findViewById(R.id.article_buy_title);
				holder.lookNum = (TextView) convertView.findViewById(R.id.article_buy_looknum);
				holder.share = (TextView) convertView.findViewById(R.id.article_buy_share);
				holder.date = (TextView) convertView.findViewById(R.id.article_buy_date);
				convertView.setTag(holder);
			}
			// Subtracts one to skip the header row.
			ParentingHomeDto.ArticleDto info = list.get(position - 1);
			holder.title.setText(info.getArticleName());
			holder.lookNum.setText(info.getReadnum());
			holder.share.setText(info.getShearnum());
			holder.date.setText(info.getCreateDate());
			imageLoader.displayImage(info.getPath()
			                   , holder.img, ImageLoaderConfig.initDisplayOptions(true));
		}
		return convertView;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Disables clicks on the header so that only article rows respond.
		if (position == 0) {
			return false;
		}else {
			return super.isEnabled(position);
		}
	}
	
	/**
	 * Shared by both layouts: the header uses eImg, name and from, and article rows use img,
	 * title, lookNum, share and date.
	 */
	static class MyHolder {
		private ImageView eImg,img;
		private TextView name,from,title,lookNum,share,date;
	}
}
