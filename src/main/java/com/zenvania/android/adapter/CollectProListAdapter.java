/*
 * Shows a fixed two-row list in which each row holds a grid of collected products: row 0 binds
 * comList and row 1 binds comfList. Each grid gets a new inner NAdapter, which fills product cells
 * through initView and listData and loads pictures with the shared ImageLoader. Tapping a cell in
 * the first grid opens ProductActivity and tapping one in the second opens GoingProductActivity,
 * both through startActivityForResult with request code 33. The context must be an Activity,
 * because the click listeners cast it to one.
 */
package com.zenvania.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.pro.GoingProductActivity;
import com.zenvania.android.acts.pro.ProductActivity;
import com.zenvania.android.entity.CommodityCollectDto;
import com.zenvania.android.utils.AnimateFirstDisplayListener;
import com.zenvania.android.utils.ImageLoaderConfig;
import com.zenvania.android.view.CustomGridView;

import java.util.List;

import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.images.core.listener.ImageLoadingProgressListener;

public class CollectProListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Products shown in the first row's grid; taps there open ProductActivity.
	 */
	private List<CommodityCollectDto> comList;
	/**
	 * Products shown in the second row's grid; taps there open GoingProductActivity.
	 */
	private List<CommodityCollectDto> comfList;
	private ImageLoader imageLoader;
	
	private final static int TYPE_ONE = 0;
	private final static int TYPE_TWO = 1;
	private final static int TYPE_MAX_COUNT = 2; 
	/**
	 * Set only through addComSize and read only by isEnabled, which disables position spSize + 1.
	 */
	private int spSize;
	
	public void addComSize(int num) {
		spSize = num;
	}
	
	public CollectProListAdapter(Context context, List<CommodityCollectDto> mlist, List<CommodityCollectDto> nlist) {
		this.context = context;
		this.comList = mlist;
		this.comfList = nlist;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 gets type 0 and every other position gets type 1. Because getViewTypeCount
		// reports two types, the list recycles each kind separately, so a convertView passed in
		// was built for the same type.
		return position == 0 ? TYPE_ONE : TYPE_TWO;
	}
	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getCount() {
		// The count is two whatever the list sizes are, so an empty list still gets its row, with
		// no grid adapter set.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not a product; the products live in the inner grids.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Myhold hold;
		int type = getItemViewType(position);
		// A holder is built once per inflated view and kept as its tag, so a recycled view skips
		// the findViewById lookups.
		if(convertView == null){
			hold = new Myhold();
			switch (type) {
			case TYPE_ONE:
				// Both types inflate the same layout and look up the same views; only the binding
				// below differs by type.
				convertView = LayoutInflater.from(context).inflate(R.layout.juai_collect_gridindex, null);
				hold.gv = (CustomGridView) convertView.findViewById(R.id.gv_collect);
				hold.llSp = (LinearLayout) convertView.findViewById(R.id.collect_item_sp);
				hold.llSpf = (LinearLayout) convertView.findViewById(R.id.collect_item_spf);
				break;
			case TYPE_TWO:
				convertView = LayoutInflater.from(context).inflate(R.layout.juai_collect_gridindex, null);
				hold.gv = (CustomGridView) convertView.findViewById(R.id.gv_collect);
				hold.llSp = (LinearLayout) convertView.findViewById(R.id.collect_item_sp);
				hold.llSpf = (LinearLayout) convertView.findViewById(R.id.collect_item_spf);
				break;
			}
			convertView.setTag(hold);
		}else{
			hold = (Myhold) convertView.getTag();
		}
		// A fresh NAdapter and click listener are attached on every call, so the grid shows the
		// list's contents at bind time.
		if(type == TYPE_ONE){
			if(hold.gv != null){
				// When the list is empty nothing is bound, and the section keeps the visibility
				// the layout gives it.
				if (comList.size() != 0) {
					hold.llSp.setVisibility(View.VISIBLE);
					NAdapter nadapter = new NAdapter(comList);
					hold.gv.setAdapter(nadapter);
					hold.gv.setOnItemClickListener(new ComItem());
				}
			}
		}else if (type == TYPE_TWO) {
			if (hold.gv != null) {
				if (comfList.size() != 0) {
					hold.llSpf.setVisibility(View.VISIBLE);
					NAdapter fadaper = new NAdapter(comfList);
					hold.gv.setAdapter(fadaper);
					hold.gv.setOnItemClickListener(new ComfItem());
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Fills the cell fields of Myhold for one product cell; the outer rows use the grid and
	 * section fields of the same holder class instead.
	 */
	private void initView(View view,Myhold hold) {
		hold.comPic = (ImageView) view.findViewById(R.id.favor_item_image);
		hold.comName = (TextView) view.findViewById(R.id.favor_name);
		hold.comPrice = (TextView) view.findViewById(R.id.favor_vip_price);
		hold.comCurrentPrice = (TextView) view.findViewById(R.id.favor_origin_price);
		hold.comDiscount = (TextView) view.findViewById(R.id.favor_discount);
		hold.sold_out= (ImageView) view.findViewById(R.id.sold_out);
		hold.pbLoading = (ProgressBar) view.findViewById(R.id.favor_pb_loading);
	}
	
	/**
	 * Binds one product into a cell and starts its image load, with a progress bar that tracks the
	 * download.
	 */
	private void listData(final Myhold myhold,final CommodityCollectDto mlist) {
		// Compares the printed form of the current number with "0", so a stock of zero shows the
		// sold-out badge.
		if (String.valueOf(mlist.getCurrentNumber()).equals("0")) {
			myhold.sold_out.setVisibility(View.VISIBLE);
		}
		myhold.pbLoading.setProgress(0);
		myhold.comName.setText(mlist.getCommodityName());
		myhold.comPrice.setText(mlist.getPrice());
		myhold.comCurrentPrice.setText(mlist.getCurrentPrice());
		// setFlags replaces the paint's existing flags, so only strike-through and anti-aliasing
		// remain set.
		myhold.comCurrentPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//设置对原价格加上删除线
		// The discount value is printed with the 折 suffix appended.
		myhold.comDiscount.setText(String.valueOf(mlist.getCommodityDiscount())+"折");
		imageLoader.displayImage(mlist.getPicPath(), myhold.comPic,ImageLoaderConfig.initDisplayOptions(true), new AnimateFirstDisplayListener(),new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view,
					int current, int total) {
				// Converts bytes into a whole percentage; for example, 512 of 2048 gives 51200 /
				// 2048 = 25. Values above 100 are clamped.
				int progress = current * 100 / total;
				if (progress > 100) {
					progress = 100;
				}
				myhold.pbLoading.setProgress(progress);
			}
		});
		myhold.comPic.setVisibility(View.VISIBLE);
	}
	@Override
	public boolean isEnabled(int position) {
		// Row 0 is always disabled. Position spSize + 1 is also disabled, and with only two rows
		// that matches row 1 only when spSize is 0.
		if (position == 0 || position == spSize + 1) {
			return false;
		}else {
			return super.isEnabled(position);
		}
	}
	
	
	/**
	 * One holder type serves both the outer rows (gv, llSp, llSpf) and the grid cells (the
	 * remaining fields).
	 */
	static class Myhold{
		private ImageView comPic;
		private TextView comName;
		private TextView comCurrentPrice;
		private TextView comPrice;
		private TextView comDiscount;
		private ImageView sold_out;
		ProgressBar pbLoading;
		private CustomGridView gv;
		private LinearLayout llSp;
		private LinearLayout llSpf;
	}
	
	
	/**
	 * Grid adapter over one product list; getItem returns the product itself.
	 */
	final class NAdapter extends BaseAdapter{
		private List<CommodityCollectDto> nList;
		public NAdapter(List<CommodityCollectDto> nlist) {
			this.nList = nlist;
		}
		@Override
		public int getCount() {
			return nList.size();
		}

		@Override
		public Object getItem(int position) {
			return nList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Myhold hold;
			if(convertView == null){
				// Each cell inflates the product item layout once and keeps its holder as the tag.
				convertView = LayoutInflater.from(context).inflate(R.layout.juai_products_item, null);
				hold = new Myhold();
				initView(convertView, hold);
				convertView.setTag(hold);
			}else{
				hold = (Myhold) convertView.getTag();
			}
			CommodityCollectDto mview = nList.get(position);
			listData(hold, mview);
			return convertView;
		}
	}
	
	final class ComItem implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Guards against positions beyond the list before reading the product.
			if (position < comList.size() && comList != null) {
				CommodityCollectDto m = comList.get(position);
				// Copies the commodity discount into the discount field before the product is put
				// into the intent.
				m.setDiscount(m.getCommodityDiscount());
				if (m != null) {
					Intent intent = new Intent(context, ProductActivity.class);
					// Putting the product into the intent requires CommodityCollectDto to be
					// Serializable or Parcelable.
					intent.putExtra("Commodity", m);
					intent.putExtra("spId", m.getSpecialId());
					intent.putExtra("spName", m.getSpecialName());
					intent.putExtra("commodityId", m.getCommodityId());
					intent.putExtra("endTime", m.getEndDate());
					((Activity)context).startActivityForResult(intent, 33);
				}
			}
		}
	}
	/**
	 * Uses the same request code as ComItem but different extra keys (pro_title, curTime, end,
	 * sp_id), so the two target screens read different names.
	 */
	final class ComfItem implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position < comfList.size() && comfList != null) {
				CommodityCollectDto m = comfList.get(position);
				m.setDiscount(m.getCommodityDiscount());
				if (m != null) {
					Intent intent = new Intent(context, GoingProductActivity.class);
					intent.putExtra("Commodity", m);
					intent.putExtra("pro_title", m.getSpecialName());
					intent.putExtra("curTime", m.getSystemTime());
					intent.putExtra("end", m.getEndDate());
					intent.putExtra("sp_id", m.getSpecialId());
					((Activity)context).startActivityForResult(intent, 33);
				}
			}
		}
	}
	
}
