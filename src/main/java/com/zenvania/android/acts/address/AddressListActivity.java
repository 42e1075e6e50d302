/*
 * Shows the user's delivery addresses, fetched from the server, in a list, or an empty panel when
 * there are none, and opens AddressActivity to add or edit one. postUserAddr posts a token for the
 * current user, and the shared handler receives the reply and builds the adapter from the parsed
 * list. The adapter is also given that handler, and codes 10 or 11 reaching it start a reload.
 * When started with the isPayCenter extra, tapping a row asks the server to make that address the
 * default instead, and reply code 94 leaves with result 333.
 */
package com.zenvania.android.acts.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvania.android.R;
import com.zenvania.android.adapter.AddrListAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.entity.AddrListEntity;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.ioc.view.annotation.event.OnItemClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.PreferencesUtils;

import java.util.List;

/**
 * @Title: 地址列表及管理
 * @Package com.zenvania.android.acts.address
 */
@ContentView(R.layout.juai_addr_list)
public class AddressListActivity extends BaseActivity {
	@InjectView(R.id.addr_list_lv)
	private ListView lv;
	@InjectView(R.id.addr_list_empty)
	private RelativeLayout empty;
	/**
	 * Rows from the last load that had entries. onImageItemClick and changeDefault index into it
	 * by the tapped position, so it has to match what the adapter shows.
	 */
	private AddrListAdapter adapter;
	private List<AddrListEntity> list;
	/**
	 * Read once from the launching intent. It stays false when the extra is absent.
	 */
	private boolean isPayCenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		super.setTitle(R.string.addr_gtitle);
		super.setRight(getResources().getString(R.string.addr_title_btn));
		if (getIntent() != null) {
			isPayCenter = getIntent().getBooleanExtra("isPayCenter",
					false);
		}
		// The first load starts at once. The loading dialog stays up until the handler gets a
		// message.
		postUserAddr();
	}
	
	@OnClick(R.id.empty_add)
	public void toReg(View btn) {
		// Request code 237 marks an add, and onActivityResult matches it to show the "added"
		// dialog.
		IntentUtils.jumpActivity_ForResult(this,
				AddressActivity.class, 237, false);// 新增地址
	}
	
	@OnClick(R.id.tv_back)
	public void titleBack(View btn) {
		IntentUtils.jumpActivity_Result(this, 195);
	}
	
	/**
	 * This uses the same request code 237 as toReg, so a return through either button is treated
	 * as an add.
	 */
	@OnClick(2131558504)
	public void emptyAdd(View btn) {
		IntentUtils.jumpActivity_ForResult(this,
				AddressActivity.class, 237, false);
	}
	
	private void postUserAddr() {
		loading.show();
		RequestParams params = new RequestParams();
		// openId carries the token built from the user name, not the raw name.
		params.put("openId",
				AndroidCheckUtils.toToken(this, getUserName()));
		BaseAsynImpl baseAsyn = new BaseAsynImpl(this, params, handler);
		baseAsyn.postServer("http://www.shop.example/deliveryApi/list.do");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 238 is handled. Any other result, such as a cancel, leaves the list as it
		// is.
		switch (resultCode) {
		case 238:
			if (requestCode == 44) {
				// The empty panel is hidden before reloading, so the list shows once the first
				// address comes back. Without this, adding the first address would keep the empty
				// panel visible.
				lv.setVisibility(View.VISIBLE);
				empty.setVisibility(View.GONE);
				DialogBiz.customDialog(this, true, "修改收货地址成功",
						null, 0);
				postUserAddr();
			} else if (requestCode == 237) {
				lv.setVisibility(View.VISIBLE);
				empty.setVisibility(View.GONE);
				DialogBiz.customDialog(this, true, "新增收货地址成功",
						null, 0);
				postUserAddr();
			}
			break;
		}
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The cast runs before the switch, so every message sent to this handler is expected
			// to carry a ServerJson.
			ServerJson baseObj = (ServerJson) msg.obj;
			// The dialog is dismissed on every code. Codes 10 and 11 then call postUserAddr, which
			// shows it again.
			loading.dismiss();
			switch (msg.what) {
			case 0: {
				String datas = baseObj.datas;
				AddrListEntity addrListEntity = (AddrListEntity) MyJsonBiz
						.strToBean(datas, AddrListEntity.class);
				list = addrListEntity.getDeliveryPlaceList();
				// With no entries the method returns before a new adapter is made. Any earlier
				// adapter stays attached to the now hidden list.
				if (list.size() == 0) {
					lv.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
					return;
				}
				adapter = new AddrListAdapter(
						AddressListActivity.this, list, handler);
				lv.setAdapter(adapter);
			}
				break;
			case 10:
				postUserAddr();
				break;
			case 11:
				postUserAddr();
				break;
			// 94 is the code changeDefault passes to postServer, so the reply to a default change
			// arrives here.
			case 94:// 默认地址已替换
				IntentUtils.jumpActivity_Result(
			    		AddressListActivity.this,  333);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Sends the deliveryPlaceId of the row at position. The user name is read from the "userName"
	 * preference here, unlike postUserAddr, which uses getUserName().
	 */
	private void changeDefault(int position) {
		RequestParams params = new RequestParams();
		String name = PreferencesUtils.getString(this, "userName");
		params.put("openId", AndroidCheckUtils.toToken(this, name));
		params.put("deliveryPlaceId", list.get(position)
				.getDeliveryPlaceId());
		BaseAsynImpl api = new BaseAsynImpl(this, params,
				handler);
		api.postServer("http://www.shop.example/deliveryApi/defaultAddress.do", 94);
	}
	
	@OnItemClick(R.id.addr_list_lv)
	public void onImageItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (isPayCenter) {
			changeDefault(position);
		} else {
			Intent in = new Intent(this, AddressActivity.class);
			AddrListEntity addrListEntity = list.get(position);
			// The whole entity travels under "DeliveryPlaceDto". Request code 44 makes
			// onActivityResult show the "modified" dialog on result 238.
			in.putExtra("DeliveryPlaceDto", addrListEntity);
			startActivityForResult(in, 44);// 修改收货地址
		}
	}
}
