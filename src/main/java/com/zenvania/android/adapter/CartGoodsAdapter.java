/*
 * Binds each cart item in one section: name, size, quantity, struck-through original price and
 * current price, with a thumbnail that fills a progress bar as it loads. The minus and plus
 * buttons post a modifyCart request at once with operation 0 or 1. Delete first asks for
 * confirmation, records the row in dPosition, and runs deletePro with operation 2 when the private
 * handler hand receives 94. Server replies go to the handler supplied by the caller, tagged 15, 16
 * and 14.
 */
package com.zenvania.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.entity.CartEntity;
import com.zenvania.android.utils.AnimateFirstDisplayListener;
import com.zenvania.android.utils.ImageLoaderConfig;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.images.core.listener.ImageLoadingProgressListener;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.PreferencesUtils;

import java.util.List;

/**
 * 购物车里特殊区下面的商品
 * 
 */
public class CartGoodsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<CartEntity> list;
	private CartEntity cs;
	private Handler handler;
	/**
	 * Row chosen for deletion; it is set on tap and read when the confirmation arrives.
	 */
	private int dPosition;
	private ImageLoader imageLoader;

	public CartGoodsAdapter(Context context, List<CartEntity> list,
			Handler handler, ImageLoader imageLoader) {
		this.context = context;
		this.list = list;
		this.handler = handler;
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
		MyHolder holder = null;
		// The test holds for every convertView, so each call inflates a fresh row and holder.
		if ((convertView == null) || (convertView instanceof View)) {
			convertView = inflater.inflate(R.layout.juai_cart_goods_item, null);
			holder = new MyHolder();
			holder.comPic = (ImageView) convertView
					.findViewById(R.id.goodsgroup_img);// 缩略图
			holder.comName = (TextView) convertView
					.findViewById(R.id.cart_item_name);// 商品名称
			holder.comSize = (TextView) convertView
					.findViewById(R.id.cart_item_size);// 商品尺寸
			holder.comNum = (TextView) convertView
					.findViewById(R.id.cart_item_number);// 商品数量
			holder.comPrice = (TextView) convertView
					.findViewById(R.id.cart_item_price);// 商品价格
			holder.comCurrentPrice = (TextView) convertView
					.findViewById(R.id.cart_item_currenprice);// 商品现价格
			holder.pbLoading = (ProgressBar) convertView
					.findViewById(R.id.collect_goods_pd);
			holder.sub = (ImageView) convertView.findViewById(R.id.cart_item_sub);
			holder.plus=(ImageView) convertView.findViewById(R.id.cart_item_plus);
			holder.delete = (ImageButton) convertView
					.findViewById(R.id.cart_item_delete);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}

		cs = list.get(position);

		holder.comName.setText(cs.getCommodityName());
		holder.comSize.setText(cs.getSizeName());
		holder.comNum.setText(cs.getNumber());
		holder.comCurrentPrice.setText("￥" + cs.getCurrentPrice());
		holder.comPrice.setText("￥" + cs.getPrice());
		// The strike-through sets the original price apart from the current price shown next to
		// it.
		holder.comPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// Resets the bar so the row starts empty before its image begins loading.
		holder.pbLoading.setProgress(0);
		// A final copy lets the anonymous listeners below reach this row's views.
		final MyHolder viewHolder = holder;
		imageLoader.displayImage(cs.getPicPath(), holder.comPic,
				ImageLoaderConfig.initDisplayOptions(true),
				new AnimateFirstDisplayListener(),
				new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						// Gives the percentage loaded: 512 of 2048 bytes yields 25; capped at 100
						// in case current exceeds total.
						int progress = current * 100 / total;
						if (progress > 100) {
							progress = 100;
						}
						viewHolder.pbLoading.setProgress(progress);
					}
				});
		holder.comPic.setVisibility(View.VISIBLE);

		holder.sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A decrement is sent only while the displayed quantity is not 1, so this button
				// cannot take it below one; the displayed text must parse as an integer.
				if (Integer.parseInt(viewHolder.comNum.getText().toString().trim()) != 1) {
					CartEntity ce = list.get(position);
					RequestParams params = new RequestParams();
					String userName = PreferencesUtils.getString(context,
							"userName");
					String openId = AndroidCheckUtils.toToken(context, userName);
					params.put("openId", openId);
					params.put("shoppingCartSubId", ce.getShoppingCartSubId());
					params.put("operation", "0");// 0，1，2分别标识取出，添加，以及删除
					// The reply arrives tagged 15 for a decrement.
					new BaseAsynImpl(context, params, handler).postServer(
							"http://www.mall.example/cartApi/modifyCart.do", 15);
				}
			}
		});
		
		holder.plus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CartEntity ce = list.get(position);
				RequestParams params = new RequestParams();
				String userName = PreferencesUtils.getString(context,
						"userName");
				String openId = AndroidCheckUtils.toToken(context, userName);
				params.put("openId", openId);
				params.put("shoppingCartSubId", ce.getShoppingCartSubId());
				params.put("operation", "1");// 0，1，2分别标识取出，添加，以及删除
				// The reply arrives tagged 16 for an increment; no upper limit is checked here.
				new BaseAsynImpl(context, params, handler).postServer(
						"http://www.mall.example/cartApi/modifyCart.do", 16);
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dPosition = position;
				// Casting context means the adapter must be built with an Activity for the dialog
				// to show.
				DialogBiz.customDialog((Activity) context, false, "确定删除该商品吗",
						hand, 94);
			}
		});
		return convertView;
	}

	/**
	 * Removes the entry from the local list by object, then posts operation 2 with reply code 14;
	 * the id comes from the entity held in ce, so the removal does not affect it.
	 */
	private void deletePro(int position) {
		CartEntity ce = list.get(position);
		list.remove(ce);
		RequestParams params = new RequestParams();
		String userName = PreferencesUtils
				.getString(context, "userName");
		String openId = AndroidCheckUtils.toToken(context, userName);
		params.put("openId", openId);
		params.put("shoppingCartSubId", ce.getShoppingCartSubId());
		params.put("operation", "2");// 0，1，2分别标识取出，添加，以及删除
		new BaseAsynImpl(context, params, handler).postServer(
				"http://www.mall.example/cartApi/modifyCart.do", 14);
	}

	/**
	 * 删除商品确认的handler
	 */
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only 94 is acted on; other codes are ignored.
			if (msg.what == 94) {
				deletePro(dPosition);
			}
		}
	};

	private static class MyHolder {
		private ImageView comPic;
		private TextView comName;
		private TextView comSize;
		private TextView comNum;
		private TextView comPrice;
		private TextView comCurrentPrice;
		private ProgressBar pbLoading;
		private ImageView sub;
		private ImageView plus;
		private ImageButton delete;
	}
}
