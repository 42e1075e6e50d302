/*
 * Sends GET and POST requests through one async HTTP client and reports each outcome to a caller's
 * Handler as a single Message. The three-argument constructor binds the Message to that Handler,
 * and every request method fills in `what` and `obj` on it. Each method first checks the network
 * through BaseActivity; if the network is down, it sends code 2 at once. Otherwise an anonymous
 * response handler parses a non-empty body into ServerJson and sets 0 (or a caller-chosen number),
 * 1 or 2. onFinish then delivers the message. Server error codes pass through printError, which
 * only acts on a login-expired code.
 */
package com.zenvania.android.utils.http.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.LoginBiz;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.views.CustomToast;
import com.objsp.framework.http.util.AsyncHttpClient;
import com.objsp.framework.http.util.AsyncHttpResponseHandler;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.utils.StringUtils;

public class BaseAsynImpl implements BaseAsyn {

	/**
	 * One client per instance, shared by all four request methods.
	 */
	private AsyncHttpClient asyn; 
	private RequestParams params;
	/**
	 * Obtained once per instance and reused by whichever request method runs. Codes: 0 means the
	 * server reported OK, 1 means it reported an error, and 2 means no network, a failed request
	 * or an empty body.
	 */
	private Message message; 
	private Context context;
	
	/**
	 * Leaves context, params and message null. Every request method writes to message, so only the
	 * three-argument constructor prepares an instance for requests.
	 */
	public BaseAsynImpl() {
		asyn =new AsyncHttpClient();
	}
	
	public BaseAsynImpl(Context context,RequestParams params,Handler handler) {
		asyn =new AsyncHttpClient();
		this.context=context;
		this.params=params;
		// obtainMessage sets the Handler as the message's target, which is where sendToTarget
		// later delivers it.
		message=handler.obtainMessage();
	}
	
	/**
	 * GET request; on a server-reported success the handler receives what 0 with the parsed
	 * ServerJson in obj.
	 */
	public void getServer(String url) {
		//先判断网络是否可用,不可用直接返回
		if (!BaseActivity.getInstance().getNetWork()) {  
			// With no network, no request is made: the message is sent right away on the calling
			// thread, then a 2000 ms toast is shown.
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
				// Only `what` changes here; obj keeps whatever it held, and sending is left to
				// onFinish.
				message.what=2;
			}

			@Override
			public void onSuccess(String content) {
				//请求成功
				super.onSuccess(content);
				// On an empty body a toast is shown and what is 2, as for a failed request.
				if (!StringUtils.isEmpty(content)) {
					// The parsed object becomes obj in both the OK and error branches, so the
					// handler gets a ServerJson for codes 0 and 1 alike.
					ServerJson baseObj=MyJsonBiz.strToBean(content, ServerJson.class);
					if (baseObj.isOk()) {
						message.what=0;
					}else {
						// The server's error code goes to printError before `what` is set to 1, so
						// a login-expired reply also clears the stored user state.
						printError(baseObj.getErrcode());
						message.what=1;
					}
					message.obj=baseObj;	
				}else {
					message.what=2;
					CustomToast.show(context, "服务端无响应，请稍后尝试", 2000);
				}
			}

			@Override  
            public void onFinish() {  
				//请求结束
                super.onFinish();  
                // Single send point for the success, error, empty-body and failure paths; each of
                // them only sets fields.
                message.sendToTarget();
            }  
			
		});	
	}
	
	/**
	 * Same flow as getServer(url), except that success sets `what` to handNum so several requests
	 * sharing one Handler can be told apart. A handNum of 1 or 2 cannot be told apart from the
	 * error codes.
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
					ServerJson baseObj=MyJsonBiz.strToBean(content, ServerJson.class);
					if (baseObj.isOk()) {
						message.what=handNum;
					}else {
						printError(baseObj.getErrcode());
						message.what=1;
					}
					message.obj=baseObj;	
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
	 * POST counterpart of getServer(url), with the same network check, codes and single send in
	 * onFinish.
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
					ServerJson baseObj=MyJsonBiz.strToBean(content, ServerJson.class);
					if (baseObj.isOk()) {
						message.what=0;
					}else {
						printError(baseObj.getErrcode());
						message.what=1;
					}
					message.obj=baseObj;	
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
	 * POST counterpart of getServer(url, handNum); success reports handNum and errors still report
	 * 1 or 2.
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
					ServerJson baseObj=MyJsonBiz.strToBean(content, ServerJson.class);
					if (baseObj.isOk()) {
						message.what=handNum;
					}else {
						printError(baseObj.getErrcode());
						message.what=1;
					}
					message.obj=baseObj;	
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
	 * Only code "2" has an effect: it clears the stored user state through LoginBiz and shows a
	 * 4000 ms toast. Every other code is ignored here.
	 */
	public void printError(String errorcode) {
		if(errorcode.equals("2")){
			//未登录
			LoginBiz.clearUserState(context, true);
			CustomToast.show(context, "您未登录或用户名过期失效", 4000);
		}	
	}

}
