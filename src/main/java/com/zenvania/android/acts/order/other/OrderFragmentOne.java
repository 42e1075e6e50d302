/*
 * Shows up to 30 orders with an empty stateChosed filter, loaded once per fragment instance.
 * onCreate builds the progress dialog, image loader, HTTP client and Gson, then posts the request.
 * HttpUtils gets handler and what code 11, and handler casts the reply to ProListEntity, stores
 * its order list and either shows the empty layout or binds an OrderListAdapter. onCreateView
 * reapplies any stored list or adapter to a newly inflated view, and tapping a row opens
 * OrderActivity for that order.
 */
package com.zenvania.android.acts.order.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zenvania.android.R;
import com.zenvania.android.acts.order.OrderActivity;
import com.zenvania.android.adapter.OrderListAdapter;
import com.zenvania.android.biz.CheckRegBiz;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.entity.OrderFormDto;
import com.zenvania.android.entity.ProListEntity;
import com.zenvania.android.utils.ImageLoaderUtils;
import com.zenvania.android.view.CustomDialog;
import com.zenvania.android.view.MyOrderView;

import java.util.List;

import com.objsp.framework.http.util.AsyncHttpClient;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.utils.PreferencesUtils;

public class OrderFragmentOne extends Fragment {

	private static OrderFragmentOne all;
	private AsyncHttpClient asyncHttpClient;
	private Gson gson;
	MyOrderView mv;
	OrderListAdapter adapter;
	ImageLoaderUtils imageUtil;
	/**
	 * Orders from the last reply. It is null until handler runs, and OnItem reads from it by
	 * clicked position.
	 */
	List<OrderFormDto> list;
	CustomDialog dialog;// 转圈...
	RelativeLayout order_empty;

	public static OrderFragmentOne newInstance() {
		// Returns all if it is non-null, otherwise a new fragment.
		return all == null ? new OrderFragmentOne() : all;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog has to exist before postAllOrder runs, because postAllOrder shows it at once.
		dialog = new CustomDialog(getActivity(), R.layout.juai_progress,
				R.style.DialogTheme, "加载中...");
		imageUtil = ImageLoaderUtils.getInstance();
		asyncHttpClient = new AsyncHttpClient();
		gson = new Gson();
		// The request is sent from onCreate rather than onCreateView, so it runs once per instance
		// even when the view is recreated.
		postAllOrder();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.juai_order_index, container, false);
		mv = (MyOrderView) view.findViewById(R.id.order_index_mv);
		order_empty = (RelativeLayout) view.findViewById(R.id.order_empty);
		mv.setImageLoader(imageUtil);
		mv.setOnItemClickListener(new OnItem());
		// Reapplies an earlier reply to a recreated view. An empty list shows order_empty, and an
		// existing adapter is rebound. With neither, the view stays as inflated until handler
		// fills it.
		if (list != null && list.size() == 0) {
			mv.setVisibility(View.GONE);
			order_empty.setVisibility(View.VISIBLE);
		} else if (adapter != null) {
			mv.setAdapter(adapter);
		}
		return view;
	}

	/**
	 * 请求所有订单信息 --
	 */
	private void postAllOrder() {
		dialog.show();
		RequestParams params = new RequestParams();
		String userName = PreferencesUtils.getString(getActivity(), "userName", "");
		params.put("openId", CheckRegBiz.toToken(getActivity(), userName));
		// Only page 1, holding up to 30 orders, is requested.
		params.put("pageSize", "30");
		params.put("pageNum", "1");
		// Sends an empty string, not a state code like its sibling fragments. OrderListActivity
		// labels this fragment's tab 全部订单.
		params.put("stateChosed", "");// 0->待付款  3-->待收货  5-->已完成
		new HttpUtils(getActivity(), gson, handler, 11)
				.postServerJson(asyncHttpClient, "https://www.shop.example/orderFormApi/orderList.do",
						params, ProListEntity.class);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 11:
				// Closes the spinner opened in postAllOrder before the reply is applied.
				dialog.dismiss();
				ProListEntity dto = (ProListEntity) msg.obj;
				list = dto.getOfdList();
				Log.e("<<<<<<<<<全部订单<<<<<<<<<<\t", list.size() + "");
				// An empty list hides mv and shows order_empty. Otherwise a new adapter is built
				// over this same list object, so OnItem's positions match the adapter's rows.
				if(list.size()==0){
					mv.setVisibility(View.GONE);
					order_empty.setVisibility(View.VISIBLE);
				}else{
					adapter = new OrderListAdapter(list, getActivity(), imageUtil);
					mv.setAdapter(adapter);
				}
				
				
				break;

			default:
				break;
			}
		}
	};

	final class OnItem implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			OrderFormDto dto = list.get(position);
			Intent intent = new Intent(getActivity(), OrderActivity.class);
			intent.putExtra("state", dto.getStateDesc());
			intent.putExtra("orderId", dto.getOrderFormId());
			startActivityForResult(intent, 46);
		}
	}

	public void onPause() {
		super.onPause();
		imageUtil.setPause(false);
	}

	public void onDestroy() {
		// Dismisses the spinner in case the fragment is destroyed before the reply arrives.
		dialog.dismiss();
		super.onDestroy();
	}
}
