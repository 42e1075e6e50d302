/*
 * Lets the user choose one coupon for an order, or redeem a promo code from the same screen.
 * onCreate reads the order price from the intent, then initView posts a coupon-list request whose
 * reply reaches the handler as message 11 and is rendered by handOne. handOne marks each coupon
 * unused and flags as selectable those whose onsale index does not exceed the price. onItemClick
 * accepts taps only on flagged rows and keeps exactly one checked coupon, which use returns to the
 * caller with result code 79. openCoupon sends a typed code, and handTwo handles the reply as
 * message 12.
 */
package com.zenvania.android.acts.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvania.android.R;
import com.zenvania.android.adapter.CouponChooseAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.CheckRegBiz;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.entity.CouponDto;
import com.zenvania.android.entity.ProListEntity;
import com.zenvania.android.entity.UpdateInfo;
import com.zenvania.android.utils.ChangeString;
import com.zenvania.android.view.CustomToast;
import com.zenvania.framework.view.annotation.ContentView;
import com.zenvania.framework.view.annotation.InjectView;
import com.zenvania.framework.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNav;
import unnamed.Injector;
import unnamed.PrefUtils;
import unnamed.RequestParams;
import unnamed.StringUtils;

@ContentView(R.layout.juai_coupon_list)
public class CouponChooseActivity extends BaseActivity implements OnItemClickListener {

	@InjectView(R.id.coupon_lv)
	private ListView cl;
	@InjectView(R.id.favourable_button)
	private Button cBtn;
	@InjectView(R.id.favourable_code)
	private EditText quan;
	private List<CouponDto> list;
	private CouponChooseAdapter adapter;
	private CouponDto coupon;

	@InjectView(R.id.use_coupon_btn)
	Button useBtn;

	/**
	 * Order price taken from the "price" extra, with its fraction kept. It stays 0 when the extra
	 * is missing or empty, so only coupons with an index of 0 or less become selectable.
	 */
	private double price;

	@InjectView(R.id.bottom)
	private LinearLayout bottom;

	/**
	 * Routes network replies by message code: 11 is the coupon list (handOne) and 12 the
	 * activation result (handTwo). Code 33 only turns the use button red; no call in this class
	 * sends 33, but the handler is also handed to CouponChooseAdapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				handOne(msg);
				break;
			case 12:
				handTwo(msg);
				break;
			case 33:
				useBtn.setBackgroundResource(R.drawable.juai_submit_btn_red);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Injector.inject(this);
		// The price is parsed only when the extra is non-empty, so a missing extra leaves price at
		// 0 instead of reaching changeBig0.
		if (getIntent() != null) {
			String priceStr = getIntent().getStringExtra("price");

			if (!StringUtils.isEmpty(priceStr) && !priceStr.equals("")) {
				price = ChangeString.changeBig0(priceStr).doubleValue();
			}
		}
		
		// initView sets up leftBtn, rightBtn and titleName, so it runs only after baseView, and
		// after Injector.inject has filled the injected views.
		super.baseView();
		initView();
	}

	private void initView() {
		leftBtn.setBackgroundResource(R.drawable.title_left);
		rightBtn.setVisibility(View.GONE);
		titleName.setText(R.string.use_coupon_title);
		cl.setOnItemClickListener(this);
		
		postAllOrder();
	}

	/**
	 * Shows the progress dialog, builds an openId from the stored userName (empty string if none
	 * is saved), and asks for the first page of up to 30 coupons; handOne dismisses the dialog
	 * when the reply arrives.
	 */
	private void postAllOrder() {
		customDialog.show();
		RequestParams params = new RequestParams();
		//获得openId,需要userName
		String userName = PrefUtils.getString(this, "userName", "");
		String openId = CheckRegBiz.toToken(this, userName);
		params.put("openId", openId);
		params.put("pageNum", "1");
		params.put("pageSize", "30");
		new HttpUtils(this, gson, handler, 11).postServerJson(asyncHttpClient,
				"https://www.shop.example/couponApi/list4cart.do", params, ProListEntity.class);
	}

	@OnClick(R.id.return_btn_favourable)
	public void back(View view) {
		// Goes back through ActivityNav with code 69 and returns no coupon.
		ActivityNav.back(this, 69);
	}

	/**
	 * With a coupon selected, it is put under the "coupon" extra and returned with result code 79.
	 * With nothing selected, the screen stays open and a toast asks the user to choose first.
	 */
	@OnClick(R.id.use_coupon_btn)
	public void use(View view) {
		if (coupon != null) {
			Intent intent = new Intent();
			intent.putExtra("coupon", coupon);
			setResult(79, intent);
			finish();
		} else {
			CustomToast.show(this, "请先选择优惠券", 2222L);
		}
	}

	@OnClick(R.id.favourable_button)
	public void openCoupon(View view) {
		// The code is trimmed first, so input made only of spaces is rejected like empty input.
		String code = quan.getText().toString().trim();
		if (code.length() == 0 || code.equals("")) {
			CustomToast.show(this, "激活码为空，无法激活", 2222L);
			return;
		}else{
			customDialog.show();
			RequestParams params = new RequestParams();
			//获得openId,需要userName
			String userName = PrefUtils.getString(this, "userName", "");
			String openId = CheckRegBiz.toToken(this, userName);			
			params.put("openId", openId);
			params.put("promoCode", code);
			// The reply arrives as message 12 and is handled by handTwo.
			new HttpUtils(this, gson, handler, 12).postServerJson(asyncHttpClient,
					"https://www.shop.example/couponApi/activeCoupon.do", params, UpdateInfo.class);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A row whose coupon was not flagged by handOne does nothing: the selection, the check
		// marks and the button colour all stay as they were.
		if (!list.get(position).isPricePic()){
			return; 
		}
		
		useBtn.setBackgroundResource(R.drawable.juai_submit_btn_red);
		// Every check is cleared before the tapped row is checked, so at most one coupon is ever
		// checked and it matches the coupon field.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setCheck(false);
		}
		coupon = list.get(position);
		list.get(position).setCheck(true);
		adapter.notifyDataSetChanged();
	}

	final void handOne(Message msg) {
		customDialog.dismiss();
		ProListEntity pro = (ProListEntity) msg.obj;
		list = pro.getMycouponList();
		List<CouponDto> l = new ArrayList<CouponDto>();
		// 设置优惠券状态，0为未使用
		for (CouponDto c : list) {
			c.setPicState("0");
			// 是否可选中
			double index = ChangeString.changeBig0(c.getOnsaleIndex()).doubleValue();
			if (price >= index) {
				c.setPricePic(true);
			}
			l.add(c);
		}

		// An empty reply hides the list and the use button and shows the bottom layout instead, so
		// nothing can be selected.
		if (list.size() == 0) {
			cl.setVisibility(View.GONE);
			bottom.setVisibility(View.VISIBLE);
			useBtn.setVisibility(View.GONE);
		} else {
			// l holds the same CouponDto objects, in the same order, as list. Positions in
			// onItemClick therefore match adapter rows, and setCheck changes appear after
			// notifyDataSetChanged.
			adapter = new CouponChooseAdapter(l, getApplicationContext(),handler,customDialog,gson,asyncHttpClient);
			cl.setAdapter(adapter);
		}
	}

	/**
	 * Result "1" means the code was accepted: CouponListActivity opens with curFrag "0" and this
	 * screen closes. Any other result keeps the screen open so the code can be typed again.
	 */
	final void handTwo(Message msg) {
		customDialog.dismiss();
		UpdateInfo info = (UpdateInfo) msg.obj;
		// 激活码正确
		if (info.getResult().equals("1")) {
			// 跳转至优惠券列表
			Intent intent = new Intent(this, CouponListActivity.class);
			intent.putExtra("curFrag", "0");
			startActivity(intent);
			finish();
		} else {// 激活码错误，重新输入
			CustomToast.show(this, "激活码错误，请重新输入", 3333L);
		}
	}
}
