/*
 * Binds a list of collected goods to list rows. Each row shows the name, the original price struck
 * through, the current price, a discount label and a picture loaded through the supplied
 * ImageLoader. getView looks up the entity for the position and fills the MyHolder views stored on
 * the row with setTag. It then starts the image load, whose progress listener drives the row's
 * ProgressBar. The list is held by reference, so changes the caller makes to it show up on the
 * next getCount and getView.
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
import com.zenvania.android.entity.CollectGoodsEntity;
import com.zenvania.android.utils.AnimateFirstDisplayListener;
import com.zenvania.android.utils.ImageLoaderConfig;
import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.images.core.listener.ImageLoadingProgressListener;

import java.util.List;

public class CollectGoodsAdapter extends BaseAdapter {

	private LayoutInflater inflater; 
	private List<CollectGoodsEntity> list;
	/**
	 * Scratch slot overwritten on every getView call with the entity being bound; it carries
	 * nothing from one row to the next.
	 */
	private CollectGoodsEntity cge;
	private ImageLoader imageLoader;

	
	public CollectGoodsAdapter(List<CollectGoodsEntity> list,Context context,ImageLoader imageLoader){
		   this.list = list;
		   this.imageLoader=imageLoader;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entity, so getItem callers get an Integer index
		// back.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private static class MyHolder{
		private ImageView comPic,sold_out;
		private TextView comName,comPrice,comCurrentPrice,comDiscount;
		private ProgressBar pbLoading;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		MyHolder holder;
		View v = convertView;
		
		if(convertView == null || v instanceof View){
			
			v = inflater.inflate(R.layout.juai_goodslist_item, null);
			holder = new MyHolder();
			holder.comPic = (ImageView)v.findViewById(R.id.collect_goods_iv);
			holder.comName = (TextView)v.findViewById(R.id.collect_goods_name);
			holder.comPrice = (TextView)v.findViewById(R.id.collect_goods_price);
			holder.comCurrentPrice = (TextView)v.findViewById(R.id.collect_goods_currentprice);
			holder.comDiscount = (TextView)v.findViewById(R.id.collect_goods_dis);
			holder.pbLoading=(ProgressBar) v.findViewById(R.id.collect_goods_pd);
			holder.sold_out=(ImageView) v.findViewById(R.id.goods_saleout);
			v.setTag(holder);
			
		}else{
			holder = (MyHolder)v.getTag();
		}
		
		cge = list.get(position);
		
		holder.comName.setText(cge.getSpecialName());
		holder.comPrice.setText("￥"+cge.getPrice());
		// setFlags replaces every paint flag with just strike-through and anti-alias, rather than
		// adding to the flags already set.
		holder.comPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 	//中划线
		holder.comCurrentPrice.setText("￥"+cge.getCurrentPrice());
		holder.comDiscount.setText(cge.getCommodityDiscount()+"折");
		// 下载图片
			holder.pbLoading.setProgress(0);
			// The holder is copied into a final local so the anonymous listener can reach this
			// row's ProgressBar.
			final MyHolder itemHolder=holder;
			imageLoader.displayImage(cge.getPicPath(),
					holder.comPic,
					ImageLoaderConfig.initDisplayOptions(true), 
					new AnimateFirstDisplayListener(),
					new ImageLoadingProgressListener(){
					@Override
					public void onProgressUpdate(String imageUri, View view,
								int current, int total) {
						// Converts the amount received into a percent with integer math, for
						// example 512 of 2048 gives 51200/2048 = 25. The cap keeps the bar at most
						// 100 if current ever exceeds total.
						int progress=current*100/total;
						if(progress>100){
							progress=100;
						}
						itemHolder.pbLoading.setProgress(progress);
					}
				});

		holder.comPic.setVisibility(View.VISIBLE);
		
		return v;
	}
	
}
