/*
 * Performs the same GET/POST-to-Handler flow as the older implementation, but checks a different
 * reply shape. The body is parsed into NewServerJson only to read the status string from
 * getResult().isOk(). A status of "success" yields code 0 or the caller's number. Any other status
 * is treated as an error code and passed to printError. That method logs, shows a dialog, clears
 * login state or schedules a screen jump depending on the code. The Handler always receives the
 * raw response text as obj, so it must parse the body itself.
 */
package com.zenvania.android.utils.http.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.biz.LoginBiz;
import com.zenvania.android.entity.NewServerJson;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.views.CustomToast;
import com.objsp.framework.http.util.AsyncHttpClient;
import com.objsp.framework.http.util.AsyncHttpResponseHandler;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.MyLog;
import com.objsp.framework.utils.StringUtils;

public class NewBaseAsynImpl implements BaseAsyn {

	private AsyncHttpClient asyn; 
	private RequestParams params;
	/**
	 * Filled and sent once per request, as in the older implementation. Code 0/handNum means the
	 * status was "success", 1 means another status, and 2 means no network, a failed request or an
	 * empty body.
	 */
	private Message message; 
	private Context context;
	
	/**
	 * Leaves context, params and message unset. The request methods write to message, and
	 * printError casts context to Activity, so requests need the three-argument constructor.
	 */
	public NewBaseAsynImpl() {
		asyn =new AsyncHttpClient();
	}
	
	public NewBaseAsynImpl(Context context,RequestParams params,Handler handler) {
		asyn =new AsyncHttpClient();
		this.context=context;
		this.params=params;
		// The Handler becomes the message target; sendToTarget in onFinish or in the no-network
		// branch delivers there.
		message=handler.obtainMessage();
	}
	
	/**
	 * GET request; a "success" status reports what 0.
	 */
	public void getServer(String url) {
		//先判断网络是否可用,不可用直接返回
		if (!BaseActivity.getInstance().getNetWork()) {  
			// No request is made without a network; code 2 is sent immediately and a 2000 ms toast
			// follows.
			message.what=2;
			message.sendToTarget();
			CustomToast.show(context, "网络异常，请检查网络", 2000);
			return;
		}
		asyn.get(url, params, new AsyncHttpResponseHandler(){  
			
			@Override
            public void onStart() {  
				//开始请求
                super.onStart();  
            }  
			
			

			@Override
            public void onProgress(long totalSize, long currentSize, long speed) {  
                super.onProgress(totalSize, currentSize, speed);  
            }  
			
			@Override
			public void onFailure(Throwable error, String content) {
				//请求失败
				super.onFailure(error, content);
				message.what=2;
			}

			@Override
			public void onSuccess(String content) {
				//请求成功
				super.onSuccess(content);
				if (!StringUtils.isEmpty(content)) {
					// Parsed only to read the status; the parsed object is not handed on.
					NewServerJson baseObj=NewMyJsonBiz.strToBean(content, NewServerJson.class);
					// The status string doubles as the error code. For example, a status of
					// "BIZERROR_MEMBER_001" gives what 1, and printError shows the login dialog
					// and clears the user state.
					if (baseObj.getResult().isOk().equals("success")) {
						message.what=0;
					}else {
						printError(baseObj.getResult().isOk());
						message.what=1;
					}
					// obj is the unparsed body in both branches, so the handler parses it again;
					// on an empty body obj stays null and what is set to 2, as for a failed
					// request.
					message.obj=content;	
				}else {
					message.what=2;
					CustomToast.show(context, "服务端无响应，请稍后尝试", 2000);
				}
			}

			@Override  
            public void onFinish() {  
				//请求结束
                super.onFinish();  
                // Delivers whatever onSuccess or onFailure set; it is the only send on the request
                // path.
                message.sendToTarget();
            }  
			
		});	
	}
	
	/**
	 * As getServer(url), but a "success" status reports handNum. Values 1 and 2 would collide with
	 * the error codes.
	 */
	public void getServer(String url,final int handNum) {
		//先判断网络是否可用,不可用直接返回
		if (!BaseActivity.getInstance().getNetWork()) {  
			message.what=2;
			message.sendToTarget();
			CustomToast.show(context, "网络异常，请检查网络", 2000);
			return;
		}
		asyn.get(url, params, new AsyncHttpResponseHandler(){  
			
			@Override
            public void onStart() {  
				//开始请求
                super.onStart();  
            }  
			
			

			@Override
            public void onProgress(long totalSize, long currentSize, long speed) {  
                super.onProgress(totalSize, currentSize, speed);  
            }  
			
			@Override
			public void onFailure(Throwable error, String content) {
				//请求失败
				super.onFailure(error, content);
				message.what=2;
			}

			@Override
			public void onSuccess(String content) {
				//请求成功
				super.onSuccess(content);
				if (!StringUtils.isEmpty(content)) {
					NewServerJson baseObj=NewMyJsonBiz.strToBean(content, NewServerJson.class);
					if (baseObj.getResult().isOk().equals("success")) {
						message.what=handNum;
					}else {
						printError(baseObj.getResult().isOk());
						message.what=1;
					}
					// Raw body again, so callers using handNum also parse the text themselves.
					message.obj=content;	
				}else {
					message.what=2;
					CustomToast.show(context, "服务端无响应，请稍后尝试", 2000);
				}
			}

			@Override  
            public void onFinish() {  
				//请求结束
                super.onFinish();  
                message.sendToTarget();
            }  
			
		});
	}
	
	/**
	 * POST counterpart of getServer(url), with the same status check and codes.
	 */
	public void postServer(String url) {
		//先判断网络是否可用,不可用直接返回
		if (!BaseActivity.getInstance().getNetWork()) {  
			message.what=2;
			message.sendToTarget();
			CustomToast.show(context, "网络异常，请检查网络", 2000);
			return;
		}
		asyn.post(url, params, new AsyncHttpResponseHandler(){  
			
			@Override
            public void onStart() {  
				//开始请求
                super.onStart();  
            }

			
			

			@Override
            public void onProgress(long totalSize, long currentSize, long speed) {  
                super.onProgress(totalSize, currentSize, speed);  
            }  
			
			@Override
			public void onFailure(Throwable error, String content) {
				//请求失败
				super.onFailure(error, content);
				message.what=2;
			}

			@Override
			public void onSuccess(String content) {
				//请求成功
				super.onSuccess(content);
				if (!StringUtils.isEmpty(content)) {
					NewServerJson baseObj=NewMyJsonBiz.strToBean(content, NewServerJson.class);
					if (baseObj.getResult().isOk().equals("success")) {
						message.what=0;
					}else {
						printError(baseObj.getResult().isOk());
						message.what=1;
					}					
					message.obj=content;	
				}else {
					message.what=2;
					CustomToast.show(context, "服务端无响应，请稍后尝试", 2000);
				}
			}

			@Override  
            public void onFinish() {  
				//请求结束
                super.onFinish();  
                message.sendToTarget();
            }  
			
		});	
	}
	
	/**
	 * POST counterpart of getServer(url, handNum).
	 */
	public void postServer(String url,final int handNum) {
		//先判断网络是否可用,不可用直接返回
		if (!BaseActivity.getInstance().getNetWork()) {  
			message.what=2;
			message.sendToTarget();
			CustomToast.show(context, "网络异常，请检查网络", 2000);
			return;
		}
		asyn.post(url, params, new AsyncHttpResponseHandler(){  
			
			@Override
            public void onStart() {  
				//开始请求
                super.onStart();  
            }  
			
			

			@Override
            public void onProgress(long totalSize, long currentSize, long speed) {  
                super.onProgress(totalSize, currentSize, speed);  
            }  
			
			@Override
			public void onFailure(Throwable error, String content) {
				//请求失败
				super.onFailure(error, content);
				message.what=2;
			}

			@Override
			public void onSuccess(String content) {
				//请求成功
				super.onSuccess(content);
				if (!StringUtils.isEmpty(content)) {
					NewServerJson baseObj=NewMyJsonBiz.strToBean(content, NewServerJson.class);
					if (baseObj.getResult().isOk().equals("success")) {
						message.what=handNum;
					}else {
						printError(baseObj.getResult().isOk());
						message.what=1;
					}
					message.obj=content;	
				}else {
					message.what=2;
					CustomToast.show(context, "服务端无响应，请稍后尝试", 2000);
				}
			}

			@Override  
            public void onFinish() {  
				//请求结束
                super.onFinish();  
                message.sendToTarget();
            }  
			
		});	
	}
	
	/**
	 * Codes from APP00 to ERR_DB are only logged. The others open a dialog on the Activity, and
	 * the login-related codes also clear the user state. A status that matches none of the listed
	 * codes reaches the final else branch.
	 */
	public void printError(String errorcode) {
			if(errorcode.equals("APP00")){
				MyLog.e("系统服务中断");
			}else if(errorcode.equals("APP01")){
				MyLog.e("系统访问用户或密码不正确");
			}else if(errorcode.equals("APP02")){
				MyLog.e("参数格式不对");
			}else if(errorcode.equals("ERR_PARAM01")){
				MyLog.e("缺少参数");
			}else if(errorcode.equals("ERR_PARAM02")){
				MyLog.e("参数错误");
			}else if(errorcode.equals("UNKNOW")){
				MyLog.e("未知错误");
			}else if(errorcode.equals("ERR_DB")){
				MyLog.e("数据库错误");
			}else if(errorcode.equals("BIZERROR_SERVICE_DOCTOR_005")){
				// The dialog branches cast context to Activity, so the instance must have been
				// built with an Activity context.
				DialogBiz.customDialog((Activity)context, true,"图片上传失败" , null, 0);
			}else if(errorcode.equals("BIZERROR_SERVICE_DOCTOR_006")){
				DialogBiz.customDialog((Activity)context, true,"此问题已关闭" , null, 0);
			}else if(errorcode.equals("BIZERROR_MEMBER_001")){
				DialogBiz.customDialog((Activity)context, true,"您未登录或用户名过期失效" , null, 0);
				// The dialog is shown first, then the stored login state is cleared, with the same
				// call the older printError uses for code "2".
				LoginBiz.clearUserState(context, true);
			}else if(errorcode.equals("BIZERROR_SERVICE_DOCTOR_001")){
				DialogBiz.customDialog((Activity)context, true,"您未登录或用户名过期失效" , null, 0);
				LoginBiz.clearUserState(context, true);
		   }else if(errorcode.equals("BIZERROR_SERVICE_MEMBER_002")){
			    DialogBiz.customDialog((Activity)context, true,"当前用户已存在" , null, 0);
			    // new Handler() binds to the calling thread's Looper. The runnable fires 3000 ms
			    // later, after the dialog has had time to show.
			    new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Starts an Activity for result with request code 237 from the same
						// context.
						IntentUtils.jumpActivity_Result((Activity) context, 237);
					}
				}, 3000);
		   	}else{
			// Every code not matched above, including an empty string, ends here with one fixed
			// log message.
			MyLog.e("图片尺寸过大");
		}	
	}

}
