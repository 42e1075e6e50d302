/*
 * Binds collected special entries to list rows showing a cover image, name, price text and time
 * text, in the same way as the goods adapter. getView fills the MyHolder views kept on the row
 * from the entity at the position. It then hands the cover to the shared ImageLoader, whose
 * progress callbacks update the row's ProgressBar. The bar is reset to 0 before each load so a new
 * load starts from empty.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.CollectSpecialEntity;
import com.zenvania.android.utils.AnimateFirstDisplayListener;
import com.zenvania.android.utils.ImageLoaderConfig;
import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.images.core.listener.ImageLoadingProgressListener;

import java.util.List;

public class CollectSpecialAdapter extends BaseAdapter {

	private LayoutInflater inflater; 
	private List<CollectSpecialEntity> list;
	/**
	 * Overwritten on each getView call with the entity of the row being bound.
	 */
	private CollectSpecialEntity cse;
	private ImageLoader imageLoader;

	
	public CollectSpecialAdapter(List<CollectSpecialEntity> list,Context context,ImageLoader imageLoader){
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
		// Returns the position, not the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private static class MyHolder{
		private ImageView spPic;
		private TextView spName,spPrice,spDate;
		private ProgressBar pbLoading;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		MyHolder holder;
		View v = convertView;
		
		if(convertView == null || v instanceof View){
			
			v = inflater.inflate(R.layout.juai_special_item, null);
			holder = new MyHolder();
			holder.spPic = (ImageView)v.findViewById(R.id.iv_sp_cover);
			holder.spName = (TextView)v.findViewById(R.id.special_name);
			holder.spPrice = (TextView)v.findViewById(R.id.special_price);
			holder.spDate = (TextView)v.findViewById(R.id.special_date);
			holder.pbLoading=(ProgressBar) v.findViewById(R.id.item_pb_loading);
			v.setTag(holder);
			
		}else{
			holder = (MyHolder)v.getTag();
		}
		
		cse = list.get(position);
		
		holder.spName.setText(cse.getSpecialName());
		// The price text from getSpecialPrice is shown as is, with no currency sign added here.
		holder.spPrice.setText(cse.getSpecialPrice());
		holder.spDate.setText(cse.getTimeStr());
		// 下载图片
			holder.pbLoading.setProgress(0);
			final MyHolder itemHolder=holder;
			imageLoader.displayImage(cse.getPicPath(),
					holder.spPic,
					ImageLoaderConfig.initDisplayOptions(true), 
					new AnimateFirstDisplayListener(),
					new ImageLoadingProgressListener(){
					@Override
					public void onProgressUpdate(String imageUri, View view,
								int current, int total) {
						// Integer percent of the image received, e.g. 300 of 1200 gives 30000/1200
						// = 25; values above 100 are capped.
						int progress=current*100/total;
						if(progress>100){
							progress=100;
						}
						itemHolder.pbLoading.setProgress(progress);
					}
				});

		holder.spPic.setVisibility(View.VISIBLE);
		
		return v;
	}
	
}
