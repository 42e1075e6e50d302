/*
 * Binds a list of orders to rows listing order number, status, price, payment type and date, plus
 * a product image whose loading updates a progress bar. Each row reads its order by position from
 * the constructor's list. The image loader is provided by the caller. Binding may rewrite an
 * order's payment type.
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
import com.zenvania.android.entity.OrderFormDto;
import com.zenvania.android.utils.AnimateFirstDisplayListener;
import com.zenvania.android.utils.ImageLoaderConfig;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.ProgressListener;

/**
 * 待晒单数据适配
 */
public class OrderListAdapter3 extends BaseAdapter {
	/**
	 * Overwritten with the current order each time getView runs.
	 */
	private OrderFormDto ofd;
	private List<OrderFormDto> list;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;

	public OrderListAdapter3(List<OrderFormDto> list, Context context,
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
		// Returns the position instead of the order.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyHolder tag;
		if (null == convertView || convertView instanceof View) {
			convertView = inflater.inflate(R.layout.juai_order_fragment_body,
					null);
			tag = new MyHolder();
			tag.oNo = (TextView) convertView.findViewById(R.id.ofrag_ono);
			tag.oPrice = (TextView) convertView
					.findViewById(R.id.order_proitem_price);
			tag.oStyle = (TextView) convertView
					.findViewById(R.id.order_pay_style);
			tag.oTime = (TextView) convertView.findViewById(R.id.order_time);
			tag.ofrag_desc = (TextView) convertView
					.findViewById(R.id.ofrag_desc);
			tag.picPath = (ImageView) convertView
					.findViewById(R.id.order_proitem_pic);
			tag.pbLoading = (ProgressBar) convertView.findViewById(R.id.order_pb_loading);
			convertView.setTag(tag);
		} else {
			tag = (MyHolder) convertView.getTag();
		}
		ofd = list.get(position);
		tag.oNo.setText("订单号：" + ofd.getUseId());
		tag.ofrag_desc.setText(ofd.getStateDesc());
		tag.oPrice.setText("￥" + ofd.getPayPrice());
		// When the type is "1", the order's own field is set to the Alipay label. Later binds
		// therefore see the label and leave it unchanged.
		if (ofd.getPayType().equals("1")) {
			ofd.setPayType("支付宝");
		}
		tag.oStyle.setText(ofd.getPayType());
		tag.oTime.setText(ofd.getOrderDate());
		// Cleared to zero so each image load starts its bar from empty.
		tag.pbLoading.setProgress(0);
		imageLoader.display(ofd.getPicPath(), tag.picPath,
				ImageLoaderConfig.initDisplayOptions(true),
				new AnimateFirstDisplayListener(),new ProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri, View view, int current, int total) {
							// Percent of the image loaded: 150 of 600 gives 25. Anything over 100
							// is capped at 100.
							int progress = current * 100 / total ;
							if (progress <= 100){
								tag.pbLoading.setProgress(progress);
							}else{
								tag.pbLoading.setProgress(100);
							}
						}
					});
		tag.picPath.setVisibility(View.VISIBLE);
		return convertView;
	}

	static class MyHolder {
		private TextView oNo; // 订单号
		private TextView ofrag_desc; // 订单状态
		private TextView oTime; // 订单时间
		private ImageView picPath; // 商品图片
		private TextView oPrice; // 订单价格
		private TextView oStyle; // 支付方式
		ProgressBar pbLoading; // 加载图片滚动条 

		private MyHolder() {}
	}
}
