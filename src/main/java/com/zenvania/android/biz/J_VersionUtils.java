/*
 * Checks for an app update. getServiceVersion fetches an XML document from the URL in the
 * serverurl string resource and parses it into an UpdateInfo kept in a field. showUpdateDialog
 * then shows that info and hands its download URL to VersionAsyncTask. getApkVersion reads the
 * installed versionCode, and getFileName takes the last path segment of a URL.
 */
package com.zenvania.android.biz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Xml;

import com.zenvania.android.R;
import com.zenvania.android.entity.UpdateInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

public class J_VersionUtils {

	private Context context;
	private UpdateInfo update;
	public J_VersionUtils(Context context){
		this.context=context;
	}

	/**
	 * 获取服务器的版本信息
	 * @return
	 * @throws Exception
	 */
	
	public UpdateInfo getServiceVersion() throws Exception{
		//根据资源ID获取响应的路径地址
		String serverurl = context.getResources().getString(R.string.serverurl);
		//创建一个URL对象
		URL url = new URL(serverurl);
		//创建一个HTTP链接
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
		//设置超时并发起GET请求
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		conn.connect();
		//获取返回的状态码

		int urlconn= conn.getResponseCode();
		// Any status other than 200 skips parsing, and the method returns whatever update already
		// held, which is null on a fresh instance.
		if(urlconn==200){
			InputStream is = conn.getInputStream();
			try {
				//将输入流转换为javabean
				update = getParseXML(is);
			} finally {
				is.close();
			}
		}
		} finally {
			// disconnect runs in finally, so the connection is released even when connect, the
			// status read or parsing throws.
			conn.disconnect();
		}
		return update;

	}
	/**
	 * 解析xml的格式
	 * @param is
	 * @return
	 */
	private UpdateInfo getParseXML(InputStream is) throws Exception{	
		//生成解析xml的解析器
		XmlPullParser parse=Xml.newPullParser();
		//设置解析输入内容和解析编码
		parse.setInput(is, "UTF-8");
		//根据输入流判断解析的内容（事件）
		//XmlPullParser.START_TAG:开始解析标签
		//XmlPullParser.END_DOCUMENT:文档结束
		int type = parse.getEventType();
		// Reset so that a document without a version_code tag yields null.
		update = null;
		while(type!=XmlPullParser.END_DOCUMENT){
			switch (type) {
			case XmlPullParser.START_TAG:
				//开始解析
				String tagName = parse.getName();
				// version_code creates the UpdateInfo, so it must come before the other tags. Its
				// text must parse as an integer, or NumberFormatException propagates.
				if("version_code".equals(tagName)){
					update = new UpdateInfo();
					int version = Integer.valueOf(parse.nextText());
					update.setVersion(version);
		
				}else if("version_name".equals(tagName)){
					update.setVname(parse.nextText());
				}else if("description".equals(tagName)){
					update.setDescription(parse.nextText());
				}else if("url".equals(tagName)){
					update.setUrl(parse.nextText());
				}else if("size".equals(tagName)){
					update.setSize(parse.nextText());
				}
				break;
			default:
				break;
			}
			type=parse.next();	//切换当前的解析内容
		}
		return update;
	}
	
	/**
	 * 获取当前版本号
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static int getApkVersion(Context context) throws Exception{
		//根据PackageManager获取Manifest的信息
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = pm.getPackageInfo(context.getPackageName(),PackageManager.GET_ACTIVITIES);
		
		//获取版本信息
		int version = pi.versionCode;

		return version;
	}
	
	/**
	 * 显示更新对话框
	 */
	public void showUpdateDialog(){
		//创建对话框
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.find_update);	//标题
		// Requires update to have been set by a successful getServiceVersion call first.
		dialog.setMessage(update.getDescription());	//内容
		//确定按钮
		dialog.setPositiveButton(R.string.version_agree, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				VersionAsyncTask myAsyncTask = new VersionAsyncTask(context);
				myAsyncTask.execute(update.getUrl());
			}
		});
		dialog.setNegativeButton(R.string.version_cancle, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		//显示对话框
		dialog.show();
	}
	
	/**
	 * 截取远程地址URL上的文件名
	 * @param url_path
	 * @return
	 */
	public static String getFileName(String url_path){
		// The result keeps the leading slash: for "files/app.apk" it is "/app.apk". A path without
		// any slash makes lastIndexOf return -1, and substring then throws
		// StringIndexOutOfBoundsException.
		String fname = url_path.substring(url_path.lastIndexOf("/"));
		
		return fname;
	}
}
