/*
 * Shows the cart grouped into promotion sections, each row a heading plus a nested list of that
 * section's goods. getView chooses the heading text by comparing the section's discount threshold
 * with its subtotal. It passes the section's sub-items, the shared handler and the image loader to
 * a new CartGoodsAdapter, so item actions post their replies to the same handler.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.CartEntity;
import com.zenvania.android.views.ListViewForScrollView;
import com.objsp.framework.images.core.ImageLoader;

import java.util.List;

/**
 * 购物车列表adapter
 * 
 */
public class CartAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<CartEntity> list;
	private CartEntity cse;
	private Handler handler;
	private ImageLoader imageLoader;

	public CartAdapter(Context context, List<CartEntity> list,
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
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder = null;
		// The test holds for every convertView, so a fresh row is inflated on each call.
		if ((convertView == null) || (convertView instanceof View)) {
			convertView = inflater.inflate(R.layout.juai_cart_special_list,
					null);
			holder = new MyHolder();
			holder.spTv = (TextView) convertView.findViewById(R.id.cart_sp_tv);
			holder.comLv = (ListViewForScrollView) convertView
					.findViewById(R.id.cart_special_lv);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}

		cse = list.get(position);
		// An empty onsale index means the section has no spend-and-save offer, so only its name is
		// shown.
		if (cse.getOnsaleIndex().equals("")) {
			holder.spTv.setText(cse.getSpecialName());
		} else if (cse.getSaleIndex() > cse.getSubTotal()) {
			holder.spTv.setText("再购"
					+ String
							.format("%.2f", cse.getSaleIndex() - cse.getSubTotal())
					+ "元，即可参与满" + cse.getOnsaleIndex() + "元减"
					+ cse.getOnsale() + "元，上不封顶活动");
		} else if (cse.getSaleIndex() <= cse.getSubTotal()) {
			// Reached once the subtotal meets or passes the threshold.
			holder.spTv.setText("已享受满" + cse.getOnsaleIndex() + "减"
					+ cse.getOnsale() + "，上不封顶");
		}

		// A new nested adapter is built on every bind, one for each section.
		holder.comLv.setAdapter(new CartGoodsAdapter(context, cse.getCartSubs(),
				handler, imageLoader));
		return convertView;
	}

	private static class MyHolder {

		private TextView spTv;
		private ListViewForScrollView comLv;
	}
}
