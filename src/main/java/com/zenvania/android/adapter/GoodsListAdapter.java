/*
 * Renders GoodsEntity items as product rows of juai_goodslist_item. Each row shows the name,
 * original and current price, discount, a sold-out marker and a picture fetched through the
 * supplied ImageLoader. getView looks the row's views up into a MyHolder and writes the item's
 * fields. It then starts an image load whose progress callback moves the row's progress bar from 0
 * to 100. The glie field is overwritten on each call and holds only the item bound last.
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
import com.zenvania.android.entity.GoodsEntity;
import com.zenvania.android.utils.AnimateFirstDisplayListener;
import com.zenvania.android.utils.ImageLoaderConfig;
import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.images.core.listener.ImageLoadingProgressListener;

import java.util.List;

/**
 * 商品列表适配器
 * @ClassName: GoodsListAdapter
 */
public class GoodsListAdapter extends BaseAdapter {
	private List<GoodsEntity> list;
	private LayoutInflater inflater;
	private GoodsEntity glie;
	private ImageLoader imageLoader;

	/**
	 * The list and the ImageLoader both come from the caller and are kept by reference. Only the
	 * inflater is created here.
	 */
	public GoodsListAdapter(Context context, List<GoodsEntity> list,
			ImageLoader imageLoader) {
		this.list = list;
		this.imageLoader = imageLoader;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		if (convertView == null || convertView instanceof View) {
			convertView = inflater.inflate(R.layout.juai_goodslist_item, null);
			holder = new MyHolder();
			holder.comPic = (ImageView) convertView
					.findViewById(R.id.collect_goods_iv);
			holder.comName = (TextView) convertView
					.findViewById(R.id.collect_goods_name);
			holder.comPrice = (TextView) convertView
					.findViewById(R.id.collect_goods_price);
			holder.comCurrentPrice = (TextView) convertView
					.findViewById(R.id.collect_goods_currentprice);
			holder.comDiscount = (TextView) convertView
					.findViewById(R.id.collect_goods_dis);
			holder.pbLoading = (ProgressBar) convertView
					.findViewById(R.id.collect_goods_pd);
			holder.sold_out = (ImageView) convertView
					.findViewById(R.id.goods_saleout);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		glie = (GoodsEntity) list.get(position);
		// A stock count of zero or below shows the sold-out marker. A count of 1 or more hides it.
		if (glie.getCurrentNumber()<1) {
			holder.sold_out.setVisibility(View.VISIBLE);
		}else{
			holder.sold_out.setVisibility(View.GONE);
		}
		holder.comName.setText(glie.getCommodityName());
		// Both prices get the same leading character. Only the original price is then struck
		// through.
		holder.comPrice.setText("\uffe5"+glie.getPrice());
		// setFlags replaces the paint's whole flag set, so this text keeps only strike-through and
		// anti-aliasing.
		holder.comPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		holder.comCurrentPrice.setText("\uffe5"+glie.getCurrentPrice());
		holder.comDiscount.setText(glie.getDiscount()+"\u6298");
		// Resets the bar before each load so it counts up from 0 for this item.
		holder.pbLoading.setProgress(0);
		// A final copy of the holder lets the anonymous listener reach the progress bar.
		final MyHolder holder1 = holder;
	    imageLoader.displayImage(glie.getPicPath(),
	    		holder.comPic,
	    		ImageLoaderConfig.initDisplayOptions(true),
	    		new AnimateFirstDisplayListener(),
	    		new ImageLoadingProgressListener() {
				@Override
				public void onProgressUpdate(String imageUri, final View view,
						int current, int total) {
					// Integer percentage, so current 512 of total 2048 gives 25. The cap keeps the
					// value at 100 if current ever exceeds total.
					int progress=current*100/total;
					if (progress>100) {
						progress=100;
					}
					holder1.pbLoading.setProgress(progress);
				}
	    		});
		 holder.comPic.setVisibility(View.VISIBLE);
		return convertView;
	}

	/**
	 * Holds the views found when the row is inflated and is stored as the row's tag.
	 */
	private static class MyHolder {
		private ImageView comPic;
		private TextView comName, comPrice, comCurrentPrice, comDiscount;
		private ImageView sold_out;
		private ProgressBar pbLoading;
	}

}
