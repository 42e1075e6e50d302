/*
 * Renders the goods inside one order group as juai_goodsgroup_item rows. Each row shows name,
 * current and struck-through original price, size, quantity and a picture. OrderAdapter creates
 * one instance per group row, passing its context, the group's sub-items and its ImageLoader.
 * getView fills a Myholder, resets the progress bar and starts an image load whose callback
 * updates that bar.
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
import com.zenvania.android.entity.OrderEntity;
import com.zenvania.android.utils.AnimateFirstDisplayListener;
import com.zenvania.android.utils.ImageLoaderConfig;
import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.images.core.listener.ImageLoadingProgressListener;

import java.util.List;

/**
 * 订单中三级商品列表适配器
 * @ClassName: OrderGoodsAdapter
 */
public class OrderGoodsAdapter extends BaseAdapter {
	private List<OrderEntity> list;
	private OrderEntity oe;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	/**
	 * Keeps the list and the caller's ImageLoader by reference. The context is used only to obtain
	 * the inflater.
	 */
	public OrderGoodsAdapter(Context context, List<OrderEntity> list,
			ImageLoader imageLoader) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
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
			convertView = inflater.inflate(R.layout.juai_goodsgroup_item, null);
			holder.oName = (TextView) convertView
					.findViewById(R.id.goodsgroup_name);
			holder.oPrice = (TextView) convertView
					.findViewById(R.id.goodsgroup_price);
			holder.oOld = (TextView) convertView
					.findViewById(R.id.goodsgroup_totalprice);
			holder.oSize = (TextView) convertView
					.findViewById(R.id.goodsgroup_size);
			holder.oNum = (TextView) convertView
					.findViewById(R.id.goodsgroup_sizenum);
			holder.oPic = (ImageView) convertView
					.findViewById(R.id.goodsgroup_img);
			holder.pbLoading = (ProgressBar) convertView
					.findViewById(R.id.collect_goods_pd);
			convertView.setTag(holder);
		} else {
			holder = (Myholder) convertView.getTag();
		}
		oe = (OrderEntity) list.get(position);
		holder.oName.setText(oe.getCommodityName());
		// Current and original price get the same leading character. Only the original price is
		// struck through.
		holder.oPrice.setText("\uffe5" + oe.getCurrentPrice());
		holder.oOld.setText("\uffe5" + oe.getPrice());
		// setFlags replaces all paint flags with strike-through plus anti-aliasing.
		holder.oOld.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		holder.oSize.setText(oe.getSizeName());
		// Quantity gets a leading "x ", so 3 shows as "x 3".
		holder.oNum.setText("x " + oe.getNumber());
		// Starts at zero so the bar reflects only this row's image load.
		holder.pbLoading.setProgress(0);
		// A final copy lets the anonymous progress listener use the holder.
		final Myholder myholder = holder;
		imageLoader.displayImage(oe.getPicPath(), holder.oPic,
				ImageLoaderConfig.initDisplayOptions(true),
				new AnimateFirstDisplayListener(),
				new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						// Percent done by integer division, so current 300 of total 1200 gives 25.
						// Values over 100 are capped.
						int progress = current * 100 / total;
						if (progress > 100) {
							progress = 100;
						}
						myholder.pbLoading.setProgress(progress);
					}
				});
		// The picture view is made visible after the load is requested.
		holder.oPic.setVisibility(View.VISIBLE);
		return convertView;
	}

	/**
	 * View cache for one row, stored as its tag.
	 */
	private static class Myholder {
		private TextView oName, oPrice, oOld, oSize, oNum;
		private ImageView oPic;
		private ProgressBar pbLoading;
	}
}
