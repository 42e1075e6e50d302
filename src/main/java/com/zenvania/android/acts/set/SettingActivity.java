/*
 * Settings screen offering a version notice, image-cache clearing, a feedback message and a logout
 * that needs confirmation. Logout runs as a chain through one Handler. The confirm dialog is given
 * the handler and what code 24, and case 24 posts the online-state request. The BaseAsynImpl reply
 * then comes back to the same handler as what 0, 1 or 2. Only a what 0 reply with errcode "0"
 * clears the stored login and leaves the screen, so a failed request keeps the user signed in.
 */
package com.zenvania.android.acts.set;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.zenvania.android.R;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.biz.WXOauthBiz;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.utils.Constants;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.MyLog;
import com.objsp.framework.utils.PreferencesUtils;

@ContentView(R.layout.juai_setting)
public class SettingActivity extends BaseActivity {

	@InjectView(R.id.setting_logout_btn)
	private Button btn;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		super.setTitle(R.string.setting_title);
		// Without a login the logout button is removed from the layout, so a guest has no way to
		// start the logout chain.
		if(!super.isLogin())
		{
			btn.setVisibility(View.GONE);
		}
		
		
	}
	
	@OnClick(R.id.comon_back_btn)
	public void titleBack(View btn)
	{
		// Returns with code 199, the same code logoutOpration uses after a successful logout.
		IntentUtils.jumpActivity_Result(SettingActivity.this, 199);
	}
	
	@OnClick(R.id.setting_version_tv)
	public void toVersion(View btn)
	{
		DialogBiz.customDialog(SettingActivity.this, true, "已经是最新版本哦", null, 0);
	}
	
	@OnClick(R.id.setting_clear_tv)
	public void toClear(View btn)
	{
		// Both the in-memory and the on-disk image caches are cleared before the dialog, so the
		// message appears only after both calls return.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		DialogBiz.customDialog(SettingActivity.this, true, "所有缓存全部清理完毕", null, 0);
	}
	
	@OnClick(R.id.setting_good_tv)
	public void toGood(View btn)
	{
		DialogBiz.customDialog(SettingActivity.this, true, "感谢您的宝贵意见，请关注星辰母婴", null, 0);
	}
	
	@OnClick(R.id.setting_logout_btn)
	public void logoutUser(View btn)
	{
		// Passing false, the handler and 24 makes this a confirmation; the request itself is sent
		// only when 24 reaches the handler.
		DialogBiz.customDialog(SettingActivity.this, false, "确定注销用户", handler, 24);
	}
	
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ServerJson baseObj=(ServerJson)msg.obj;
			// Dismissed for every message, including 24, where toLogout shows it again straight
			// away.
			loading.dismiss();
			switch (msg.what) {
			case 0:
				// A what 0 reply with any other errcode is dropped without a message to the user.
				if(baseObj.getErrcode().equals("0"))
				{
					logoutOpration();
				}
				break;
			case 1:
				MyLog.e("异常");
				// errcode 2 already logged the user out and said so (BaseAsynImpl.printError)
				if(!"2".equals(baseObj.getErrcode()))
					DialogBiz.customDialog(SettingActivity.this, true, "注销失败，请稍后重试", null, 0);
				break;
			case 2:
				MyLog.e("失败");
				DialogBiz.customDialog(SettingActivity.this, true, "注销失败，请稍后重试", null, 0);
				break;
			case 24:
				toLogout();
				break;

			default:
				break;
			}
		};
	};
	
	/**logout wx**/
	private void logoutWX()
	{
		
		WXOauthBiz.logoutWX(uLogin, this);
	}
	
	private void toLogout()
	{
		RequestParams params = new RequestParams();
		params.put("openId", AndroidCheckUtils.toToken(SettingActivity.this, getUserName()));
		BaseAsyn ba = new BaseAsynImpl(SettingActivity.this, params, handler);
		loading.show();
		ba.postServer("https://www.shop.example/pushApi/appUserOnlineState.do");
	}
	
	private void logoutOpration()
	{
		// logoutWX runs before the stored keys are dropped; usercenterPost is set to true rather
		// than removed, and CURREN_FRAG goes back to 0 before the screen returns with 199.
		logoutWX();
		PreferencesUtils.removeSomeThing(SettingActivity.this, "isLogin");
		PreferencesUtils.removeSomeThing(SettingActivity.this, "userName");
		PreferencesUtils.putBoolean(SettingActivity.this, "usercenterPost", true);
		PreferencesUtils.removeSomeThing(SettingActivity.this, "isMobileCheck");
		PreferencesUtils.removeSomeThing(SettingActivity.this, "wxUnionId");
		PreferencesUtils.removeSomeThing(SettingActivity.this, "emailName");
		Constants.CURREN_FRAG = 0;
		IntentUtils.jumpActivity_Result(SettingActivity.this, 199);
	}
	
}
