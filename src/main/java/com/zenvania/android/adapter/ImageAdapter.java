/*
 * Shows a looping banner of promotion images. Each position is folded onto the list by modulo, and
 * the image loads with a progress bar driven by download callbacks. A tap opens one of four
 * activities, chosen by the entry's type and status. The constructor's context both inflates rows
 * and, cast to Activity, starts the chosen screen for a result, so it must be an Activity.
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
import unnamed.ProgressListener;

/**
 * 广告图片adapter
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference and read on every bind and click, so it must stay non-empty while the
	 * banner is shown.
	 */
	List<HotSaleDto> hot; // 广告数据
	private ImageLoader imageLoader;
	private LayoutInflater mInflater;

	public ImageAdapter(Context context, List<HotSaleDto> hot) {
		this.context = context;
		this.hot = hot;
		imageLoader = ImageLoader.getInstance();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Reports an effectively endless count so the banner keeps scrolling, and getView wraps
		// each position back into the list.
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
		final Myhold myhold;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_item, null);
			myhold = new Myhold();
			myhold.img = (ImageView) convertView.findViewById(R.id.imgView);
			myhold.pbLoading = (ProgressBar) convertView.findViewById(R.id.item_pb_load);
			convertView.setTag(myhold);
		} else {
			myhold = (Myhold) convertView.getTag();
		}
		// Maps the virtual position to a real entry: position 7 with three entries gives 7 % 3 =
		// 1. An empty list makes this divide by zero.
		final int index = position % hot.size();
		HotSaleDto dto = hot.get(index);
		imageLoader.display(dto.getPath(), myhold.img, ImageLoaderConfig.initDisplayOptions(true),
				new AnimateFirstDisplayListener(),new ProgressListener() {
					
					@Override
					public void onProgressUpdate(String imageUri, View view, int current, int total) {
						// Integer percent of the download: 512 of 2048 gives 25. Anything above
						// 100 is clamped below.
						int progress = current * 100 / total ;
						if (progress <= 100){
							myhold.pbLoading.setProgress(progress);
						}else{
							myhold.pbLoading.setProgress(100);
						}
						
					}
				});
		
		// A new listener is set on each bind and captures the current index, so a recycled row
		// opens the entry it now shows. Other type or status values do nothing.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 拼团
				if (hot.get(index).getType().equals("1")) {
					if (hot.get(index).getStatus().equals("0")) {
						methodIntent(GoingListActivity.class,index, null,38);
					} else if (hot.get(index).getStatus().equals("1")) {
						methodIntent(ProductListActivity.class, index, null,37);
					}
					// 特惠
				} else if (hot.get(index).getType().equals("2")) {
					if (hot.get(index).getStatus().equals("0")) {
						methodIntent(GoingProductActivity.class, index, "has",40);
					} else if (hot.get(index).getStatus().equals("1")) {
						methodIntent(ProductActivity.class, index, "has",39);
					}
				}
			}
		});
		return convertView;
	}

	static class Myhold {
		private ImageView img;  //广告图片
		ProgressBar pbLoading; 	// 加载图片滚动条

		private Myhold() {}
	}

	/**
	 * 跳转页面
	 * 
	 * @param cls
	 *            需要跳转的类
	 */
	final void methodIntent(Class<?> cls, int index, String status, int requestCode) {
		// Copies the entry's special id, name, system time and end date. Any non-null status,
		// whatever its text, also adds the end date again as endTime plus the commodity id. Each
		// destination gets its own request code so results can be told apart.
		Intent intent = new Intent(context, cls);
		intent.putExtra("spId", hot.get(index).getSpecialId());
		intent.putExtra("spName", hot.get(index).getSpecialName());
		intent.putExtra("sysDate", hot.get(index).getSystemTime());
		intent.putExtra("endDate",hot.get(index).getEndDate());
		if (status != null) {
			intent.putExtra("endTime", hot.get(index).getEndDate());
			intent.putExtra("commodityId",hot.get(index).getCommodityId());
		}
		((Activity) context).startActivityForResult(intent,requestCode);
	}

}
