/*
 * Lays out special collections in two sections: a header row, the first spSize entries, a second
 * header, then the remaining entries. Each section uses its own row layout. getItemViewType maps a
 * position to one of four types, getView inflates and binds by type, and listData fills the parts
 * both item layouts share. Every position mapping reads spSize, so addSpSize must be called before
 * rendering. Some binds also post an empty message to the supplied handler.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.SpecialCollectDto;
import com.zenvania.android.utils.AnimateFirstDisplayListener;
import com.zenvania.android.utils.ImageLoaderConfig;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.ProgressListener;
import unnamed.StringUtil;

public class MainAdapter extends BaseAdapter {

	/**
	 * 布局类型 ：前 spSize 个专场条目 , 其后的专场条目
	 */
	private static final int TYPE_ONE = 0;
	private static final int TYPE_TWO = 1;

	/**
	 * 布局类型 ：两组条目各自的标题
	 */
	private static final int TYPE_THREE = 2;
	private static final int TYPE_FOUR = 3;
	/**
	 * Number of entries in the first section. The default 0 puts the second header at position 1.
	 */
	private int spSize;
	private static final int TYPE_MAX_COUNT = TYPE_FOUR + 1;
	private Context context;
	private List<SpecialCollectDto> list;
	private Handler handler;
	private ImageLoader imageLoader;

	/**
	 * Only stores the value; nothing here refreshes the list.
	 */
	public void addSpSize(int spSize) {
		this.spSize = spSize;
	}

	public MainAdapter(Context context, Handler handler,
			List<SpecialCollectDto> list) {
		this.context = context;
		this.handler = handler;
		this.list = list;
		imageLoader = ImageLoader.getInstance();
	}

	// 获取当前Item的类型
	@Override
	public int getItemViewType(int position) {
		// Example with spSize 3 and five entries: 0 is a header, 1 to 3 are first-section items, 4
		// is the second header, and 5 and 6 are later items.
		if (position == 0) {
			// 第一组的标题
			return TYPE_THREE;
		} else if (position <= spSize) {
			return TYPE_ONE;
		} else if (position == spSize + 1) {
			// 第二组的标题
			return TYPE_FOUR;
		} else {
			return TYPE_TWO;
		}
	}

	// 当前position共支持几种item的布局
	@Override
	public int getViewTypeCount() {
		// Four types make the ListView hand back only recycled rows of the same type, so a reused
		// row's tag always matches its layout.
		return TYPE_MAX_COUNT;
	}

	// 获取数量
	@Override
	public int getCount() {
		// The entries plus the two header rows.
		return list.size() + 2;
	}

	// 获取当前item
	@Override
	public Object getItem(int position) {
		// Headers return their own position. Items are shifted by one in the first section and by
		// two after the second header.
		if (position == 0) {
			return position;
		} else if (position <= spSize) {
			return list.get(position - 1);
		} else if (position == spSize + 1) {
			return position;
		} else {
			return list.get(position - 2);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Posts 22 for any position from 5 up and 33 for position 1. This happens on every bind,
		// including rebinds while scrolling.
		if (position >= 5) {
			handler.sendEmptyMessage(22);
		} else if (position == 1) {
			handler.sendEmptyMessage(33);
		}
		int type = getItemViewType(position);
		Myhold myhold;
		if (convertView == null) {
			myhold = new Myhold();
			switch (type) {
			case TYPE_ONE:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.juai_main_item, null);
				myhold.spName = (TextView) convertView
						.findViewById(R.id.tv_sp_name);
				myhold.spPic = (ImageView) convertView
						.findViewById(R.id.iv_sp_cover);
				myhold.spDate = (TextView) convertView
						.findViewById(R.id.sp_remaining_time);
				myhold.spPrice = (TextView) convertView
						.findViewById(R.id.tv_sp_price);
				//加载图片滚动条
				myhold.pbLoading = (ProgressBar) convertView.findViewById(R.id.item_pb_loading);
				break;

			case TYPE_TWO:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.juai_main_spfitem, null);
				myhold.spName = (TextView) convertView
						.findViewById(R.id.tv_sp_name);
				myhold.spPic = (ImageView) convertView
						.findViewById(R.id.iv_sp_cover);
				myhold.spDate = (TextView) convertView
						.findViewById(R.id.sp_remaining_time);
				myhold.spPrice = (TextView) convertView
						.findViewById(R.id.tv_sp_price);
				myhold.pbLoading = (ProgressBar) convertView.findViewById(R.id.item_pb_loading);
				myhold.futrueTv = (TextView) convertView
						.findViewById(R.id.futrue_tv);
				break;

			case TYPE_THREE:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.juai_main_item_sp, null);
				break;
			case TYPE_FOUR:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.juai_main_item_spfuture, null);
				break;

			default:
				break;
			}
			// Header rows also get a holder, left empty, so every recycled row carries a tag.
			convertView.setTag(myhold);
		} else {
			myhold = (Myhold) convertView.getTag();
		}

		if (type == TYPE_ONE) {
			// First-section rows skip only the leading header, hence minus one: position 2 reads
			// entry 1.
			SpecialCollectDto dto = list.get(position - 1);
			myhold.spDate.setText(dto.getrTime());
			listData(myhold , dto);
		} else if (type == TYPE_TWO) {
			if (position == (spSize + 1)) {
				return convertView;
			}
			// Later rows skip both headers, hence minus two. With spSize 3, position 5 reads entry
			// 3. These rows also show the start time.
			SpecialCollectDto dto = list.get(position - 2); 
			myhold.spDate.setText(dto.getrTime());
			myhold.futrueTv.setText(dto.getcTime());
			listData(myhold , dto);
		} 
		return convertView;
	}

	/**
	 * listview数据共同点部分处理
	 * @param myhold 
	 * holde存数据
	 * @param dto 
	 * 数据封装实体类
	 */
	private void listData(final Myhold myhold, SpecialCollectDto dto) {
		// Resets the bar because a recycled row may still hold the previous image's progress.
		myhold.pbLoading.setProgress(0);
		myhold.spName.setText(dto.getSpecialName());
		if (!StringUtil.isEmpty(dto.getSpecialPrice())) {
			myhold.spPrice.setText(dto.getSpecialPrice());
		}
		// 放入图片
		imageLoader.display(
				dto.getPicPath(),
				myhold.spPic,
				ImageLoaderConfig.initDisplayOptions(true),
				new AnimateFirstDisplayListener(), 
				new ProgressListener() {

					@Override
					public void onProgressUpdate(String imageUri, View view, int current, int total) {
						// Integer percent of the download. Values above 100 are clamped to 100.
						int progress = current * 100 / total ;
						if (progress <= 100){
							myhold.pbLoading.setProgress(progress);
						}else{
							myhold.pbLoading.setProgress(100);
						}
					}
				});
		myhold.spPic.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean isEnabled(int position) {
		// Both header rows report disabled so they cannot be tapped.
		if (position == 0 || position == spSize + 1)
			return false;
		return super.isEnabled(position);
	}

	static class Myhold {
		private ImageView spPic; // 商品图片
		private TextView spDate; // 剩余时间
		private TextView spName; // 商品名字
		private TextView spPrice; // 商品价格
		private TextView futrueTv; // 未开始的时间
		ProgressBar pbLoading; // 加载图片滚动条

		private Myhold() {}
	}
}
