/*
 * Sends GET or POST requests through a caller-supplied AsyncHttpClient and turns the server's JSON
 * reply into a Handler message. Each public method first checks BaseActivity's network flag. It
 * then registers an anonymous response handler: onSuccess parses the envelope into JsonServer with
 * Gson and branches on its errcode, and onFinish posts any result under the handNum code. The
 * entity variants convert the string returned by ServerJsonBiz.subToGson into the given class,
 * while the list and result variants pass that string on unchanged. The Context, Gson, Handler and
 * code set in the constructor are shared by every request.
 */
package com.zenvania.android.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.entity.JsonServer;
import com.zenvania.android.view.CustomToast;
import com.objsp.framework.http.util.AsyncHttpClient;
import com.objsp.framework.http.util.AsyncHttpResponseHandler;
import com.objsp.framework.http.util.RequestParams;

public class HttpUtils {

	/**
	 * Used for every toast and for SPSave.toUpdateUserState when the server answers errcode 2.
	 */
	Context context;
	/**
	 * Parses the JsonServer envelope and, in the entity variants, the payload as well.
	 */
	Gson gson;
	/**
	 * Receives at most one message per request; because handNum is fixed here, all requests made
	 * through one instance arrive under the same what code and differ only in obj.
	 */
	Handler handler;
	int handNum;

	/**
	 * Stores the four collaborators as given; nothing is sent until one of the get or post methods
	 * is called.
	 */
	public HttpUtils(Context context, Gson gson, Handler hand, int handNum) {

		this.context = context;
		this.gson = gson;
		this.handler = hand;
		this.handNum = handNum;

	}

	/**
	 * GET without parameters, converting the payload into entity. The caller's handler receives a
	 * Message with what set to handNum and obj holding the parsed object, and nothing at all when
	 * the network check fails, the request fails or the server reports an error.
	 */
	public void getServerJson(AsyncHttpClient print, String url, final Class entity) {
		// The flag is read from the BaseActivity singleton; when it is false no request is made
		// and only the network-error toast appears.
		if (BaseActivity.getInstance().getNetWork()) {
			print.get(url, new AsyncHttpResponseHandler() {
				// Both fields belong to this one handler instance, so separate requests never
				// share a result; data carries the parsed object from onSuccess to onFinish.
				JsonServer jsonServer = null;
				Object data = null;

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onProgress(long total, long current, long progress) {
					super.onProgress(total, current, progress);
				}

				// A transport failure goes only to the base class: no toast is shown and data
				// stays null, so onFinish sends no message.
				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
				}

				@Override
				public void onSuccess(String responseInfo) {
					super.onSuccess(responseInfo);

					// A plain substring test on the raw text, not a JSON key check: any reply
					// containing datas anywhere is parsed as an envelope, and every other reply
					// gets the re-login toast.
					if (responseInfo.contains("datas")) {

						jsonServer = gson.fromJson(responseInfo,
								JsonServer.class);

						String errCode = jsonServer.getErrcode();

						// Trace of the branches: errcode "0" extracts the payload and parses it
						// into entity; "1" shows the operation-failed toast; "2" shows the
						// re-login toast and resets user state; any other value, such as "3",
						// shows the client-parameter toast. Only the "0" branch sets data.
						if (errCode.equals("0")) {

							String datas = ServerJsonBiz
									.subToGson(responseInfo);

							

							// If Gson returns null for the extracted string, data stays null and
							// the handler hears nothing, just as for an error code.
							data = gson.fromJson(datas, entity);

						} else if (errCode.equals("1")) {

							CustomToast.show(context, "操作失败", 2000L);

						} else if (errCode.equals("2")) {

							CustomToast.show(context, "检测到用户跨平台登陆，请重新登陆",
									2000L);
							// Only this branch calls SPSave.toUpdateUserState; the no-datas branch
							// below shows the same text but leaves user state alone.
							SPSave.toUpdateUserState(context);
						} else {

							CustomToast.show(context, "客户端参数异常", 2000L);

						}

					} else {
						CustomToast.show(context, "检测到用户跨平台登陆，请重新登陆", 2000L);
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// Relies on onSuccess having filled data first; obtainMessage takes a Message
					// from the pool with what = handNum and obj = data, and sendMessage queues it
					// on the handler's thread.
					if (data != null) {
						Message msg = handler.obtainMessage(handNum, data);
						handler.sendMessage(msg);
					}

				}

			});
		} else {

			// Shown instead of sending the request; the handler receives no message in this case.
			CustomToast.show(context, "网络异常，请检查网络", 2000L);

		}

	}

	/**
	 * Same flow as the GET above, with params handed to the client along with url; obj is again an
	 * entity object.
	 */
	public void getServerJson(AsyncHttpClient print, String url,
			RequestParams params, final Class entity) {
		if (BaseActivity.getInstance().getNetWork()) {
			print.get(url, params,
					new AsyncHttpResponseHandler() {

						JsonServer jsonServer = null;
						Object data = null;

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onProgress(long total, long current,
								long progress) {
							super.onProgress(total, current, progress);
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
						}

						@Override
						public void onSuccess(String responseInfo) {
							super.onSuccess(responseInfo);

							if (responseInfo.contains("datas")) {

								jsonServer = gson.fromJson(responseInfo,
										JsonServer.class);

								String errCode = jsonServer.getErrcode();

								if (errCode.equals("0")) {

									String datas = ServerJsonBiz
											.subToGson(responseInfo);

									

									// data is set only here; every other branch leaves it null,
									// which is what keeps onFinish silent.
									data = gson.fromJson(datas, entity);

								} else if (errCode.equals("1")) {

									CustomToast.show(context, "操作失败", 2000L);

								} else if (errCode.equals("2")) {

									CustomToast.show(context,
											"检测到用户跨平台登陆，请重新登陆", 2000L);
									SPSave.toUpdateUserState(context);
								} else {

									CustomToast.show(context, "客户端参数异常",
											2000L);

								}

							} else {
								CustomToast.show(context, "检测到用户跨平台登陆，请重新登陆",
										2000L);
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
							if (data != null) {
								Message msg = handler
										.obtainMessage(handNum, data);
								handler.sendMessage(msg);
							}

						}

					});
		} else {
			CustomToast.show(context, "网络异常，请检查网络", 2000L);
		}
	}

	/**
	 * GET without parameters for list replies: instead of parsing into a class, it hands over the
	 * String returned by ServerJsonBiz.subToGson, so obj holds a String and any conversion is left
	 * to the code handling the message.
	 */
	public void getServerJsonList(AsyncHttpClient print, String url) {
		if (BaseActivity.getInstance().getNetWork()) {

			print.get(url, new AsyncHttpResponseHandler() {

				JsonServer jsonServer = null;
				String result = null;

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onProgress(long total, long current, long progress) {
					super.onProgress(total, current, progress);
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
				}

				@Override
				public void onSuccess(String responseInfo) {
					super.onSuccess(responseInfo);

					if (responseInfo.contains("datas")) {

						jsonServer = gson.fromJson(responseInfo,
								JsonServer.class);

						String errCode = jsonServer.getErrcode();

						if (errCode.equals("0")) {

							// result stays a String; no Gson call is made on the payload in this
							// variant.
							result = ServerJsonBiz.subToGson(responseInfo);

						} else if (errCode.equals("1")) {

							// Codes follow the shared mapping, as in every other method here.
							CustomToast.show(context, "操作失败", 2000L);

						} else if (errCode.equals("2")) {

							CustomToast.show(context, "检测到用户跨平台登陆，请重新登陆", 2000L);
							SPSave.toUpdateUserState(context);
						} else {

							CustomToast.show(context, "客户端参数异常", 2000L);
						}

					} else {
						CustomToast.show(context, "检测到用户跨平台登陆，请重新登陆", 2000L);
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();

					// The check is on result, not on the code, so an errcode of "0" whose
					// extracted string is null still sends nothing.
					if (result != null) {
						Message msg = handler.obtainMessage(handNum, result);
						handler.sendMessage(msg);
					}
				}

			});
		} else {

			CustomToast.show(context, "网络异常，请检查网络", 2000L);
		}
	}

	/**
	 * List GET with params; every branch behaves as in the parameterless list GET.
	 */
	public void getServerJsonList(AsyncHttpClient print, String url,
			RequestParams params) {
		if (BaseActivity.getInstance().getNetWork()) {

			print.get(url, params,
					new AsyncHttpResponseHandler() {

						JsonServer jsonServer = null;
						String result = null;

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onProgress(long total, long current,
								long progress) {
							super.onProgress(total, current, progress);
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
						}

						@Override
						public void onSuccess(String responseInfo) {
							super.onSuccess(responseInfo);

							if (responseInfo.contains("datas")) {

								jsonServer = gson.fromJson(responseInfo,
										JsonServer.class);

								String errCode = jsonServer.getErrcode();

								if (errCode.equals("0")) {

									result = ServerJsonBiz
											.subToGson(responseInfo);

								} else if (errCode.equals("1")) {

									CustomToast.show(context, "操作失败", 2000L);

								} else if (errCode.equals("2")) {

									CustomToast.show(context,
											"检测到用户跨平台登陆，请重新登陆", 2000L);
									SPSave.toUpdateUserState(context);
								} else {

									CustomToast.show(context, "客户端参数异常",
											2000L);

								}

							} else {
								CustomToast.show(context, "检测到用户跨平台登陆，请重新登陆",
										2000L);
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();

							if (result != null) {
								Message msg = handler
										.obtainMessage(handNum, result);
								handler.sendMessage(msg);
							}
						}

					});
		} else {

			CustomToast.show(context, "网络异常，请检查网络", 2000L);
		}
	}

	// post包含实体类,url，带参数
	public void postServerJson(AsyncHttpClient print, String url,
			RequestParams params, final Class entity) {
		// POST counterpart of the entity GET with params: same network check, errcode branches and
		// message, with print.post used instead of get.
		if (BaseActivity.getInstance().getNetWork()) {
		print.post(url, params, new AsyncHttpResponseHandler() {

			JsonServer jsonServer = null;
			Object data = null;

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onProgress(long total, long current, long progress) {
				super.onProgress(total, current, progress);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}

			@Override
			public void onSuccess(String responseInfo) {
				super.onSuccess(responseInfo);

				if (responseInfo.contains("datas")) {

					jsonServer = gson.fromJson(responseInfo, JsonServer.class);

					String errCode = jsonServer.getErrcode();

					if (errCode.equals("0")) {

						String datas = ServerJsonBiz.subToGson(responseInfo);

						

						data = gson.fromJson(datas, entity);

					} else if (errCode.equals("1")) {

						CustomToast.show(context, "操作失败", 2000L);

					} else if (errCode.equals("2")) {

						CustomToast.show(context, "检测到用户跨平台登陆，请重新登陆",
								2000L);
						SPSave.toUpdateUserState(context);
					} else {

						CustomToast.show(context, "客户端参数异常", 2000L);

					}

				} else {
					CustomToast.show(context, "检测到用户跨平台登陆，请重新登陆", 2000L);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// A POST that the server answers with errcode 1 still ends here with data null, so
				// the handler gets no message and the toast is the only sign that the operation
				// failed.
				if (data != null) {
					Message msg = handler.obtainMessage(handNum, data);
					handler.sendMessage(msg);
				}

			}

		});
		}else{
			CustomToast.show(context, "网络异常，请检查网络", 2000L);
		}
	}

	// post包含实体类,url,不加Params
	public void postServerJson(AsyncHttpClient print, String url,
			final Class entity) {
		// POST sending only url, parsed into entity like the other entity variants.
		if (BaseActivity.getInstance().getNetWork()) {
			print.post(url, new AsyncHttpResponseHandler() {

				JsonServer jsonServer = null;

				Object data = null;

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onProgress(long total, long current, long progress) {
					super.onProgress(total, current, progress);
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
				}

				@Override
				public void onSuccess(String responseInfo) {
					super.onSuccess(responseInfo);

					if (responseInfo.contains("datas")) {

						jsonServer = gson.fromJson(responseInfo,
								JsonServer.class);

						String errCode = jsonServer.getErrcode();

						if (errCode.equals("0")) {

							String datas = ServerJsonBiz
									.subToGson(responseInfo);

							

							data = gson.fromJson(datas, entity);

						} else if (errCode.equals("1")) {

							CustomToast.show(context, "操作失败", 2000L);

						} else if (errCode.equals("2")) {

							CustomToast.show(context, "检测到用户跨平台登陆，请重新登陆",
									2000L);
							SPSave.toUpdateUserState(context);
						} else {

							CustomToast.show(context, "客户端参数异常", 2000L);

						}

					} else {
						CustomToast.show(context, "检测到用户跨平台登陆，请重新登陆", 2000L);
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();

					if (data != null) {
						Message msg = handler.obtainMessage(handNum, data);
						handler.sendMessage(msg);
					}

				}

			});
		}else{
			CustomToast.show(context, "网络异常，请检查网络", 2000L);
		}

	}

	// 用post包含集合，URl不包含传参
	 
	public void postServerJsonList(AsyncHttpClient print, String url) {
		// List POST without params; obj is the raw payload String.
		if (BaseActivity.getInstance().getNetWork()) {
		print.post(url, new AsyncHttpResponseHandler() {

			JsonServer jsonServer = null;

			String result = null;

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onProgress(long total, long current, long progress) {
				super.onProgress(total, current, progress);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}

			@Override
			public void onSuccess(String responseInfo) {
				super.onSuccess(responseInfo);

				if (responseInfo.contains("datas")) {

					jsonServer = gson.fromJson(responseInfo, JsonServer.class);

					String errCode = jsonServer.getErrcode();

					if (errCode.equals("0")) {

						result = ServerJsonBiz.subToGson(responseInfo);

					} else if (errCode.equals("1")) {

						CustomToast.show(context, "操作失败", 2000L);

					} else if (errCode.equals("2")) {

						CustomToast.show(context, "检测到用户跨平台登陆，请重新登陆",
								2000L);
						SPSave.toUpdateUserState(context);
					} else {

						CustomToast.show(context, "客户端参数异常", 2000L);

					}

				} else {
					// This case shows the re-login text but leaves result null, so the handler
					// gets nothing.
					CustomToast.show(context, "检测到用户跨平台登陆，请重新登陆", 2000L);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (result != null) {
					Message msg = handler.obtainMessage(handNum, result);
					handler.sendMessage(msg);
				}

			}

		});
		}else{
			CustomToast.show(context, "网络异常，请检查网络", 2000L);
		}
	}

	// 用post包含集合，URl包含传参
	 
	public void postServerJsonList(AsyncHttpClient print, String url,
			RequestParams params) {
		// List POST with params, raw String result.
		if (BaseActivity.getInstance().getNetWork()) {
		print.post(url, params, new AsyncHttpResponseHandler() {

			JsonServer jsonServer = null;

			String result = null;

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onProgress(long total, long current, long progress) {
				super.onProgress(total, current, progress);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}

			@Override
			public void onSuccess(String responseInfo) {
				super.onSuccess(responseInfo);

				if (responseInfo.contains("datas")) {

					jsonServer = gson.fromJson(responseInfo, JsonServer.class);

					String errCode = jsonServer.getErrcode();

					if (errCode.equals("0")) {

						result = ServerJsonBiz.subToGson(responseInfo);

					} else if (errCode.equals("1")) {

						CustomToast.show(context, "操作失败", 2000L);

					} else if (errCode.equals("2")) {

						CustomToast.show(context, "检测到用户跨平台登陆，请重新登陆",
								2000L);
						SPSave.toUpdateUserState(context);
					} else {

						CustomToast.show(context, "客户端参数异常", 2000L);

					}

				} else {
					CustomToast.show(context, "检测到用户跨平台登陆，请重新登陆", 2000L);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();

				if (result != null) {
					Message msg = handler.obtainMessage(handNum, result);
					handler.sendMessage(msg);
				}
			}

		});
		}else{
			CustomToast.show(context, "网络异常，请检查网络", 2000L);
		}
	}
	 

	// post包含集合，url包含传参，用来返回成功否
	 
	public void postServerJsonResult(AsyncHttpClient print, String url,
			RequestParams params) {
		// Matches postServerJsonList with params branch for branch, so obj is again the subToGson
		// String; any success check on that payload is left to the message handler.
		if (BaseActivity.getInstance().getNetWork()) {
		print.post(url, params, new AsyncHttpResponseHandler() {

			JsonServer jsonServer = null;

			String result = null;

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onProgress(long total, long current, long progress) {
				super.onProgress(total, current, progress);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}

			@Override
			public void onSuccess(String responseInfo) {
				super.onSuccess(responseInfo);

				if (responseInfo.contains("datas")) {

					jsonServer = gson.fromJson(responseInfo, JsonServer.class);

					String errCode = jsonServer.getErrcode();

					if (errCode.equals("0")) {

						result = ServerJsonBiz.subToGson(responseInfo);

					} else if (errCode.equals("1")) {

						CustomToast.show(context, "操作失败", 2000L);

					} else if (errCode.equals("2")) {

						CustomToast.show(context, "检测到用户跨平台登陆，请重新登陆",
								2000L);
						SPSave.toUpdateUserState(context);
					} else {

						CustomToast.show(context, "客户端参数异常", 2000L);

					}

				} else {
					CustomToast.show(context, "检测到用户跨平台登陆，请重新登陆", 2000L);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();

				// Only an errcode of "0" can set result, so the arrival of a message already means
				// the server accepted the request.
				if (result != null) {
					Message msg = handler.obtainMessage(handNum, result);
					handler.sendMessage(msg);
				}
			}

		});
		}else{
			CustomToast.show(context, "网络异常，请检查网络", 2000L);
		}
	}
	
	
}
