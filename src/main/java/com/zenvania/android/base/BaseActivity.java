/*
 * Base for the app's screens. onCreate gives each activity an HTTP client, the shared image loader
 * and a loading dialog that ignores outside taps, and onResume/onPause forward to the push
 * service. There are two title-bar styles: baseView binds the older left/right buttons, title and
 * progress dialog. setLeft, setTitle and setRight look up the newer bar's views on each call, so
 * the layout must be set first. The remaining methods read login state, the user name, network
 * state and third-party app keys from shared preferences.
 */
package com.zenvania.android.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zenvania.android.R;
import com.google.gson.Gson;
import com.zenvania.android.utils.Constants;
import com.zenvania.android.view.CustomDialog;
import com.zenvania.android.views.LoadingDialog;
import com.objsp.framework.http.util.AsyncHttpClient;
import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.utils.CheckNetWork;
import com.objsp.framework.utils.PreferencesUtils;
import com.objsp.framework.utils.StringUtils;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class BaseActivity extends Activity{
	
	protected static BaseActivity base;
	protected AppApplication mApp = AppApplication.getInstance();
	protected LoadingDialog loading;
	protected ImageLoader imageLoader;
	protected AsyncHttpClient asyncHttpClient;
	protected ImageButton leftBtn;
	protected ImageButton rightImg;
	protected TextView titleTv,rightTv;
	protected UMSocialService uShare = UMServiceFactory.getUMSocialService("com.zenvania.android",RequestType.SOCIAL);	// 初始化分享
	// 旧版页面(baseView)用的标题栏、加载框和 Gson
	protected ImageButton rightBtn;
	protected TextView titleName;
	protected CustomDialog customDialog;
	protected Gson gson = new Gson();
	protected UMSocialService uLogin = UMServiceFactory.getUMSocialService("com.zenvania.android");		// 初始化第三方登陆
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		asyncHttpClient = new AsyncHttpClient();
		imageLoader = ImageLoader.getInstance();
		loading = new LoadingDialog(this);
		loading.setCanceledOnTouchOutside(false);
	}
	
	/** 旧版页面的标题栏：左右按钮、标题，及加载框 */
	public void baseView(){
		leftBtn = (ImageButton) findViewById(R.id.base_left_btn);
		rightBtn = (ImageButton) findViewById(R.id.base_right_btn);
		titleName = (TextView) findViewById(R.id.base_title_name);
		customDialog = new CustomDialog(this, R.layout.juai_progress, R.style.DialogTheme, "加载中...");
	}
	
	public void setLeft(boolean yes){
		leftBtn = (ImageButton) findViewById(R.id.title_back);
		// This only hides the button when yes is false. It never makes the button visible or
		// attaches a click handler.
		if(!yes)
			leftBtn.setVisibility(View.GONE);
	}
	
	@Override
	public void setTitle(int titleRes){
		titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText(titleRes);
	}
	
	public void setTitle(String title){
		titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText(title);
	}
	
	/**
	 * An Integer is treated as a drawable resource id and shown in the image button. Anything else
	 * is cast to String, so other types throw ClassCastException. Only the chosen view is made
	 * visible; the other keeps its layout visibility.
	 */
	public void setRight(Object obj){
		rightTv = (TextView) findViewById(R.id.tv_right);
		rightImg = (ImageButton) findViewById(R.id.img_right);
		if(obj instanceof Integer){
			rightImg.setVisibility(View.VISIBLE);
			rightImg.setImageResource((Integer) obj);
		}else{
			rightTv.setVisibility(View.VISIBLE);
			rightTv.setText((String)obj);
		}
	}
	
	public static BaseActivity getInstance() {
		if(base==null){
			base = new BaseActivity();
		}
		return base;
	}
	/**
	 * Falls back to the shared ImageLoader if this is called before onCreate has filled the field.
	 */
	public ImageLoader getImageLoader() {
		if(imageLoader==null){
			imageLoader = ImageLoader.getInstance();
		}
		return imageLoader;
	}
	public AsyncHttpClient getAsyncHttpClient() {
		if(asyncHttpClient==null){
			asyncHttpClient = new AsyncHttpClient();
		}
		return asyncHttpClient;
	}
	
	//=====================================================
	public boolean isLogin(){
		// Logged in means the stored isLogin flag is true and the stored user name differs from
		// the user_name string resource. When no name is stored, Constants.USER_NAME is compared
		// instead.
		boolean b = PreferencesUtils.getBoolean(mApp, "isLogin", false);
		boolean u = PreferencesUtils.getString(mApp, "userName", Constants.USER_NAME).equals(mApp.getString(R.string.user_name));
		return (b&&!u);
	}
	
	public String getUserName(){
		String name = PreferencesUtils.getString(mApp, "userName", Constants.USER_NAME);
		if(StringUtils.isEmpty(name) || name.equals(""))
			name = "";
		return name;
	}
	
	public boolean getNetWork(){
		// Only an APN type of -1 yields false; every other value counts as connected.
		int type = CheckNetWork.getAPNType(mApp);
		return type == -1 ? false : true;
	}
	
	public String getQQAppId(){
		// The value is read without a default, and empty results are normalised to an empty
		// string, as in the three key getters below.
		String id = PreferencesUtils.getString(mApp, "qqAppId");
		if(StringUtils.isEmpty(id) || id.equals(""))
			id = "";
		return id;
	}
	
	public String getQQAppKey(){
		String key = PreferencesUtils.getString(mApp, "qqAppKey");
		if(StringUtils.isEmpty(key) || key.equals(""))
			key = "";
		return key;
	}
	
	public String getWXAppId(){
		String id = PreferencesUtils.getString(mApp, "wxAppId");
		if(StringUtils.isEmpty(id) || id.equals(""))
			id = "";
		return id;
	}
	
	public String getWXAppSecret(){
		String secret = PreferencesUtils.getString(mApp, "wxAppSecret");
		if(StringUtils.isEmpty(secret) || secret.equals(""))
			secret = "";
		return secret;
	}
	//=====================================================
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);	//极光推送
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);	//极光推送
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
