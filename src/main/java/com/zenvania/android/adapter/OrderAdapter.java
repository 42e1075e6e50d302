/*
 * Builds the second level of an order screen, one row per OrderEntity group. Each row has a label
 * line and an embedded list of the group's goods. getView writes the label from the group's sale
 * fields. It then attaches a new OrderGoodsAdapter over getOrderSubs(), passing on the same
 * context and ImageLoader.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.OrderEntity;
import com.zenvania.android.views.ListViewForScrollView;
import com.objsp.framework.images.core.ImageLoader;

import java.util.List;

/**
 * 订单中二级商品列表适配器
 * @ClassName: OrderAdapter
 */
public class OrderAdapter extends BaseAdapter {
	private List<OrderEntity> list;
	private OrderEntity oe;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private Context context;

	public OrderAdapter(Context context, List<OrderEntity> list,
			ImageLoader imageLoader) {
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		if (convertView == null || convertView instanceof View) {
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
		oe = (OrderEntity) list.get(position);
		// An empty onsale index selects the plain label, which shows only the special name.
		if (oe.getOnsaleIndex().equals("")) {
			holder.spTv.setText(oe.getSpecialName());
		} else {
			// When the sale index is above the subtotal, the text includes the shortfall formatted
			// to two decimals, so 100 and 72.5 give 27.50. Otherwise a second message built from
			// the onsale index and onsale values is shown.
			if (oe.getSaleIndex() > oe.getSubTotal()) {
				holder.spTv.setText("\u518d\u8d2d"
						+ String.format("%.2f",
								(oe.getSaleIndex() - oe.getSubTotal()))
						+ "\u5143\uff0c\u5373\u53ef\u53c2\u4e0e\u6ee1" + oe.getOnsaleIndex() + "\u5143\u51cf"
						+ oe.getOnsale() + "\u5143\uff0c\u4e0a\u4e0d\u5c01\u9876\u6d3b\u52a8");
			} else if (oe.getSaleIndex() <= oe.getSubTotal()) {
				holder.spTv.setText("\u5df2\u4eab\u53d7\u6ee1" + oe.getOnsaleIndex() + "\u51cf"
						+ oe.getOnsale() + "\uff0c\u4e0a\u4e0d\u5c01\u9876");
			}
		}
		// A fresh child adapter is built on every bind, so the inner list shows this row's
		// sub-items.
		holder.comLv.setAdapter(new OrderGoodsAdapter(context, oe.getOrderSubs(),
				imageLoader));
		return convertView;
	}

	/**
	 * Holds the label and the nested list view of one group row.
	 */
	private static class MyHolder {
		private ListViewForScrollView comLv;
		private TextView spTv;
	}
}
