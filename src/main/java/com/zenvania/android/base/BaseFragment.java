/*
 * Fragment counterpart of the activity base. onCreate builds an HTTP client, takes the shared
 * image loader and creates a loading dialog bound to the host activity that outside taps cannot
 * dismiss. The login, user name, network and third-party key helpers repeat the activity versions
 * and read the same preference keys, so the two stay in step only if they are edited together.
 */
package com.zenvania.android.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenvania.android.R;
import com.zenvania.android.utils.Constants;
import com.zenvania.android.views.LoadingDialog;
import com.objsp.framework.http.util.AsyncHttpClient;
import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.utils.CheckNetWork;
import com.objsp.framework.utils.PreferencesUtils;
import com.objsp.framework.utils.StringUtils;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class BaseFragment extends Fragment{
	
	protected AppApplication mApp = AppApplication.getInstance();
	protected LoadingDialog loading;
	protected ImageLoader imageLoader;
	protected static BaseFragment base;
	protected AsyncHttpClient asyncHttpClient;
	protected UMSocialService uShare = UMServiceFactory.getUMSocialService("com.zenvania.android",RequestType.SOCIAL);	// 初始化分享
	protected UMSocialService uLogin = UMServiceFactory.getUMSocialService("com.zenvania.android");		// 初始化第三方登陆
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		asyncHttpClient = new AsyncHttpClient();
		imageLoader = ImageLoader.getInstance();
		// Uses getActivity(), so the fragment must be attached when onCreate runs, which holds in
		// the normal lifecycle.
		loading = new LoadingDialog(getActivity());
		loading.setCanceledOnTouchOutside(false);
	}
	
	public static BaseFragment getInstance() {
		if(base==null){
			base = new BaseFragment();
		}
		return base;
	}
	/**
	 * These lazy fallbacks cover calls made before onCreate has run.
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
			// Same rule as the activity: true only if the isLogin flag is set and the stored name
			// is not the user_name resource. For example, the flag set to true with the default
			// name stored gives false.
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
			int type = CheckNetWork.getAPNType(mApp);
			// Any APN type except -1 returns true.
			return type == -1 ? false : true;
		}
		
		public String getQQAppId(){
			// Missing or empty values come back as an empty string.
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
}
