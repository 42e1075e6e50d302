/*
 * Shows the outcome of a payment and offers the next step. The launching intent's state extra
 * decides the screen: "success" keeps the layout's default content, anything else switches to the
 * failure texts and image. The left button then opens the order in OrderActivity on success or
 * returns to PayChooseActivity to pay again on failure; the right button and back both go to the
 * main screen.
 */
package com.zenvania.android.acts.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.acts.order.OrderActivity;
import com.zenvania.android.base.BaseActivity;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.IntentUtils;

@ContentView(R.layout.juai_pay_result)
public class PayResultActivity extends BaseActivity {

	@InjectView(R.id.payresult_left)
	private Button button;
	@InjectView(R.id.result_img)
	private ImageView img;
	@InjectView(R.id.result_first)
	private TextView firstTv;
	@InjectView(R.id.result_second)
	private TextView secondTv;
	@InjectView(R.id.result_title)
	private TextView title;

	private String state;
	private String orderFormId;
	private String useId;
	private String payPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		super.setLeft(false);
		initView();
	}

	private void initView() {
		if (getIntent() != null) {
			// state is required: both here and in conOrder equals is called on it, which throws if
			// the extra is missing.
			state = getIntent().getStringExtra("state");
			useId = getIntent().getStringExtra("useId");
			payPrice = getIntent().getStringExtra("payPrice");
			orderFormId = getIntent().getStringExtra("orderFormId");
			if (!state.equals("success")) {
				super.setTitle(R.string.pay_result_fail);
				button.setText(R.string.pay_result_con);
				title.setText(R.string.pay_result_fail);
				img.setImageResource(R.drawable.pay_result_fali_img);
				firstTv.setText(R.string.pay_result_cancel);
				secondTv.setText(R.string.pay_result_cancel2);
			}
		}
	}

	@OnClick(R.id.payresult_right)
	public void toSpecial(View btn) {
		IntentUtils.jumpActivity(PayResultActivity.this, MainActivity.class,
				true);
	}

	@OnClick(R.id.payresult_left)
	public void conOrder(View btn) {
		// On success the order opens under the awaiting-shipment state; on failure the same order
		// ids are sent back to pay again, without the checkout flag.
		if (state.equals("success")) {
			Intent inte = new Intent(this, OrderActivity.class);
			inte.putExtra("orderFormId", orderFormId);
			inte.putExtra("state", "待发货");
			startActivity(inte);
			finish();
		} else {
			Intent in = new Intent(this, PayChooseActivity.class);
			in.putExtra("useId", useId);
			in.putExtra("payPrice", payPrice);
			in.putExtra("orderFormId", orderFormId);
			startActivity(in);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		IntentUtils.jumpActivity(PayResultActivity.this, MainActivity.class,
				true);
	}

}
