/*
 * Shows the orders returned for stateChosed 0 in a ListView, with a loading indicator around the
 * request. postAllOrder shows the inherited loading dialog and posts the request. handler
 * dismisses the dialog as soon as any reply message arrives, then on message 0 parses datas into
 * an OrderListEntity and binds its ofdList. setState marks every order with the pay button state,
 * and onCreateView injects the views before posting so handler can use them.
 */
package com.zenvania.android.acts.order.frag;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvania.android.R;
import com.zenvania.android.adapter.OrderListAdapter;
import com.zenvania.android.base.BaseFragment;
import com.zenvania.android.entity.OrderListEntity;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderPayFragment extends BaseFragment {
	@InjectView(R.id.order_index_lv)
	private ListView lv;
	@InjectView(R.id.order_empty)
	private RelativeLayout empty;
	private OrderListEntity ole;
	private List<OrderListEntity> list;
	private OrderListAdapter adapter;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ServerJson baseObj = (ServerJson) msg.obj;
			// Dismissed before the switch, so the indicator closes for every message code, not
			// only for a successful reply.
			loading.dismiss();
			switch (msg.what) {
			case 0:
				String datas = baseObj.datas;
				ole = MyJsonBiz.strToBean(datas, OrderListEntity.class);
				// ole is kept only as the parsed wrapper; the rows shown come from its ofdList.
				list = ole.getOfdList();
				if (list.size() == 0) {
					lv.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				} else {
					adapter = new OrderListAdapter(getActivity(), setState(),
							imageLoader);
					lv.setAdapter(adapter);
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.juai_order_list, container,
				false);
		IOCView.injectView(this, view);
		postAllOrder();
		return view;
	}

	@OnClick(R.id.order_index_speical_btn)
	public void toSpeical(View btn) {
		IntentUtils.jumpActivity_Result(getActivity(), 236);
	}

	private void postAllOrder() {
		// Shown before the request is built; handler is the only place that dismisses it.
		loading.show();
		RequestParams params = new RequestParams();
		String token = AndroidCheckUtils.toToken(getActivity(), getUserName());
		params.put("openId", token);
		params.put("pageSize", "30");
		params.put("pageNum", "1");
		params.put("stateChosed", "0");
		BaseAsynImpl base = new BaseAsynImpl(getActivity(), params, handler);
		base.postServer("https://www.shop.example/orderFormApi/orderList.do");
	}

	/**
	 * Tags every order as pay in place and returns a new list holding the same references in the
	 * same order.
	 */
	private List<OrderListEntity> setState() {
		List<OrderListEntity> ofdList = new ArrayList<OrderListEntity>();
		for (OrderListEntity o : list) {
			o.setButtonState("pay");
			ofdList.add(o);
		}
		return ofdList;
	}
}
