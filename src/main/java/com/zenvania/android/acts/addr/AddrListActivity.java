/*
 * Shows the user's delivery addresses from the server, or sends a user who is not logged in to the
 * login page. A non-empty "chooseAddr" extra starts choose mode, which sets a static display flag
 * on AddrAdapter that onDestroy clears again. Tapping an item posts it as the default address; in
 * choose mode the reply (message 85) returns that address with result 59 and finishes. The add
 * button opens AddrActivity with request code 48 or 31, and onActivityResult either reloads the
 * list or passes the chosen address back.
 */
package com.zenvania.android.acts.addr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.acts.user.LoginActivity;
import com.zenvania.android.adapter.AddrAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.CheckRegBiz;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.entity.DeliveryPlaceDto;
import com.zenvania.android.entity.PayAddrEntity;
import com.zenvania.framework.view.annotation.ContentView;
import com.zenvania.framework.view.annotation.event.OnClick;

import java.util.List;

import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.PreferencesUtils;
import com.objsp.framework.utils.StringUtils;

/**
 * 地址列表页面
 */
@ContentView(R.layout.juai_address_list)
public class AddrListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView mv;
	private List<DeliveryPlaceDto> list;
	private AddrAdapter adapter;
	private PayAddrEntity pae;
	private DeliveryPlaceDto dp;
	/**
	 * Non-empty only in choose mode; it decides the add request code, the result handling and
	 * whether hand85 returns the tapped address.
	 */
	private String chooseAddr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		if (getIntent() != null) {
			chooseAddr = getIntent().getStringExtra("chooseAddr");
		}

		if (!StringUtils.isEmpty(chooseAddr)) {
			// The flag is static, so it applies to every AddrAdapter and must be reset in
			// onDestroy.
			AddrAdapter.setShow(true);
		}
		super.baseView();
		initView();
	}

	private void initView() {
		leftBtn.setBackgroundResource(R.drawable.title_left);
		rightBtn.setBackgroundResource(R.drawable.juai_home);
		titleName.setText(R.string.paddress);
		mv = (ListView) findViewById(R.id.addr_lv);
		// Without login the list is never requested, so the adapter stays unset.
		if (isLogin()) {
			postAddr();
		} else {
			IntentUtils.jumpActivity(this, LoginActivity.class);
		}

		mv.setOnItemClickListener(this);
	}

	final void postAddr() {
		// The reply arrives as message 11 and builds the adapter in handOne; this also runs after
		// an add, an edit and messages 12 and 13.
		customDialog.show();
		RequestParams params = new RequestParams();
		params.put("openId", CheckRegBiz.toToken(this, getUserName()));
		new HttpUtils(this, gson, handler, 11).postServerJson(asyncHttpClient,
				"http://www.shop.example/deliveryApi/list.do", params, PayAddrEntity.class);
	}

	@OnClick(R.id.ivTitleBtnLeft)
	public void back(View v) {
		IntentUtils.jumpActivity_Result(this, 49);
	}

	@OnClick(R.id.ivTitleBtnRgiht)
	public void home(View v) {
		IntentUtils.jumpActivity(this, MainActivity.class);
		// Also stores a "toRefresh" preference when jumping to the main screen.
		PreferencesUtils.putBoolean(this, "toRefresh", true);
	}

	@OnClick(R.id.add_address)
	public void toAddAddr(View v) {
		// Request code 48 is a plain add; 31 is an add in choose mode, and onActivityResult tells
		// them apart.
		if (StringUtils.isEmpty(chooseAddr)) {
			IntentUtils.jumpActivity_ForResult(this, AddrActivity.class, 48, false);// 48 新增
		} else {
			IntentUtils.jumpActivity_ForResult(this, AddrActivity.class, 31, false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// In choose mode any result except one for request 31 leaves at once with result code 54.
		if (!StringUtils.isEmpty(chooseAddr) && requestCode != 31) {
			IntentUtils.jumpActivity_Result(this, 54);
		} else {
			if (data != null) {
				dp = (DeliveryPlaceDto) data.getSerializableExtra("uaddr");
				String chooseAdd = data.getStringExtra("chooseAdd");
				// AddrActivity's handUpdate sends result 65 with "chooseAdd", so request 48 adds
				// the entry and reloads, while request 31 hands the returned address back with
				// result 59.
				if (requestCode == 48 && resultCode == 65) { // 添加地址后
					list.add(dp);
					postAddr();
				} else if (requestCode == 44 && resultCode == 68) {
					dp = new DeliveryPlaceDto();
					postAddr();
				} else if (requestCode == 31 && chooseAdd != null) {// 31是去选择收货地址
					Intent intent = new Intent();
					intent.putExtra("DeliveryPlaceDto", dp);
					setResult(59, intent);
					finish();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Kept in dp so that hand85 can return this address after the server replies.
		dp = (DeliveryPlaceDto) parent.getItemAtPosition(position);
		RequestParams params = new RequestParams();
		params.put("openId", CheckRegBiz.toToken(this, getUserName()));
		params.put("deliveryPlaceId", dp.getDeliveryPlaceId());
		// The reply is tagged 85 and handled by hand85.
		new HttpUtils(this, gson, handler, 85).postServerJsonResult(asyncHttpClient,
				"http://www.shop.example/deliveryApi/defaultAddress.do", params);
	}

	@Override
	public void onBackPressed() {
		// The back key leaves with result code 72 instead of the default finish.
		IntentUtils.jumpActivity_Result(this, 72);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AddrAdapter.setShow(false);
	}

	final void handOne(Message msg) {
		customDialog.dismiss();
		pae = (PayAddrEntity) msg.obj;
		list = pae.getDeliveryPlaceList();
		// The adapter gets this activity's handler, so any messages it sends go through the switch
		// below.
		adapter = new AddrAdapter(this, list, asyncHttpClient, gson, handler);
		mv.setAdapter(adapter);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 11:
				handOne(msg);
				break;
			case 12:
				// Messages 12 and 13 both close the dialog and load the list again.
				customDialog.dismiss();
				postAddr();
				break;
			case 13:
				customDialog.dismiss();
				postAddr();
				break;
			case 85: // 默认地址
				hand85();
				break;
			}
		}
	};

	final void hand85() {
		// Outside choose mode the default is only set on the server and the screen stays open.
		if (!StringUtils.isEmpty(chooseAddr) && dp != null) {
			Intent intent = new Intent();
			intent.putExtra("DeliveryPlaceDto", dp);
			setResult(59, intent);
			finish();
		}
	}
}
