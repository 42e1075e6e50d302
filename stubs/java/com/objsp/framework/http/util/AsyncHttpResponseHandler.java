/* Replacement for the com.objsp.framework bundle (served by no registry), written from the app's calls. */
package com.objsp.framework.http.util;

/**
 * 请求回调，全部在主线程调用：onStart，然后 onSuccess（2xx，响应体）或 onFailure（异常或非 2xx，
 * 后者带响应体），最后 onFinish。
 */
public class AsyncHttpResponseHandler {

	public void onStart() {
	}

	/** 进度回调（字节）：本实现不报告进度。 */
	public void onProgress(long totalSize, long currentSize, long speed) {
	}

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error, String content) {
	}

	public void onFinish() {
	}
}
