/*
 * Runs the checkout screen: it fetches the cart's pay-page data, shows the address, goods, prices
 * and any applied coupon, lets the user apply or cancel one coupon, and submits the order before
 * handing off to PayChooseActivity. Every server reply and every confirmed dialog arrives on the
 * one handler, keyed by message code, so each flow is a chain of codes: a coupon tap opens a
 * dialog answered with 94, which posts the coupon, whose reply 95 refetches the page. The fields
 * pce, couponId, pendingCouponId, isUseConpon and couponList are shared state that the handler
 * cases write and the click methods read.
 */
package com.zenvania.android.acts.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.address.AddressActivity;
import com.zenvania.android.acts.address.AddressListActivity;
import com.zenvania.android.acts.mobile.MobileActivity;
import com.zenvania.android.adapter.CouponUseAdapter;
import com.zenvania.android.adapter.PayCenterAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.entity.CouponEntity;
import com.zenvania.android.entity.PayCenterEntity;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.zenvania.android.views.ListViewForScrollView;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.MyLog;
import com.objsp.framework.utils.PreferencesUtils;
import com.objsp.framework.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.juai_orderpay)
public class PayCenterActivity extends BaseActivity {

	@InjectView(R.id.orderpay_conpon_man)
	private TextView cMan;
	@InjectView(R.id.orderpay_conpon_price)
	private TextView cPrice;
	@InjectView(R.id.paycenter_city)
	private TextView city;
	@InjectView(R.id.paycenter_cityarea)
	private TextView cityArea;
	@InjectView(R.id.orderpay_coupon_img)
	private ImageView couponImg;
	@InjectView(R.id.paycenter_freight)
	private TextView freight;
	@InjectView(R.id.paycenter_price)
	private TextView goodsPrice;
	@InjectView(R.id.paycenter_hidden_coupon)
	private RelativeLayout hiddenRL;
	@InjectView(R.id.paycenter_linkman)
	private TextView linkman;
	@InjectView(R.id.paycenter_phone)
	private TextView phone;
	@InjectView(R.id.paycenter_province)
	private TextView province;
	@InjectView(R.id.save_price)
	private TextView savePrice;
	@InjectView(R.id.paycenter_street)
	private TextView street;
	@InjectView(R.id.cart_submit)
	private Button submit;
	@InjectView(R.id.total_price)
	private TextView totalPrice;
	@InjectView(R.id.orderpay_address_hasrl)
	private RelativeLayout addressHasRL;
	@InjectView(R.id.orderpay_address_rl)
	private RelativeLayout addressRL;
	@InjectView(R.id.orderpay_sv)
	private ScrollView sv;

	/**
	 * Rebuilt from the filtered couponList on each coupon-list reply, so the checked mark reflects
	 * couponId at that moment.
	 */
	private CouponUseAdapter couponAdapter;
	private PayCenterAdapter goodsAdapter;
	private ListViewForScrollView goodsLv;
	private ListViewForScrollView couponLv;
	/**
	 * True while the server holds a coupon on this cart; it picks which branch openCoupon and
	 * setHiddenCoupon take.
	 */
	private boolean isUseConpon = false;
	private List<CouponEntity> couponList;
	private String payPrice;
	private CouponEntity ce;
	/**
	 * Id of the coupon applied on the server; it is sent when cancelling and matched against list
	 * entries to mark the selection.
	 */
	private String couponId;
	private String pendingCouponId;
	/**
	 * Holds the checkout data after case 0 or 95, but case 100 replaces it with the created
	 * order's data, which paychoose then reads.
	 */
	private PayCenterEntity pce;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ServerJson baseObj = (ServerJson) msg.obj;
			// The loading dialog is dismissed for every message, including dialog answers that
			// send no request.
			loading.dismiss(); // 关闭提示框
			switch (msg.what) {
			case 24:
				String datas = baseObj.datas;
				// Case 24 is the coupon list reply: the full list is filtered by order price, the
				// current coupon is marked, and the view scrolls down so the opened list is
				// visible.
				ce = MyJsonBiz.strToBean(datas,
						CouponEntity.class);
				couponList = changeCouponList();
				couponAdapter = new CouponUseAdapter(PayCenterActivity.this,
						setSelectCoupon());
				couponLv.setAdapter(couponAdapter);
				// Posted rather than called directly so the scroll runs after this message
				// finishes and the list has its new adapter.
				handler.post(new Runnable() {
					@Override
					public void run() {
						sv.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
				break;
			case 0:
				String datas0 = baseObj.datas;
				pce = MyJsonBiz.strToBean(datas0, PayCenterEntity.class);
				setView();
				break;
			case 94:
				// The pending id becomes the active one only on confirmation, so dismissing the
				// dialog leaves couponId unchanged.
				couponId = pendingCouponId;
				useCancelCouponPost("1");
				// Set now so that setHiddenCoupon, run when the 95 reply is handled, shows the
				// applied-coupon row.
				isUseConpon = true;
				break;
			// Reply to apply or cancel: the page is refetched so prices include or drop the
			// discount.
			case 95:
				postData();
				setHiddenCoupon();
				break;
			case 96:
				createOrder();
				break;
			case 99:
				// Cancel posts operate "0" with the currently applied couponId.
				useCancelCouponPost("0");
				isUseConpon = false;
				break;
			case 100:
				String datas2 = baseObj.datas;
				pce = MyJsonBiz.strToBean(datas2, PayCenterEntity.class);
				// payPrice still holds the checkout total set in setView, not a value from the
				// order reply.
				paychoose();
				break;
				
			case 106:
				IntentUtils.jumpActivity_ForResult(PayCenterActivity.this,
						MobileActivity.class, 398, false);
				break;

			case 2: // 失败
				MyLog.e("失败");
				break;
			case 1: // 异常
				MyLog.e("异常");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		initView();
	}

	private void initView() {
		super.setTitle(R.string.orderpay_title);
		submit.setText(R.string.orderpay_submit);
		goodsLv = (ListViewForScrollView) findViewById(R.id.orderpay_goods_lv);
		couponLv = (ListViewForScrollView) findViewById(R.id.orderpay_coupon_lv);
		couponLv.setOnItemClickListener(new CouponListerner());
		postData();
	}

	@OnClick(R.id.title_back)
	public void titleBack(View btn) {
		IntentUtils.jumpActivity_Result(this, 612);
	}

	@OnClick(R.id.orderpay_coupon_rl)
	public void openCoupon(View btn) {
		// Nothing happens until the first checkout reply has arrived.
		if (pce == null) {
			return;
		}
		if (isUseConpon) {
			// With a coupon applied, opening swaps the applied-coupon row for the list; closing
			// restores the row through setHiddenCoupon.
			if (couponLv.getVisibility() == View.GONE) {
				hiddenRL.setVisibility(View.GONE);
				couponLv.setVisibility(View.VISIBLE);
				postAllCoupon();
			} else {
				setHiddenCoupon();
			}
		} else {
			if (couponLv.getVisibility() == View.GONE) {
				couponImg.setImageResource(R.drawable.up);
				couponLv.setVisibility(View.VISIBLE);
				loading.show();
				postAllCoupon();
			} else {
				couponLv.setVisibility(View.GONE);
				couponImg.setImageResource(R.drawable.down);
			}
		}
	}

	@OnClick(R.id.cart_submit)
	public void toOrder(View btn) {
		if (pce == null) {
			return;
		}
		// Checks run in order: an address must exist, then the phone must be marked verified in
		// preferences, and only then is order confirmation offered (answered with 96).
		if (StringUtils.isEmpty(pce.getDeliveryPlace().getLinkman())) {
			DialogBiz.customDialog(this, true, "您还未设置好收货地址哦", null, 0);
		} else if(!PreferencesUtils.getBoolean(this, "isMobileCheck", false)){
			DialogBiz.customDialog(this, false, "您还未验证手机号码，马上去验证", handler, 106);
		}else{
			DialogBiz.customDialog(this, false, "确定下单，进入支付页面", handler, 96);
		}
		
	}

	@OnClick(R.id.hidden_coupon_cancel)
	public void cancelCoupon(View btn) {
		DialogBiz.customDialog(this, false, "您确定取消该优惠券吗", handler, 99);
	}

	@OnClick(R.id.paycenter_address_add)
	public void addAddr(View btn) {
		IntentUtils.jumpActivity_ForResult(this, AddressActivity.class, 298,
				false);
	}

	@OnClick(R.id.paycenter_address_reset)
	public void changeAddr(View btn) {
		Intent intent = new Intent(this, AddressListActivity.class);
		intent.putExtra("isPayCenter", true);
		startActivityForResult(intent, 299);
	}

	private void postData() {
		RequestParams params = new RequestParams();
		// The same openId token is sent with every request here, built from the logged-in user
		// name.
		params.put("openId", AndroidCheckUtils.toToken(this, this.getUserName()));
		BaseAsyn ba = new BaseAsynImpl(this, params, handler);
		loading.show();
		ba.postServer("https://www.shop.example/cartApi/toPayPageNew.do");
	}

	private void setView() {
		// An empty linkman means no delivery address: the add-address prompt is shown instead; the
		// filled branch never changes visibility, so onActivityResult does that.
		if (StringUtils.isEmpty(pce.getDeliveryPlace().getLinkman())) {
			addressRL.setVisibility(View.VISIBLE);
			addressHasRL.setVisibility(View.GONE);
		} else {
			linkman.setText(pce.getDeliveryPlace().getLinkman());
			phone.setText(pce.getDeliveryPlace().getPhone());
			province.setText(pce.getDeliveryPlace().getProvinceName());
			city.setText(pce.getDeliveryPlace().getCityName());
			cityArea.setText(pce.getDeliveryPlace().getCityAreaName());
			street.setText(pce.getDeliveryPlace().getDeliveryPlaceName());
		}

		goodsPrice.setText("￥" + pce.getSumPrice());
		totalPrice.setText("￥" + pce.getOrderPrice());
		savePrice.setText("￥" + pce.getReduceTotal());
		// Only the exact strings "0" and "0.00" count as free shipping; "0.0" would still be shown
		// as a price.
		if (pce.getFreight().equals("0") || pce.getFreight().equals("0.00")) {
			freight.setText("免运费");
		} else {
			freight.setText("￥" + pce.getFreight());
		}
		goodsAdapter = new PayCenterAdapter(this, pce.getCsedList(), imageLoader);
		goodsLv.setAdapter(goodsAdapter);

		// A coupon already applied on the server shows its row and sets couponId so the list can
		// mark it.
		if (pce.getCouponDto() != null) {
			hiddenRL.setVisibility(View.VISIBLE);
			isUseConpon = true;
			couponId = pce.getCouponDto().getId();
			cPrice.setText(pce.getCouponDto().getOnsale() + "元优惠券");
			cMan.setText("满" + pce.getCouponDto().getOnsaleIndex() + "元立减"
					+ pce.getCouponDto().getOnsale() + "元");
		}
		// Kept here because pce is replaced by order data before paychoose passes the amount on.
		payPrice = pce.getOrderPrice();
	}

	private void postAllCoupon() {
		RequestParams params = new RequestParams();
		params.put("openId", AndroidCheckUtils.toToken(this, this.getUserName()));
		params.put("pageNum", "1");
		params.put("pageSize", "30");
		loading.show();
		BaseAsynImpl ba = new BaseAsynImpl(this, params, handler);
		// Requests the first page of 30 coupons; the reply arrives as message 24.
		ba.postServer("https://www.shop.example/couponApi/list4cart.do", 24);
	}

	private void useCancelCouponPost(String operate) {
		RequestParams params = new RequestParams();
		params.put("openId", AndroidCheckUtils.toToken(this, this.getUserName()));
		// couponId must already be set: case 94 sets it before applying, and cancelling reuses the
		// applied one.
		params.put("couponId", couponId);
		params.put("operate", operate);
		loading.show();
		BaseAsynImpl ba = new BaseAsynImpl(this, params, handler);
		// Both apply ("1") and cancel ("0") reply with 95.
		ba.postServer("https://www.shop.example/cartApi/useOrCancelCoupon.do", 95);
	}

	private void setHiddenCoupon() {
		if (isUseConpon) {
			couponLv.setVisibility(View.GONE);
			hiddenRL.setVisibility(View.VISIBLE);
			couponImg.setImageResource(R.drawable.down);
		} else {
			hiddenRL.setVisibility(View.GONE);
		}
	}

	private void createOrder() {
		RequestParams params = new RequestParams();
		params.put("openId", AndroidCheckUtils.toToken(this, this.getUserName()));
		params.put("deliveryPlaceId", pce.getDeliveryPlace()
				.getDeliveryPlaceId());
		params.put("freight", pce.getFreight());
		// Order data comes from the last checkout reply; the reply, code 100, carries the new
		// order ids.
		params.put("source", "3");
		loading.show();
		BaseAsynImpl ba = new BaseAsynImpl(this, params, handler);
		ba.postServer("https://www.shop.example/orderFormApi/orderFormSubmit.do",
				100);
	}

	private void paychoose() {
		Intent in = new Intent();
		in.setClass(this, PayChooseActivity.class);
		in.putExtra("useId", pce.getUseId());
		in.putExtra("orderFormId", pce.getOrderFormId());
		in.putExtra("payPrice", payPrice);
		in.putExtra("isCenter", true);
		// The order ids and amount are also saved in preferences, and finish removes checkout from
		// the back stack.
		PreferencesUtils.putString(this, "useId", pce.getUseId());
		PreferencesUtils.putString(this, "orderFormId", pce.getOrderFormId());
		PreferencesUtils.putString(this, "payPrice", payPrice);
		startActivity(in);
		finish();
	}

	private List<CouponEntity> changeCouponList() {
		List<CouponEntity> mycouponList = new ArrayList<CouponEntity>();
		// Order price and each coupon threshold are rounded half-up to whole units and a coupon is
		// kept when its threshold is not above the price; with an order of 99.50 (rounded to 100)
		// a threshold of 100 is kept, with 99.49 (rounded to 99) it is dropped. A null or
		// non-numeric string makes the BigDecimal constructor throw.
		BigDecimal big=new BigDecimal(pce.getOrderPrice());
		int price=big.setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
		for (CouponEntity c : ce.getMycouponList()) {
			BigDecimal bigDecimal =new BigDecimal(c.getOnsaleIndex());
			int couponPrice=bigDecimal.setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
			if(couponPrice <= price){
				mycouponList.add(c);
			}
		}
		return mycouponList;
	}
	
	/**
	 * Marks the entry whose couponId equals the applied one; the entities are changed in place, so
	 * couponList carries the mark too.
	 */
	private List<CouponEntity> setSelectCoupon(){
		List<CouponEntity> newList = new ArrayList<CouponEntity>();
		for (CouponEntity cee : couponList) {
			if (cee.getCouponId().equals(couponId)) {
				cee.setCheck(true);
			}
			newList.add(cee);
		}
		return newList;
	}
	
	private class CouponListerner implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// All marks are cleared first so at most one entry shows as selected once the list is
			// rebuilt.
			for (int i = 0; i < couponList.size(); i++) {
				couponList.get(i).setCheck(false);
			}
			// The tapped id is held until the dialog is answered. Confirming sends 94, which posts it.
			pendingCouponId = couponList.get(position).getCouponId();
			String onSale = couponList.get(position).getOnsale();
			String onSaleIndex = couponList.get(position).getOnsaleIndex();
			DialogBiz.customDialog(PayCenterActivity.this, false, "确定使用满"
					+ onSaleIndex + "元立减" + onSale, handler, 94);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request and result code, including a cancelled address or phone screen,
		// then refetches the page.
		addressRL.setVisibility(View.GONE);
		addressHasRL.setVisibility(View.VISIBLE);
		postData();
	}
}
