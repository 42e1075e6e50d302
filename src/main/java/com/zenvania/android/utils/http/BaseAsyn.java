/*
 * Declares asynchronous server request entry points: one GET and two POST variants.
 */
package com.zenvania.android.utils.http;

/* *
* @功能描述 : 异步网络请求
*/
public interface BaseAsyn {
	public void getServer(String url);
	
	public void postServer(String url);
	public void postServer(String url, int handNum);
}
