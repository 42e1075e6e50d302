/*
 * Shows the orders returned for stateChosed 5 in a ListView, following the same flow as the other
 * order fragments. onCreateView inflates the layout, injects lv and empty, then posts the request,
 * and handler fills the list when message 0 arrives. setState marks every returned order with the
 * finish button state, whatever its status text. Only page 1 with page size 30 is requested.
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

public class OrderFinishFragment extends BaseFragment {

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
			switch (msg.what) {
			case 0:
				String datas = baseObj.datas;
				ole = MyJsonBiz.strToBean(datas, OrderListEntity.class);
				list = ole.getOfdList();
				// An empty ofdList hides the ListView and shows the empty layout; otherwise the
				// adapter receives the tagged list from setState.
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
		// Injection runs before the request so that lv and empty are already set by the time
		// handler touches them.
		IOCView.injectView(this, view);
		postAllOrder();
		return view;
	}

	@OnClick(R.id.order_index_speical_btn)
	public void toSpeical(View btn) {
		IntentUtils.jumpActivity_Result(getActivity(), 236);
	}

	private void postAllOrder() {
		RequestParams params = new RequestParams();
		String token = AndroidCheckUtils.toToken(getActivity(), getUserName());
		params.put("openId", token);
		params.put("pageSize", "30");
		params.put("pageNum", "1");
		params.put("stateChosed", "5");
		BaseAsynImpl base = new BaseAsynImpl(getActivity(), params, handler);
		base.postServer("https://www.shop.example/orderFormApi/orderList.do");
	}

	/**
	 * Tags every order as finish without looking at its status. For example, three parsed orders
	 * give a three-item list of the same objects, all set to finish.
	 */
	private List<OrderListEntity> setState() {
		List<OrderListEntity> ofdList = new ArrayList<OrderListEntity>();
		for (OrderListEntity o : list) {
			o.setButtonState("finish");
			ofdList.add(o);
		}
		return ofdList;
	}

}
