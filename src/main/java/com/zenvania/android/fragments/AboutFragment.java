/*
 * Shows a page in a WebView. On view creation it posts a message with code 90 and the about string
 * to the host MainActivity's handler. It then reads the page address from a string resource and
 * loads it. The nested client loads links clicked inside the page back into the same WebView.
 */
package com.zenvania.android.fragments;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;

import com.objsp.framework.ioc.IOCView;

public class AboutFragment extends Fragment {

	private WebView wv;
	private String web_url;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.juai_about, container, false);
		IOCView.injectView(AboutFragment.this, v);
		// The cast requires the host to be MainActivity; any other host throws ClassCastException
		// here.
		MainActivity act=(MainActivity)getActivity();
		Message mes=new Message();
		mes.obj=getString(R.string.sli_about);
		mes.what=90;
		act.handler.sendMessage(mes);
		// web_url must be set before initView, because initView loads it at once.
		web_url=getString(R.string.abouturl);
		initView(v);
		return v;
	}

	private void initView(View v) {
		wv=(WebView)v.findViewById(R.id.webview_main);
		wv.loadUrl(web_url);
		WebViewClient mWebViewClient = new MyWebClient();
		wv.setWebViewClient(mWebViewClient);
	}
	final class MyWebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			wv.loadUrl(url);
			return false;
		}
	}
	
}
