/*
 * Fills a list with delivery addresses, showing contact, phone and region parts in each row along
 * with edit and delete actions. Edit starts AddrActivity for result with request code 44 and
 * passes the row's DTO. Delete stores that row in dpp and deliveryPlaceId and opens a confirmation
 * dialog wired to the inner handler hand. When hand gets message 94, deletePro drops the row from
 * the list and posts the delete request, and the reply goes to the handler given to the
 * constructor with code 13.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvania.android.R;
import com.zenvania.android.acts.addr.AddrActivity;
import com.zenvania.android.biz.CallService;
import com.zenvania.android.biz.CheckRegBiz;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.entity.DeliveryPlaceDto;
import com.zenvania.android.view.NewDialog;

import java.util.List;

import unnamed.AsyncClient;
import unnamed.PreferenceUtils;
import unnamed.RequestParams;

public class AddrAdapter extends BaseAdapter {
	private List<DeliveryPlaceDto> list;
	private LayoutInflater inflater;
	/**
	 * The flag is static, so every AddrAdapter instance shares it; when it is true, rows show
	 * dis_tv.
	 */
	public static boolean isShow = false;
	Context context;
	private AsyncClient asyncHttpClient;
	private Gson gson;
	private Handler handler;

	public AddrAdapter(Context ctx, List<DeliveryPlaceDto> list, AsyncClient asyncHttpClient, Gson gson, Handler handler) {
		this.list = list;
		this.context = ctx;
		this.handler = handler;
		this.gson = gson;
		this.asyncHttpClient = asyncHttpClient;
		this.inflater = LayoutInflater.from(ctx);
	}

	public static boolean isShow() {
		return isShow;
	}

	public static void setShow(boolean isShow) {
		AddrAdapter.isShow = isShow;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		// Holder pattern: a row is inflated and its views are looked up once, then reused through
		// the view's tag.
		Myhold hold = null;
		if (view == null) {
			view = inflater.inflate(R.layout.juai_pay_addr, null);
			hold = new Myhold();
			hold.name = (TextView) view.findViewById(R.id.addr_tv_name);
			hold.phone = (TextView) view.findViewById(R.id.addr_tv_phone);
			hold.pro = (TextView) view.findViewById(R.id.addr_tv_pro);
			hold.city = (TextView) view.findViewById(R.id.addr_tv_city);
			hold.area = (TextView) view.findViewById(R.id.addr_tv_area);
			hold.street = (TextView) view.findViewById(R.id.addr_tv_street);
			hold.update = (TextView) view.findViewById(R.id.addr_update);
			hold.delete = (TextView) view.findViewById(R.id.addr_delete);
			hold.dis_tv = (TextView) view.findViewById(R.id.dis_tv);
			view.setTag(hold);
		} else {
			hold = (Myhold) view.getTag();
		}
		// Declared final so the click listeners below capture this row's DTO.
		final DeliveryPlaceDto dto = list.get(pos);
		if (isShow()) {
			hold.dis_tv.setVisibility(View.VISIBLE);
		}
		hold.name.setText(dto.getLinkman());
		hold.phone.setText(dto.getPhone());
		hold.pro.setText(dto.getProvinceName());

		// A city name equal to either of these two values leaves the city field blank. getCityName
		// must not be null, since equals is called on it.
		if (dto.getCityName().equals("市辖区") || dto.getCityName().equals("县")) {
			hold.city.setText("");
		} else {
			hold.city.setText(dto.getCityName());
		}
		hold.area.setText(dto.getCityAreaName());
		hold.street.setText(dto.getDeliveryPlaceName());

		hold.update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AddrActivity.class);
				intent.putExtra("DeliveryPlaceDto", dto);
				((Activity) context).startActivityForResult(intent, 44);
			}
		});

		hold.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the row waiting for confirmation. A delete click on another row before
				// confirming replaces these values, so the last row clicked is the one deleted.
				dpp = dto;
				deliveryPlaceId = dto.getDeliveryPlaceId();
				NewDialog dialog = new NewDialog(context, R.style.add_dialog);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				// hand only reacts to what == 94, the code passed here.
				CallService.callDialog(dialog, "确定删除地址", hand, 94);
			}
		});
		return view;
	}

	DeliveryPlaceDto dpp;
	String deliveryPlaceId;

	/**
	 * Created without an explicit Looper, so the adapter has to be built on a thread that has one,
	 * usually the UI thread.
	 */
	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 94) {
				deletePro();
			}
		}
	};

	/**
	 * Builds the request from the stored "userName" preference turned into a token by
	 * CheckRegBiz.toToken, plus the pending deliveryPlaceId. The row is removed from the shared
	 * list before the server replies.
	 */
	final void deletePro() {
		RequestParams params = new RequestParams();
		String openId = PreferenceUtils.get(context, "userName", "");
		openId = CheckRegBiz.toToken(context, openId);
		params.put("openId", openId);
		params.put("deliveryPlaceId", deliveryPlaceId);
		list.remove(dpp);
		new HttpUtils(context, gson, handler, 13).postServerJsonResult(asyncHttpClient, "http://www.shop.example/deliveryApi/delAddress.do", params);
	}

	/**
	 * Holds a row's views so getView can skip repeated findViewById calls.
	 */
	static class Myhold {
		private TextView name, phone, pro, city, area, street;
		private TextView update, delete, dis_tv;
	}
}
