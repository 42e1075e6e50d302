/*
 * Fills a list with article entries, each row showing an image, the title, the read count, the
 * share count and the creation date. Rows are recycled through a view holder. Images come from the
 * shared ImageLoader singleton, which gets the recycled ImageView and each row's image path.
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
import com.zenvania.android.utils.ImageLoaderConfig;

import java.util.List;

import com.objsp.framework.images.core.ImageLoader;

public class ArticleBuyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ParentingHomeDto.ArticleDto> list;
	private ImageLoader imageLoader;

	public ArticleBuyAdapter(Context ctx, List<ParentingHomeDto.ArticleDto> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(ctx);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup arg2) {
		MyHolder holder = null;
		// A row is inflated only when there is no recycled view; otherwise its holder comes back
		// from the tag.
		if (v == null) {
			holder = new MyHolder();
			v = inflater.inflate(R.layout.juai_article_buy, null);
			holder.img = (ImageView) v.findViewById(R.id.article_buy_img);
			holder.title = (TextView) v.findViewById(R.id.article_buy_title);
			holder.lookNum = (TextView) v.findViewById(R.id.article_buy_looknum);
			holder.share = (TextView) v.findViewById(R.id.article_buy_share);
			holder.date = (TextView) v.findViewById(R.id.article_buy_date);
			v.setTag(holder);
		} else {
			holder = (MyHolder) v.getTag();
		}
		ParentingHomeDto.ArticleDto dto = list.get(pos);
		holder.title.setText(dto.getArticleName());
		holder.lookNum.setText(dto.getReadnum());
		holder.share.setText(dto.getShearnum());
		holder.date.setText(dto.getCreateDate());
		// A recycled row's ImageView is passed to the loader again with the new item's path, so
		// the loader fills it for the current position.
		imageLoader.displayImage(dto.getPath(), holder.img, ImageLoaderConfig.initDisplayOptions(true));
		return v;
	}

	/**
	 * Caches a row's image and text views.
	 */
	static class MyHolder {
		private ImageView img;
		private TextView title, lookNum, share, date;
	}

}
