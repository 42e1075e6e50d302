/*
 * Shows an HTML fragment from the launching intent inside a WebView, with zoom enabled and a
 * single-column layout. onCreate reads the title and content extras, then initView unescapes the
 * content and loads it. The back key first steps back through the WebView's history before it
 * leaves the screen.
 */
package com.zenvania.android.acts.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvania.android.R;
import com.zenvania.android.base.BaseActivity;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.IntentUtils;

@ContentView(R.layout.juai_goods_webview)
public class WebViewActivity extends BaseActivity{
	private Intent intent;
	private String title;
	@InjectView(R.id.webview_main)
	private WebView wv;
	private String htmlData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initView so that wv is bound before its settings are touched.
		IOCView.injectView(this);
		intent=getIntent();
		if(intent!=null){
			title=intent.getStringExtra("goodsTitle");
			htmlData=intent.getStringExtra("goodsContent");
		}
		initView();
		
	}

	private void initView() {
		super.setTitle(title);
		wv.getSettings().setSupportZoom(true); //支持放大 
		wv.getSettings().setBuiltInZoomControls(true);  //显示放大按钮 
		wv.setInitialScale(142);//初始缩放比例   
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 还原被转义的html字符
		htmlData = htmlData.replaceAll("&amp;", "");
		// The "&amp;" removal above runs first, so doubly escaped input such as
		// "&amp;lt;b&amp;gt;" becomes "lt;bgt;" and then "<b>" after the replacements below.
		htmlData = htmlData.replaceAll("quot;", "\"");
		htmlData = htmlData.replaceAll("lt;", "<");
		htmlData = htmlData.replaceAll("gt;", ">");
		// With a null base URL and a null history URL, the string is loaded as a standalone page
		// decoded as UTF-8.
		wv.loadDataWithBaseURL(null, htmlData, "text/html","utf-8", null);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key; otherwise the superclass handles it.
		if (keyCode ==KeyEvent.KEYCODE_BACK&&wv.canGoBack())//返回键时优先让WebView后退
		{
			wv.goBack();
		return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.title_left_rel)
	public void titleBack(View v)
	{
		// The title bar's back area hands 189 to the framework helper instead of simply finishing.
		IntentUtils.jumpActivity_Result(this, 189);
	}
}
