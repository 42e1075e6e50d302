/*
 * Redeems a promo code typed by the user. toOpen hides the keyboard, rejects a blank code, and
 * otherwise posts the code with an openId derived from the stored userName. The reply returns to
 * the handler as message 11, and handOne either opens CouponListActivity on curFrag "0" and closes
 * this screen, or shows an error toast so the code can be retyped.
 */
package com.zenvania.android.acts.coupon.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenvania.android.R;
import com.zenvania.android.acts.coupon.CouponListActivity;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.CheckRegBiz;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.entity.UpdateInfo;
import com.zenvania.android.view.CustomToast;
import com.zenvania.framework.view.annotation.ContentView;
import com.zenvania.framework.view.annotation.InjectView;
import com.zenvania.framework.view.annotation.event.OnClick;

import unnamed.ActivityNav;
import unnamed.Injector;
import unnamed.PrefUtils;
import unnamed.RequestParams;

@ContentView(R.layout.juai_gift_switch)
public class OpenCouponActivity extends BaseActivity {

	@InjectView(R.id.favourable_code)
	private EditText quan;

	/**
	 * Only message 11 is handled; it carries the activation reply to handOne.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 11:
				handOne(msg);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are injected before baseView and initView, which use the title widgets.
		Injector.inject(this);
		super.baseView();
		initView();
	}

	private void initView() {
		leftBtn.setBackgroundResource(R.drawable.title_left);
		rightBtn.setVisibility(View.GONE);
		titleName.setText(R.string.open_coupon);
	}

	@OnClick(R.id.return_btn_favourable)
	public void back(View view) {
		// Goes back through ActivityNav with code 127.
		ActivityNav.back(this, 127);
	}

	@OnClick(R.id.favourable_button)
	public void toOpen(View view) {
		// 隐藏输入法
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden using the clicked button's window token before validation, so it
		// closes even when the code is rejected.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

		String code = quan.getText().toString().trim();
		// The input is trimmed, so a code made only of spaces counts as empty and no request is
		// sent.
		if (code.length() == 0 || code.equals("")) {
			CustomToast.show(this, "激活码为空，无法激活", 2222L);
			return;
		}else{
			customDialog.show();
			RequestParams params = new RequestParams(); 
			String userName = PrefUtils.getString(this, "userName", "");
			String openId = CheckRegBiz.toToken(this, userName);			
			params.put("openId", openId);
			params.put("promoCode", code);
			// The dialog shown above stays up until handOne dismisses it when the reply arrives.
			new HttpUtils(this, gson, handler, 11).postServerJson(asyncHttpClient,
					"https://www.shop.example/couponApi/activeCoupon.do", params, UpdateInfo.class);
		}
	}

	/**
	 * Dismisses the dialog first, so it closes on both outcomes. Only result "1" counts as
	 * success; any other value shows the retry toast and keeps the screen open.
	 */
	final void handOne(Message msg) {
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
