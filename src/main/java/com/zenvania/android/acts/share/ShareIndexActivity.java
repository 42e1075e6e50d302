/*
 * Invite hub with entries for the invite share, the invitee list, the rules tabs and a support
 * call. Sharing needs a signed-in user: without one, LoginBiz gets the handler with code 234, the
 * handler opens LoginActivity for result 234, and onActivityResult retries postData once isLogin
 * holds. postData's reply arrives at the same handler as what 0. Only an account whose hasOrder is
 * "1" gets the share sheet; others see a notice.
 */
package com.zenvania.android.acts.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvania.android.R;
import com.zenvania.android.acts.user.LoginActivity;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.CallBiz;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.biz.LoginBiz;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.entity.ShareListEntity;
import com.zenvania.android.utils.Constants;
import com.zenvania.android.utils.ShareBusiness;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.zenvania.android.views.CallDialog;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;

@ContentView(R.layout.juai_share)
public class ShareIndexActivity extends BaseActivity {

	private ShareListEntity sle;
	private String shareUrl;
	private ShareBusiness sb;
	/**
	 * Appended to the server link with no separator, so a link x becomes x2; being public and
	 * static, any class can change it for later shares.
	 */
	public static String CODE="2";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		// ShareBusiness wraps the base class's uShare; openShare fills in the content through sb
		// before opening uShare.
		sb=new ShareBusiness(this, uShare);
	}
	
	@OnClick(R.id.comon_back_btn)
	public void titleBack(View btn)
	{
		IntentUtils.jumpActivity_Result(ShareIndexActivity.this, 194);
	}
	
	@OnClick(R.id.share_list_rl)
	public void shareList(View btn)
	{
		if(!isLogin())
		{
			LoginBiz.toLogin(ShareIndexActivity.this, handler, 234);
		}else{
			postData();
		}
		
	}
	
	@OnClick(R.id.share_li2_rl)
	public void tuijian(View btn)
	{
		// CURREN_FRAG is a shared static that SettingActivity also resets to 0 on logout; it is 1
		// here before the invitee list opens, while jiangli writes 0.
		Constants.CURREN_FRAG = 1;
		IntentUtils.jumpActivity_ForResult(ShareIndexActivity.this, ShareListActivity.class, 151, false);
	}
	
	@OnClick(R.id.share_li_rl)
	public void jiangli(View btn)
	{
		Constants.CURREN_FRAG = 0;
		IntentUtils.jumpActivity_ForResult(ShareIndexActivity.this, ShareTextActivity.class, 152, false);
	}
	
	@OnClick(R.id.share_call_rl)
	public void call(View btn)
	{
		String mobile = getString(R.string.phonenum);
		CallDialog dialog = new CallDialog(ShareIndexActivity.this, R.style.add_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		CallBiz.callService(ShareIndexActivity.this, dialog, mobile);
	}
	
	private void postData()
	{
		loading.show();
		RequestParams params = new RequestParams();
		params.put("openId", AndroidCheckUtils.toToken(ShareIndexActivity.this, getUserName()));
		BaseAsyn ba = new BaseAsynImpl(this, params, handler);
		ba.postServer("https://www.shop.example/invitationApi/go2invitation.do");
	}
	
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg) {
			// Code 234 is handled before the cast and dismiss because this message comes from the
			// login prompt, not a server reply, and no loading dialog was shown for it.
			if(msg.what==234)
			{
				IntentUtils.jumpActivity_ForResult(ShareIndexActivity.this, LoginActivity.class, 234, false);
				return;
			}
			ServerJson baseObj=(ServerJson)msg.obj;
			loading.dismiss();
			switch (msg.what) {
			case 0:
				String datas = baseObj.datas;
				
				sle=MyJsonBiz.strToBean(datas, ShareListEntity.class);
				// Only exactly "1" counts; any other value, "0" included, falls through to the
				// notice dialog.
				if(sle.getHasOrder().equals("1"))
				{
					shareUrl=sle.getLink();
					openShare();
				}else{
					showDialog();
				}
				
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Retries only when the login screen returns with the user now signed in; cancelling the
		// login leaves this screen unchanged.
		if(requestCode==234 && isLogin())
		{
			postData();
		}
	}
	
	private void showDialog()
	{
		DialogBiz.customDialog(ShareIndexActivity.this, true, "很抱歉，您还没有在星辰母婴购物过，所以还不能推荐好友哦！", null, 0);
	}
	
	private void openShare()
	{
		sb.setWeiXinContent_Share(getResources().getString(
				R.string.app_name), getResources().getString(
				R.string.share_content),shareUrl+CODE);
		uShare.openShare(this, false);
	}
	
}
