/*
 * Shows the list of invited users. onCreate sends one request at once, and the handler turns a
 * what 0 reply into a ShareListEntity whose id list feeds a new ShareAdapter on the injected
 * ListView. A what 2 reply is only logged, which leaves the list empty. The loading dialog is
 * dismissed for every reply, whatever its code.
 */
package com.zenvania.android.acts.share;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.zenvania.android.R;
import com.zenvania.android.adapter.ShareAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.CallBiz;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.entity.ShareListEntity;
import com.zenvania.android.utils.http.BaseAsyn;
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
import com.objsp.framework.utils.MyLog;

import java.util.List;

@ContentView(R.layout.juai_sharelist)
public class ShareListActivity extends BaseActivity {

	@InjectView(R.id.sharelist_lv)
	private ListView lv;
	
	private List<ShareListEntity> list;
	private ShareListEntity sle;
	private ShareAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		super.setTitle(R.string.share_list);
		postData();
	}
	
	@OnClick(R.id.comon_back_btn)
	public void titleBack(View btn)
	{
		IntentUtils.jumpActivity_Result(ShareListActivity.this, 187);
	}
	
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg) {
			ServerJson baseObj=(ServerJson)msg.obj;
			loading.dismiss();
			switch (msg.what) {
			case 0:
				
				String datas = baseObj.datas;
				sle=MyJsonBiz.strToBean(datas, ShareListEntity.class);
				list=sle.getIdList();
				// A fresh adapter replaces any earlier one, so a repeated reply resets the list
				// rather than adding to it.
				adapter = new ShareAdapter(ShareListActivity.this, list);
				lv.setAdapter(adapter);
				
				break;
			case 2:
				MyLog.e("失败");
				break;
			default:
				break;
			}
		};
	};
	
	private void postData()
	{
		loading.show();
		RequestParams params = new RequestParams();
		params.put("openId", AndroidCheckUtils.toToken(ShareListActivity.this, getUserName()));
		// Only openId and a fixed pageSize of 25 are sent, with no page number, and no later
		// request follows, so the list shows just what this one reply holds.
		params.put("pageSize", "25");
		BaseAsyn ba = new BaseAsynImpl(this, params, handler);
		ba.postServer("http://www.shop.example/invitationApi/showInviteeList.do");
	}
	
	@OnClick(R.id.share_call_rl)
	public void call(View btn)
	{
		String mobile = getString(R.string.phonenum);
		// Same call flow as the other screens: the dialog is shown and blocked from outside-tap
		// dismissal before CallBiz receives it.
		CallDialog dialog = new CallDialog(ShareListActivity.this, R.style.add_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		CallBiz.callService(ShareListActivity.this, dialog, mobile);
	}
	
}
