/*
 * Feeds an endlessly scrolling strip of HotSaleDto banners. The count is Integer.MAX_VALUE, and
 * each position wraps onto the list by modulo, so the same entries repeat. Each row shows the
 * entry's special name and its picture, with a load progress bar. A click opens one of four
 * activities, chosen by type and status, through methodIntent, which fills the intent extras and
 * starts the activity for a result.
 */
package com.zenvania.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.pro.GoingListActivity;
import com.zenvania.android.acts.pro.GoingProductActivity;
import com.zenvania.android.acts.pro.ProductActivity;
import com.zenvania.android.acts.pro.ProductListActivity;
import com.zenvania.android.entity.HotSaleDto;
import com.zenvania.android.utils.AnimateFirstDisplayListener;
import com.zenvania.android.utils.ImageLoaderConfig;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.ImageLoadingProgressListener;

public class YuerImageAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Must hold at least one entry, since getView takes the position modulo its size.
	 */
	List<HotSaleDto> hot;
	private ImageLoader imageLoader;
	public YuerImageAdapter(Context context, List<HotSaleDto> hot) {
		this.context = context;
		this.hot = hot;
		this.imageLoader=ImageLoader.a();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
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
		final Myhold hold;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.juai_image_item, null);
			hold = new Myhold();
			hold.img = (ImageView) convertView.findViewById(R.id.imgView);
			hold.title = (TextView) convertView.findViewById(R.id.article_lun_title);
			hold.pbLoading=(ProgressBar) convertView.findViewById(R.id.item_pb_load);
			convertView.setTag(hold);
		} else {
			hold = (Myhold) convertView.getTag();
		}
		
	    // For example, with 3 entries position 7 maps to index 1; it is final so the click
	    // listener reads the same entry.
	    final int index=position%hot.size();
		HotSaleDto hot1 = hot.get(index);
		hold.title.setText(hot1.getSpecialName());
		imageLoader.a(hot1.getPath(), hold.img,
				ImageLoaderConfig.initDisplayOptions(true), new AnimateFirstDisplayListener(), new ImageLoadingProgressListener() {
					
					@Override
					public void onProgressUpdate(String imageUri, View view, int current, int total) {
						// Integer percentage, e.g. 300 of 1200 gives 25, clamped to 100 when
						// current passes total.
						int progress=current*100/total;
						
						if(progress<=100){
							hold.pbLoading.setProgress(progress);
						}else{
							hold.pbLoading.setProgress(100);
						}
					}
				});
		
		// Set on every bind so a recycled row opens the entry it now shows, not its earlier one.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Type "1" opens list screens and type "2" opens product screens; status "0" picks
				// the Going variant and "1" the other, with request codes 37 to 40 telling them
				// apart in the result. Any other type or status does nothing.
				if(hot.get(index).getType().equals("1")){
					if(hot.get(index).getStatus().equals("0")){
						methodIntent(GoingListActivity.class, index , null , 38);
					}else if(hot.get(index).getStatus().equals("1")){
						methodIntent(ProductListActivity.class, index , null , 37);
					}
				}else if(hot.get(index).getType().equals("2")){
					if(hot.get(index).getStatus().equals("0")){
						methodIntent(GoingProductActivity.class, index , "has" , 40);
					}else if(hot.get(index).getStatus().equals("1")){
						methodIntent(ProductActivity.class, index , "has" , 39);
					}
				}
				
				
			}
		});
		
		return convertView;
	}
	/**
	 * context must be an Activity, since it is cast to start the screen for a result; a non-null k
	 * adds endTime, set from the same end date, and commodityId.
	 */
	final void methodIntent(Class cls , int index , String k , int req){
		Intent intent1 = new Intent(context, cls);
		intent1.putExtra("spId", hot.get(index).getSpecialId());
		intent1.putExtra("spName", hot.get(index).getSpecialName());
		intent1.putExtra("sysDate", hot.get(index).getSystemTime());
		intent1.putExtra("endDate", hot.get(index).getEndDate());
		if(k!=null){
			intent1.putExtra("endTime", hot.get(index).getEndDate());
			intent1.putExtra("commodityId", hot.get(index).getCommodityId());
		}
		((Activity) context).startActivityForResult(intent1, req);
	}
	static class Myhold {
		private ImageView img;
		private TextView title;
		ProgressBar pbLoading;

		private Myhold() {}
	}
}
