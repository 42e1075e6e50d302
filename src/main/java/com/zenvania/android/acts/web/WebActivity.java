/*
 * Shows an HTML string passed in the launching intent inside a WebView, under a title bar with
 * back and home buttons. onCreate reads the "title" and "web_content" extras, then calls baseView
 * and initView, which sets the title, configures zoom and layout, unescapes the markup and loads
 * it. Because initView calls replaceAll on the content, the intent must carry a "web_content"
 * extra. The back key walks the WebView history before closing the screen.
 */
package com.zenvania.android.acts.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.framework.view.annotation.ContentView;
import com.zenvania.framework.view.annotation.InjectView;
import com.zenvania.framework.view.annotation.event.OnClick;

import unnamed.Navigator;
import unnamed.PreferenceUtils;
import unnamed.ViewInjector;

@ContentView(R.layout.juai_webview)
public class WebActivity extends BaseActivity {
	private String title, htmlData;
	
	@InjectView(R.id.webview_main)
	private WebView wv;
	private Intent intent;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewInjector.inject(this);

		intent = getIntent();
		if (intent != null) {
			title = intent.getStringExtra("title");
			htmlData = intent.getStringExtra("web_content");
		}

		// base-view
		super.baseView();
		// Runs after the extras are read, because it uses title and htmlData.
		initView();
	}

	private void initView() {
		leftBtn.setBackgroundResource(R.drawable.title_left);
		rightBtn.setBackgroundResource(R.drawable.juai_home);
		titleName.setText(title);
		
		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.setInitialScale(142);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// "&amp;" is dropped before the other entities are matched, so doubly escaped markup
		// decodes fully: "&amp;lt;p&amp;gt;" becomes "lt;pgt;", then "<p>". The replacements match
		// bare "quot;", "lt;" and "gt;" with no leading "&", so this order is needed.
		htmlData = htmlData.replaceAll("&amp;", "");
		htmlData = htmlData.replaceAll("quot;", "\"");
		htmlData = htmlData.replaceAll("lt;", "<");
		htmlData = htmlData.replaceAll("gt;", ">");
		// The markup is loaded as a UTF-8 HTML string with no base URL and no history URL.
		wv.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
	}

	// 设置回退
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed while the WebView has pages behind the current one, so it steps
		// back there; otherwise default handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
			wv.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.titlebar_left)
	public void back(View v) {
		// The result is set before finish so the calling activity's onActivityResult receives 38.
		setResult(38);
		finish();
	}

	@OnClick(R.id.titlebar_right)
	public void home(View v) {
		Navigator.startActivity(this, MainActivity.class);
		// The flag is written after MainActivity is started, and this activity is left running.
		PreferenceUtils.put(this, "toRefresh", true);
	}

}
