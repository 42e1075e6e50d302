/*
 * Shows the detail screen for one order. The order id from the launching intent drives a detail
 * request, and its reply fills the text fields, the goods list and the action buttons, then starts
 * a request for the latest express entry. All network replies and dialog confirmations arrive in
 * one handler keyed by msg.what, which also dismisses the loading indicator. The buttons and the
 * express header depend on oe, so they do nothing until the detail reply has been parsed.
 */
package com.zenvania.android.acts.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.pay.PayChooseActivity;
import com.zenvania.android.adapter.ExpressListAdapter;
import com.zenvania.android.adapter.OrderAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.entity.ExpressEntity;
import com.zenvania.android.entity.OrderEntity;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.utils.Constants;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.zenvania.android.views.ListViewForScrollView;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.juai_order)
public class OrderActivity extends BaseActivity {

	private ExpressListAdapter eAdapter;
	/**
	 * Looked up with findViewById in onCreate rather than injected like the other views.
	 */
	private ListViewForScrollView expLv, goodsLv;
	@InjectView(value = R.id.express_top_item_content)
	private TextView expContent;
	@InjectView(value = R.id.express_top_item_time)
	private TextView expTime;
	@InjectView(value = R.id.order_express_com)
	private TextView expCom;
	@InjectView(value = R.id.order_express_no)
	private TextView expNo;
	@InjectView(value = R.id.order_linkman)
	private TextView linkMan;
	@InjectView(value = R.id.order_phone)
	private TextView phone;
	@InjectView(value = R.id.order_address)
	private TextView address;
	@InjectView(value = R.id.order_coupon)
	private TextView coupon;
	@InjectView(value = R.id.order_price)
	private TextView price;

	@InjectView(value = R.id.order_freight)
	private TextView freight;

	@InjectView(value = R.id.order_date)
	private TextView oDate;
	@InjectView(value = R.id.order_useid)
	private TextView useId;

	@InjectView(value = R.id.order_top_ll)
	private LinearLayout expTop;
	@InjectView(value = R.id.order_top_express)
	private RelativeLayout expHidden;
	@InjectView(value = R.id.order_express_img)
	private ImageView expImg;

	@InjectView(value = R.id.order_bottom)
	private RelativeLayout btnLL;
	@InjectView(value = R.id.order_btn_red)
	private Button redBtn;
	@InjectView(value = R.id.order_btn_gray)
	private Button grayBtn;

	/**
	 * Read from the intent extra and sent as the only parameter of the detail, cancel and receipt
	 * requests.
	 */
	private String orderFormId;
	private List<OrderEntity> list;

	/**
	 * Null until the detail reply (code 23) is parsed, so redBtn and expressPost return early
	 * before then.
	 */
	private OrderEntity oe;
	/**
	 * Replaced by each express reply, both the latest-entry one (code 24) and the full-list one
	 * (code 0).
	 */
	private ExpressEntity ee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to happen before initView, because the detail reply writes into the
		// injected views.
		IOCView.injectView(this);
		super.setTitle(R.string.pay_result_order);
		expLv = (ListViewForScrollView) findViewById(R.id.order_express_lv);
		goodsLv = (ListViewForScrollView) findViewById(R.id.order_goods_lv);
		initView();
	}

	private void initView() {
		if (getIntent() != null) {
			orderFormId = getIntent().getStringExtra("orderFormId");
		}
		postOrder();
	}

	@OnClick(value = R.id.btn_header)
	public void titleBack(View btn) {
		IntentUtils.jumpActivity_Result(this, 922);
	}

	@Override
	public void onBackPressed() {
		IntentUtils.jumpActivity_Result(this, 922);
	}

	@OnClick(value = R.id.order_top_ll)
	public void openExpress(View btn) {
		// Toggles between the collapsed one-line summary and the full express list, flipping the
		// arrow image.
		if (expLv.getVisibility() == View.GONE) {
			expLv.setVisibility(View.VISIBLE);
			expHidden.setVisibility(View.GONE);
			expImg.setImageResource(R.drawable.up);
			// The full list is requested again each time the panel is opened, not only the first
			// time.
			expressPost(null);
		} else {
			expHidden.setVisibility(View.VISIBLE);
			expLv.setVisibility(View.GONE);
			expImg.setImageResource(R.drawable.down);
		}
	}

	@OnClick(value = R.id.order_btn_red)
	public void redBtn(View btn) {
		if (oe == null) {
			return;
		}
		// Only the pending-payment and shipped states act here; in any other state the red button
		// does nothing.
		if (oe.getStateDesc().equals("待付款")) {
			Intent in = new Intent();
			in.setClass(this, PayChooseActivity.class);
			in.putExtra("useId", oe.getUseId());
			in.putExtra("orderFormId", orderFormId);
			in.putExtra("payPrice", oe.getPayPrice());
			// The same three values are kept in preferences as well as passed as extras, so they
			// are still available after the intent is gone.
			PreferencesUtils.putString(this, "useId", oe.getUseId());
			PreferencesUtils.putString(this, "orderFormId", orderFormId);
			PreferencesUtils.putString(this, "payPrice", oe.getPayPrice());
			startActivityForResult(in, 32);
		} else if (oe.getStateDesc().equals("已发货")) {
			// The dialog reports confirmation to the handler as code 18, which then sends the
			// receipt request.
			DialogBiz.customDialog(this, false, "确定收货", handler, 18);
		}
	}

	@OnClick(value = R.id.order_btn_gray)
	public void grayBtn(View btn) {
		// Confirmation comes back as code 44, which triggers cancelPost.
		DialogBiz.customDialog(this, false, "确定取消订单", handler, 44);
	}

	private void postOrder() {
		RequestParams params = new RequestParams();
		params.put("orderFormId", orderFormId);
		loading.show();
		// The reply is delivered to the handler as code 23.
		new BaseAsynImpl(this, params, handler).postServer("http://www.shop.example/orderFormApi/orderDetail.do", 23);
	}

	private void cancelPost() {
		RequestParams params = new RequestParams();
		params.put("orderFormId", orderFormId);
		loading.show();
		// The reply arrives as code 39, which sets the fragment index and leaves the screen.
		new BaseAsynImpl(this, params, handler).postServer("http://www.shop.example/orderFormApi/cancelOrder.do", 39);
	}

	private void signPost() {
		RequestParams params = new RequestParams();
		params.put("orderFormId", orderFormId);
		loading.show();
		// The reply arrives as code 33, handled like a cancel but with a different fragment index.
		new BaseAsynImpl(this, params, handler).postServer("http://www.shop.example/orderFormApi/confirmReceipt.do", 33);
	}

	// A null argument loads the full express list; otherwise only the latest entry is fetched
	private void expressPost(String first) {
		if (oe == null) {
			return;
		}
		RequestParams params = new RequestParams();
		// Queries by the express number from the loaded order.
		params.put("no", oe.getExpressNo());
		if (first == null) {
			loading.show();
			// The overload without a request code is used here; the handler branch for msg.what 0
			// is the one that builds the express list adapter.
			new NewBaseAsynImpl(this, params, handler).getServer("http://203.0.113.10:8081/ShopService/service/rest/sale/express");
		} else {
			// Latest entry only, delivered as code 24, with no loading indicator shown.
			new NewBaseAsynImpl(this, params, handler).getServer("http://203.0.113.10:8081/ShopService/service/rest/sale/express", 24);
		}
	}

	private void setView() {
		// Button and express-header visibility are set before the fields are filled.
		setButtom();
		expCom.setText(oe.getExpressComp());
		expNo.setText(oe.getExpressNo());
		linkMan.setText(oe.getReceiveName());
		phone.setText(oe.getReceiveTel());
		address.setText(oe.getReceiveAddress());
		coupon.setText("￥" + oe.getCouponPrice());
		price.setText("￥" + oe.getSumPrice());
		oDate.setText(oe.getOrderDate());
		useId.setText(oe.getUseId());
		// Only the exact strings "0" and "0.00" show the free-shipping text; any other value, such
		// as "0.0", is shown with the currency sign.
		if (oe.getFreight().equals("0") || oe.getFreight().equals("0.00")) {
			freight.setText("免运费");
		} else {
			freight.setText("￥" + oe.getFreight());
		}
	}

	private void setExpress() {
		// Shows only the current express step, not the detail list.
		expContent.setText(ee.getNowExpress().getProcess());
		expTime.setText(ee.getNowExpress().getDate() + "  " + ee.getNowExpress().getTime());
	}

	private void setButtom() {
		// Pending payment shows both buttons, shipped only relabels the red one, and awaiting
		// shipment and cancelled hide the express header and the button bar; any other state hides
		// the button bar but keeps the express header.
		String stateDesc = oe.getStateDesc();
		System.out.println(stateDesc);
		if (oe.getStateDesc().equals("待付款")) {
			expTop.setVisibility(View.GONE);
			expHidden.setVisibility(View.GONE);
			grayBtn.setVisibility(View.VISIBLE);
			redBtn.setText("立即付款");
			grayBtn.setText("取消订单");
		} else if (oe.getStateDesc().equals("待发货")) {
			expTop.setVisibility(View.GONE);
			expHidden.setVisibility(View.GONE);
			btnLL.setVisibility(View.GONE);
		} else if (oe.getStateDesc().equals("已发货")) {
			redBtn.setText("确定收货");
		} else if (oe.getStateDesc().equals("已取消")) {
			expTop.setVisibility(View.GONE);
			expHidden.setVisibility(View.GONE);
			btnLL.setVisibility(View.GONE);
		} else {
			btnLL.setVisibility(View.GONE);
		}
	}

	private OrderAdapter oAdapter;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, including dialog results and code 24 for which no loading
			// was shown.
			loading.dismiss();
			String first = null;
			switch (msg.what) {
			case 23:
				ServerJson baseObj = (ServerJson) msg.obj;
				String datas = baseObj.datas;
				oe = MyJsonBiz.strToBean(datas, OrderEntity.class);
				setView();
				// The goods rows come from the order's own nested list.
				list = oe.getOfssListNew();
				oAdapter = new OrderAdapter(OrderActivity.this, changeData(), imageLoader);
				goodsLv.setAdapter(oAdapter);
				// Chains the latest-express request only after oe is set, since expressPost needs
				// the express number.
				expressPost("first");
				break;
			case 24:
				first = (String) msg.obj;
				ee = NewMyJsonBiz.strToBean(first, ExpressEntity.class);
				setExpress();
				break;
			case 18:
				signPost();
				break;
			case 33:
				Constants.CURREN_FRAG = 1;
				IntentUtils.jumpActivity_Result(OrderActivity.this, 922);
				break;
			case 39:
				Constants.CURREN_FRAG = 3;
				IntentUtils.jumpActivity_Result(OrderActivity.this, 922);
				break;
			case 44:
				cancelPost();
				break;
			case 0:
				first = (String) msg.obj;
				ee = NewMyJsonBiz.strToBean(first, ExpressEntity.class);
				eAdapter = new ExpressListAdapter(OrderActivity.this, ee.getDetail());
				expLv.setAdapter(eAdapter);
				break;
			}
		}
	};

	/**
	 * Converts the string price fields of each goods entry to doubles in place and returns them in
	 * a new list in the same order; for example an onsaleIndex of "0.85" sets saleIndex to 0.85,
	 * and an empty string leaves the field as it was. A non-numeric value makes Double.valueOf
	 * throw NumberFormatException.
	 */
	private List<OrderEntity> changeData() {
		List<OrderEntity> change = new ArrayList<OrderEntity>();
		for (OrderEntity order : list) {
			if (!order.getOnsaleIndex().equals("")) {
				order.setSaleIndex(Double.valueOf(order.getOnsaleIndex()));
			}
			if (!order.getSpecialSubTotal().equals("")) {
				order.setSubTotal(Double.valueOf(order.getSpecialSubTotal()));
			}
			change.add(order);
		}
		return change;
	}

}
