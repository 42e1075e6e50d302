/*
 * Lets the user pay an existing order with Alipay or WeChat Pay. The order's useId, orderFormId
 * and amount come from the launching intent; submit posts a sign request whose reply code chooses
 * the SDK path: 12 hands WeChat parameters to WXPayBiz, 13 passes the order string to AlipayBiz,
 * and 19, marked as the Alipay result, goes to PayBiz with the order ids. When opened from
 * checkout (isCenter), leaving goes home after a confirm dialog instead of returning.
 */
package com.zenvania.android.acts.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.biz.PayBiz;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.entity.WXPayEntity;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.zenvania.paybiz.AlipayBiz;
import com.zenvania.paybiz.WXPayBiz;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.IntentUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@ContentView(R.layout.juai_pay_choose)
public class PayChooseActivity extends BaseActivity {

	/**
	 * Result code sent back when leaving without the checkout flag.
	 */
	private final int Cached = 212;

	@InjectView(R.id.pay_list_img_wx)
	private ImageView imgWX;
	@InjectView(R.id.pay_list_img_alipay)
	private ImageView imgAlipay;
	@InjectView(R.id.paychoose_price)
	private TextView price;

	private IWXAPI api;
	/**
	 * 1 selects Alipay and 3 selects WeChat Pay; it starts at 1, so submitting without a tap uses
	 * Alipay.
	 */
	private int PayState = 1;
	private String useId;
	private String orderFormId;
	private String payPrice;
	private WXPayEntity wxE;
	/**
	 * PayCenterActivity sets this to true; the retry from PayResultActivity does not pass it, so
	 * there it stays false.
	 */
	private boolean isCenter = false;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loading.dismiss();
			switch (msg.what) {

			case 12:
				ServerJson baseObj = (ServerJson) msg.obj;
				String datas = baseObj.datas;
				wxE = MyJsonBiz.strToBean(datas, WXPayEntity.class);
				// An unparsable reply leaves wxE null and no payment is started.
				if (wxE != null) {
					WXPayBiz.sendPayReq(api, wxE);
				}
				break;
			case 13:
				ServerJson baseObj2 = (ServerJson) msg.obj;
				String datas2 = baseObj2.datas;
				wxE = MyJsonBiz.strToBean(datas2, WXPayEntity.class);
				if (wxE != null) {
					String sign = wxE.getOrderInfo();
					// The handler is passed on so the Alipay outcome can come back here as message
					// 19.
					AlipayBiz.getNewOrderInfo(PayChooseActivity.this, sign,
							handler);
				}
				break;
				
			case 19:// 支付宝
				PayBiz.RQF_Pay(PayChooseActivity.this, msg, useId, orderFormId,
						payPrice);
				break;
			case 88:
				IntentUtils.jumpActivity(PayChooseActivity.this,
						MainActivity.class, true);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		super.setTitle(R.string.pay_title);
		initView();
	}

	private void initView() {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");

		if (getIntent() != null) {
			useId = getIntent().getStringExtra("useId");
			orderFormId = getIntent().getStringExtra("orderFormId");
			payPrice = getIntent().getStringExtra("payPrice");
			// A missing payPrice extra is shown as "null" in the price text.
			isCenter = getIntent().getBooleanExtra("isCenter", false);
			price.setText("￥" + payPrice + "元");
		}
	}

	@OnClick(R.id.title_back)
	public void titleBack(View btn) {
		// From checkout the dialog asks first; confirming sends 88, which goes home.
		if (isCenter) {
			DialogBiz.customDialog(this, false,
					"已经生成订单无法返回结算中心，暂定返回首页", handler, 88);
		} else {
			IntentUtils.jumpActivity_Result(this, Cached);
		}
	}

	@OnClick(R.id.pay_list_rl_alipay)
	public void alipay(View btn) {
		imgAlipay.setImageResource(R.drawable.pay_choose_select);
		imgWX.setImageResource(R.drawable.pay_choose);
		PayState = 1;
	}

	@OnClick(R.id.pay_list_rl_wx)
	public void wx(View btn) {
		imgWX.setImageResource(R.drawable.pay_choose_select);
		imgAlipay.setImageResource(R.drawable.pay_choose);
		PayState = 3;
	}

	@OnClick(R.id.pay_list_wanpay)
	public void submit(View btn) {
		if (PayState == 1) {
			// PayState picks the payWay code and reply code: Alipay sends "3" and gets 13, WeChat
			// sends "6" and gets 12.
			postSign();
		} else if (PayState == 3) {
			postSignWX();
		}
	}

	private void postSignWX() {
		RequestParams params = new RequestParams();
		params.put("useId", useId);
		params.put("payWay", "6");
		BaseAsynImpl ba = new BaseAsynImpl(this.getApplicationContext(), params,
				handler);
		loading.show();
		ba.postServer("https://www.shop.example/pay.do", 12);
	}

	private void postSign() {
		RequestParams params = new RequestParams();
		params.put("useId", useId);
		params.put("payWay", "3");
		BaseAsynImpl ba = new BaseAsynImpl(this.getApplicationContext(), params,
				handler);
		loading.show();
		ba.postServer("https://www.shop.example/pay.do", 13);
	}

	@Override
	public void onBackPressed() {
		// Same rule as the title back button: after checkout created the order, back asks before
		// going home.
		if (isCenter) {
			DialogBiz.customDialog(this, false,
					"已经生成订单无法返回结算中心，暂定返回首页", handler, 88);
		} else {
			IntentUtils.jumpActivity_Result(this, Cached);
		}
	}

}
