/*
 * Binds CommodityCollectDto records to rows of juai_products_item and caches each row's views in a
 * MyHolder kept as the row's tag. Each bind fills in the name, the two prices and the discount,
 * and toggles the sold-out mark. It then starts the picture load with a progress bar fed by the
 * loader's callback. Binding also sends empty messages about the row position to the caller's
 * handler.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.CommodityCollectDto;
import com.zenvania.android.utils.AnimateFirstDisplayListener;
import com.zenvania.android.utils.ChangeString;
import com.zenvania.android.utils.ImageLoaderConfig;

import java.math.BigDecimal;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.ImageLoadingProgressListener;

public class ProductListAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Read directly by getCount and getView, so it must be non-null, and changes to it show on the
	 * next bind.
	 */
	public List<CommodityCollectDto> data;
	private Handler handler;
	private ImageLoader imageLoader;
	public ProductListAdapter(Context context ,List<CommodityCollectDto> data,Handler handler){
		this.context=context;
		this.data=data;
		this.handler=handler;
		imageLoader=ImageLoader.a();
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the record; callers wanting the record read
		// data.get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyHolder hodler;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.juai_products_item, null);
			hodler=new MyHolder();
			hodler.comPic=(ImageView) convertView.findViewById(R.id.favor_item_image);
			hodler.comName=(TextView) convertView.findViewById(R.id.favor_name);
			hodler.comPrice=(TextView) convertView.findViewById(R.id.favor_vip_price);
			hodler.comCurrentPrice=(TextView)convertView.findViewById(R.id.favor_origin_price);
			hodler.comDiscount=(TextView)convertView.findViewById(R.id.favor_discount);
			hodler.sold_out=(ImageView) convertView.findViewById(R.id.sold_out);
			hodler.pbLoading=(ProgressBar) convertView.findViewById(R.id.favor_pb_loading);
			convertView.setTag(hodler);
		}else{
			hodler=(MyHolder) convertView.getTag();
		}
		CommodityCollectDto c=data.get(position);
		// Both branches set visibility because a recycled row keeps the state of the record it
		// showed last; a count of 0 or below shows the mark.
		if(c.getCurrentNumber()<1){
			hodler.sold_out.setVisibility(View.VISIBLE);
		}else{
			hodler.sold_out.setVisibility(View.GONE);
		}
		
		// Resets the bar so a recycled row does not show the previous picture's progress.
		hodler.pbLoading.setProgress(0);
		hodler.comName.setText(c.getCommodityName());
		BigDecimal b1=ChangeString.changeBig0(c.getCurrentPrice());
		BigDecimal b2=ChangeString.changeBig0(c.getPrice());
		hodler.comPrice.setText("￥"+b1);
		hodler.comCurrentPrice.setText("￥"+b2);
		// setFlags replaces the paint's flags with exactly strike-through and anti-alias, so the
		// original price is drawn crossed out on every bind.
		hodler.comCurrentPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		
		hodler.comDiscount.setText(c.getDiscount()+"折");
		// Runs on every bind, not once: positions 8 and up send 82, position 1 sends 83, and
		// positions 0 and 2 to 7 send nothing.
		if(position>=8){
			handler.sendEmptyMessage(82);
		}else if(position==1){
			handler.sendEmptyMessage(83);
		}
		
		imageLoader.a(c.getPicPath(), 
				hodler.comPic,
				ImageLoaderConfig.initDisplayOptions(true), new AnimateFirstDisplayListener(), new ImageLoadingProgressListener() {
					
					@Override
					public void onProgressUpdate(String imageUri, View view, int current, int total) {
						// Integer percentage, e.g. 512 of 2048 bytes gives 25; anything above 100
						// is clamped to 100 below.
						int progress=current*100/total;
						
						if(progress<=100){
							hodler.pbLoading.setProgress(progress);
						}else{
							hodler.pbLoading.setProgress(100);
						}
					}
				});
		hodler.comPic.setVisibility(View.VISIBLE);
		
		
		return convertView;
	}
	static class MyHolder{
		private ImageView sold_out;
		private ImageView comPic;
		private TextView comName;
		private TextView comPrice;
		private TextView comCurrentPrice;
		private TextView comDiscount;
		ProgressBar pbLoading;

		private MyHolder(){}
	}
}
