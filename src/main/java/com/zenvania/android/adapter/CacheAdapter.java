/*
 * Fills the product favourites list, with each row showing the name, the current price, a
 * struck-through market price and an image. The image loads through the ImageLoader passed to the
 * constructor, and a per-row ProgressBar tracks how far the download has gone. Rows are recycled
 * through a view holder, so per-item state such as progress is reset on each bind.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.ProCache;
import com.zenvania.android.utils.AnimateFirstDisplayListener;
import com.zenvania.android.utils.ChangeString;
import com.zenvania.android.utils.ImageLoaderConfig;

import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.images.core.listener.ImageLoadingProgressListener;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品收藏夹Adapter
 */
public class CacheAdapter extends BaseAdapter {

	private List<ProCache> list;
	private LayoutInflater inflater;

	public CacheAdapter(List<ProCache> list, Context ctx, ImageLoader imageLoader) {
		this.list = list;
		this.imageLoader = imageLoader;
		inflater = LayoutInflater.from(ctx);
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

	private ImageLoader imageLoader;

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int pos, View v, ViewGroup arg2) {
		// final so the anonymous progress listener can update this row's progress bar.
		final Myhold myhold;
		if (v == null) {
			v = inflater.inflate(R.layout.juai_procache_item, null);
			myhold = new Myhold();
			myhold.cart_ico = (ImageView) v.findViewById(R.id.cache_list_item_iv_ico);
			myhold.cart_name = (TextView) v.findViewById(R.id.cache_list_item_txt_name);
			myhold.cart_price = (TextView) v.findViewById(R.id.cache_list_item_txt_price);
			myhold.cart_market = (TextView) v.findViewById(R.id.cache_list_item_txt_market);
			myhold.pbLoading = (ProgressBar) v.findViewById(R.id.cache_pb_loading);
			v.setTag(myhold);
		} else {
			myhold = (Myhold) v.getTag();
		}
		ProCache dto = list.get(pos);

		// A recycled row may still show the previous image's progress, so it starts again from 0.
		myhold.pbLoading.setProgress(0);

		myhold.cart_name.setText(dto.getProName());
		// Both amounts go through ChangeString.changeBig and are shown after a yen sign in
		// BigDecimal string form.
		BigDecimal price = ChangeString.changeBig(dto.getProprice());
		BigDecimal save = ChangeString.changeBig(dto.getProsave());
		myhold.cart_price.setText("￥" + price);
		myhold.cart_market.setText("￥" + save);
		// setFlags replaces all of the paint's flags, leaving only strike-through and
		// anti-aliasing.
		myhold.cart_market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		imageLoader.displayImage(dto.getProimg(), myhold.cart_ico, ImageLoaderConfig.initDisplayOptions(true), new AnimateFirstDisplayListener(), new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				// Integer percentage, e.g. current 512 of total 2048 gives 51200 / 2048 = 25. A
				// total of 0 throws ArithmeticException.
				int loaded = current * 100 / total;
				// Caps the value at 100 in case current goes past total.
				loaded = loaded <= 100 ? loaded : 100;
				myhold.pbLoading.setProgress(loaded);
			}
		});
		myhold.cart_ico.setVisibility(View.VISIBLE);
		return v;
	}

	static class Myhold {
		private ImageView cart_ico;
		private TextView cart_name;
		private TextView cart_price;
		private TextView cart_market;
		ProgressBar pbLoading;
	}
}
