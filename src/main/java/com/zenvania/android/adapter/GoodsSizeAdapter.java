/*
 * Lists a product's selectable sizes, showing each GoodsEntity's size name in a
 * juai_yuer_change_item row. After setting the name, getView applies two style overrides in turn.
 * The first gives a red background when the list holds exactly one size. The second gives a plain
 * background and white text when that size's stock is zero.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.GoodsEntity;

import java.util.List;

/**
 * 商品可选尺寸列表适配器
 * @ClassName: GoodsSizeAdapter
 */
public class GoodsSizeAdapter extends BaseAdapter{
	private List<GoodsEntity> list;
	private LayoutInflater inflater;
	private GoodsEntity ge;
	private Context context;
	public GoodsSizeAdapter(Context context,List<GoodsEntity> list){
		this.context=context;
		this.list=list;
		inflater=LayoutInflater.from(context);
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
			convertView=inflater.inflate(R.layout.juai_yuer_change_item, null);
			holder=new MyHolder();
			holder.mName=(TextView) convertView.findViewById(R.id.pro_size_name);
			holder.ll=(RelativeLayout) convertView.findViewById(R.id.pro_size_ll);
			convertView.setTag(holder);
		}else{
			holder=(MyHolder) convertView.getTag();
		}
		ge=(GoodsEntity) list.get(position);
		holder.mName.setText(ge.getSizeName());
		// A single size is shown highlighted. With two or more sizes, rows keep the look set in
		// the layout.
		if (list.size()==1) {
			holder.ll.setBackgroundResource(R.drawable.size_bg_red);
			holder.mName.setTextColor(context.getResources().getColor(R.color.login_title));
		}
		// Runs after the single-size check, so an out-of-stock size overrides the red highlight.
		// For example, one size with stock 0 ends with size_bg_none.
		if (ge.getsCurrentNumber()==0) {
			holder.ll.setBackgroundResource(R.drawable.size_bg_none);
			holder.mName.setTextColor(context.getResources().getColor(R.color.white));
		}
		return convertView;
	}
	
	/**
	 * Caches the row's background container and name view; only mName is public.
	 */
	public static class MyHolder{
		private RelativeLayout ll;
		public TextView mName;
	}
}
