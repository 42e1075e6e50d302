/*
 * Lists delivery addresses and lets each row be edited, deleted or made the default. Row taps
 * store the row index in mPosition. Delete and set-default first open a confirmation dialog, which
 * reports back through the private handler hand with what 64 or 65; hand then reads mPosition to
 * build the request. Server replies go to the handler passed in by the caller, tagged 10 for a
 * delete and 11 for a default change.
 */
package com.zenvania.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.address.AddressActivity;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.entity.AddrListEntity;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.PreferencesUtils;

import java.util.List;

/**
 * 我的地址列表适配器
 * 
 */
public class AddrListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AddrListEntity> list;
	private AddrListEntity ale;
	private Context context;
	/**
	 * Receives server replies; it is separate from hand, which only receives dialog confirmations.
	 */
	private Handler handler;
	/**
	 * Index of the row last tapped, written by the click listeners and read later by deleteAddr
	 * and changeDefault, so a second tap before confirming changes the target.
	 */
	private int mPosition;

	public AddrListAdapter(Context context, List<AddrListEntity> list,
			Handler handler) {
		this.context = context;
		this.handler = handler;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Myholder holder = null;
		// The test holds for every convertView, so each call inflates a fresh row and a new
		// holder.
		if ((convertView == null) || (convertView instanceof View)) {
			holder = new Myholder();
			convertView = inflater.inflate(R.layout.juai_addr_item, null);
			holder.linkName = (TextView) convertView
					.findViewById(R.id.addr_item_name);// 收货地址名
			holder.phone = (TextView) convertView
					.findViewById(R.id.addr_item_phone);// 联系电话
			holder.province = (TextView) convertView
					.findViewById(R.id.addr_item_pro);// 省XXX
			holder.city = (TextView) convertView.findViewById(R.id.addr_item_city);// 市
			holder.street = (TextView) convertView
					.findViewById(R.id.addr_item_street);// 街道
			holder.cover = (TextView) convertView
					.findViewById(R.id.addr_item_discover);// 门牌号
			holder.img = (ImageView) convertView
					.findViewById(R.id.addr_default_img);// 默认图标
			holder.edit = (TextView) convertView.findViewById(R.id.addr_edit);// 编辑图标
			holder.del = (TextView) convertView.findViewById(R.id.addr_del);// 删除
			holder.ll = (LinearLayout) convertView
					.findViewById(R.id.addr_default_ll);// 设为默认地址
			convertView.setTag(holder);
		} else {
			holder = (Myholder) convertView.getTag();
		}
		ale = list.get(position);
		holder.linkName.setText(ale.getLinkman());
		holder.phone.setText(ale.getPhone());
		holder.province.setText(ale.getProvinceName());
		holder.city.setText(ale.getCityName());
		holder.street.setText(ale.getCityAreaName());
		holder.cover.setText(ale.getDeliveryPlaceName());

		// Only the first entry gets the selected icon; other rows keep the image from the freshly
		// inflated layout.
		if (position == 0) {
			holder.img.setImageResource(R.drawable.address_list_select);
		}

		holder.edit.setOnClickListener(new View.OnClickListener() { // 地址信息修改

					@Override
					public void onClick(View v) {
						mPosition = position;
						Intent in = new Intent(context, AddressActivity.class);
						// The entity travels as an extra to AddressActivity, and its result
						// returns to the hosting activity under request code 44, so context must
						// be an Activity.
						AddrListEntity aEntity = list.get(mPosition);
						in.putExtra("DeliveryPlaceDto", aEntity);
						((Activity) context).startActivityForResult(in, 44);
					}
				});

		holder.del.setOnClickListener(new View.OnClickListener() { // 地址删除

					@Override
					public void onClick(View v) {
						mPosition = position;
						// Confirming sends 64 to hand, which leads to deleteAddr.
						DialogBiz.customDialog((Activity) context, false,
								"确定删除该收货地址", hand, 64);
					}

				});

		holder.ll.setOnClickListener(new View.OnClickListener() { // 地址默认地址更改

					@Override
					public void onClick(View v) {
						mPosition = position;
						DialogBiz.customDialog((Activity) context, false,
								"将该地址设为默认收货地址", hand, 65);
					}
				});

		return convertView;
	}

	/**
	 * 删除地址及设为默认地址的确认回调handler
	 */
	private Handler hand = new Handler() {
		// Routes dialog confirmations: 64 deletes, 65 sets the default, and any other code is
		// ignored.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 64) {
				deleteAddr();
			} else if (msg.what == 65) {
				changeDefault();
			}
		}
	};

	/**
	 * 删除提交请求
	 */
	private void deleteAddr() {
		RequestParams params = new RequestParams();
		String userName = PreferencesUtils
				.getString(context, "userName");
		// The openId token is derived from the user name stored in preferences.
		String openId = AndroidCheckUtils.toToken(context, userName);
		params.put("openId", openId);
		params.put("deliveryPlaceId", list.get(mPosition)
				.getDeliveryPlaceId());
		// The id is read before the entry is removed because remove shifts every later index down
		// by one; the removal happens before the request is posted.
		list.remove(mPosition);
		// The reply reaches the caller's handler with code 10.
		new BaseAsynImpl(context, params, handler).postServer(
				"http://www.mall.example/deliveryApi/delAddress.do", 10);
	}

	/**
	 * 将某地址设为默认地址提交请求
	 */
	private void changeDefault() {
		RequestParams params = new RequestParams();
		String userName = PreferencesUtils
				.getString(context, "userName");
		String openId = AndroidCheckUtils.toToken(context, userName);
		params.put("openId", openId);
		params.put("deliveryPlaceId", list.get(mPosition)
				.getDeliveryPlaceId());
		// The reply arrives with code 11; the local list is left unchanged here.
		new BaseAsynImpl(context, params, handler).postServer(
				"http://www.mall.example/deliveryApi/defaultAddress.do", 11);
	}

	/**
	 * Holds one inflated row's views.
	 */
	private static class Myholder {
		private TextView linkName;
		private TextView phone;
		private TextView province;
		private TextView city;
		private TextView street;
		private TextView cover;
		private ImageView img;
		private TextView edit;
		private TextView del;
		private LinearLayout ll;
	}
}
