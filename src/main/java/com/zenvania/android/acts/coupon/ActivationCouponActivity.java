/*
 * Lets the user redeem a coupon by typing an activation key. Keys shorter than six characters are
 * rejected with a dialog. Longer keys are posted, with a token built from the user name, to the
 * activation endpoint. BaseAsynImpl delivers the reply to the handler field, which parses the
 * reply's datas. On result "1" it resets the shared Constants.CURREN_FRAG and calls
 * jumpActivity_Result with 912. Any other result shows an error dialog. The back button, the title
 * back view and a successful activation all make that same 912 call.
 */
package com.zenvania.android.acts.coupon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.zenvania.android.R;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.CallBiz;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.utils.Constants;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.zenvania.android.views.CallDialog;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;

@ContentView(R.layout.juai_activation_coupon)
public class ActivationCouponActivity extends BaseActivity{

	@InjectView(R.id.coupon_key_et)
	private EditText keyEt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
	}

	@OnClick(R.id.common_back)
	public void titleBack(View btn){
		// Uses the same 912 code as onBackPressed and the success path, so all three must be
		// changed together.
		IntentUtils.jumpActivity_Result(this,912);
	}
	
	@Override
	public void onBackPressed() {
		IntentUtils.jumpActivity_Result(this,912);
	}
	
	@OnClick(R.id.coupon_activity_btn)
	public void activation(View btn){
		String key = keyEt.getText().toString().trim();
		// The length is taken after trimming, so "  12345 " counts as 5 characters and gets the
		// dialog, while "123456" is sent.
		if(key.length() < 6){
			DialogBiz.customDialog(this, true, "激活码至少为6位哦，请重新输入", null, 0);
		}else{
			// The handler dismisses this indicator for any message it receives.
			loading.show();
			RequestParams params = new RequestParams();
			String token = AndroidCheckUtils.toToken(this, getUserName());
			params.put("openId", token);
			params.put("promoCode", key);
			new BaseAsynImpl(this, params, handler).postServer("https://www.shop.example/couponApi/activeCoupon.do");
		}
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ServerJson baseObj;
			baseObj = (ServerJson) msg.obj;
			String datas;
			ServerJson sj;
			loading.dismiss();
			// Only what == 0 is parsed; any other code just dismisses the loading indicator.
			switch (msg.what) {
			case 0:
				datas = baseObj.datas;
				sj = MyJsonBiz.strToBean(datas, ServerJson.class);
				// The result is compared as the string "1", not as a number.
				if(sj.getResult().equals("1")){
					// Sets the shared static index to 0 before leaving, so other screens that read
					// it start from index 0.
					Constants.CURREN_FRAG = 0;
					IntentUtils.jumpActivity_Result(ActivationCouponActivity.this,912);
				}else{
					DialogBiz.customDialog(ActivationCouponActivity.this, true, "激活码错误，请重新输入", null, 0);
				}
				break;
			default:
				break;
			}
		}
	};
	
	@OnClick(R.id.common_more)
	public void call(View btn){
		// The service number comes from a string resource; the dialog cannot be closed by tapping
		// outside it.
		String mobile = getString(R.string.phonenum);
		CallDialog dialog = new CallDialog(this, R.style.add_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		CallBiz.callService(this, dialog, mobile);
	}
}
