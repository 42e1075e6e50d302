/*
 * Lets the user pick a city and returns it to the caller as the CITYNAME extra with RESULT_OK.
 * Cities are loaded from CityManager in onCreate and shown in a list under a location header. An
 * A–Z letter bar jumps to a letter's section, and typing in the search box swaps the list for
 * keyword results. A floating overlay window shows the touched letter and is hidden again by
 * OverlayThread 1.5 seconds after the last touch; initOverlay adds it and onDestroy removes it.
 */
package com.zenvania.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.ui.adapter.CityAdapter;
import com.zenvania.android.ui.adapter.CityResultAdapter;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.bean.CityModel;
import com.zenvania.android.ui.db.CityManager;
import com.zenvania.android.ui.view.MyLetterListView;
import com.zenvania.android.ui.view.MyLetterListView.OnTouchingLetterChangedListener;

import java.util.ArrayList;

public class CityListActivity extends BaseActivity {
	private CityAdapter adapter;
	/**
	 * The same key carries the current city passed in and the chosen city passed back.
	 */
	public static final String CITYNAME = "cityname";

	private CityResultAdapter resultAdapter;
	private OverlayThread overlayThread; // 隐藏首字母提示框
	private TextView overlay; // 对话框首字母textview
	private MyLetterListView cityLetterListView; // A-Z listview
	private Handler handler;
	private WindowManager windowManager; // 设置对话框

	/**
	 * Loaded once in onCreate and shared with CityAdapter.
	 */
	private ArrayList<CityModel> cityDatas = new ArrayList<CityModel>();
	/**
	 * Replaced on each non-empty search, so a click in the result list reads the same list the
	 * result adapter shows.
	 */
	private ArrayList<CityModel> resultDatas = new ArrayList<CityModel>();
	private CityManager cityManager;
	private ListView city_list;
	private ListView city_result_list;
	private TextView location_text;
	private String nowCity;
	private EditText city_edit;
	private LinearLayout city_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cityManager = new CityManager(this);
		cityDatas = cityManager.getCityNames();
		handler = new Handler();
		overlayThread = new OverlayThread();
		setContentView(R.layout.city_list_activity);
	}

	@Override
	protected void initTitleBar() {
		// Also used by initView, where the location header label and click depend on it.
		nowCity = getIntent().getStringExtra(CITYNAME);
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		if (TextUtils.isEmpty(nowCity)) {
			headerBar.setTitle("城市选择");
		} else {
			headerBar.setTitle("当前城市-" + nowCity);
		}
	}

	@Override
	protected void initView() {
		city_list = (ListView) findViewById(R.id.city_list);
		city_result_list = (ListView) findViewById(R.id.city_result_list);
		cityLetterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
		city_edit = (EditText) findViewById(R.id.city_edit);
		city_container = (LinearLayout) findViewById(R.id.city_container);
		View header = getLayoutInflater().inflate(
				R.layout.city_location_header, null);
		location_text = (TextView) header.findViewById(R.id.location_text);
		if (TextUtils.isEmpty(nowCity)){
			location_text.setText("定位失败");
		}
		else{
			location_text.setText(nowCity);
		}
		header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header returns a city only when a current city was passed in, and it returns
				// app.cityName.
				if (!TextUtils.isEmpty(nowCity)) {
					Intent intent = new Intent();
					intent.putExtra(CITYNAME,app.cityName);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		city_list.addHeaderView(header);
		adapter = new CityAdapter(this, cityDatas);
		city_list.setAdapter(adapter);
		city_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Position 0 is the location header, so list rows are offset by one; for the
				// header the result carries no city name.
				if (position != 0)
					intent.putExtra(CITYNAME,adapter.getItem(position - 1).getCityName());
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		resultAdapter = new CityResultAdapter(this);

		city_result_list.setAdapter(resultAdapter);
		city_result_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.putExtra(CITYNAME,resultDatas.get(position).getCityName());
						setResult(RESULT_OK, intent);
						finish();
					}
				});

		initOverlay();
		cityLetterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());

		city_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The keyword is trimmed, so text of only spaces brings back the full list instead
				// of searching.
				String keyword = s.toString().trim();
				if (!TextUtils.isEmpty(keyword)) {
					ArrayList<CityModel> result = cityManager
							.getResultForKeywords(keyword);
					resultDatas = result;
					resultAdapter.setList(result);
					resultAdapter.notifyDataSetChanged();

					city_result_list.setVisibility(View.VISIBLE);
					city_container.setVisibility(View.GONE);
				} else {
					city_result_list.setVisibility(View.GONE);
					city_container.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	private class LetterListViewListener implements
			OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {

			// alphaIndexer maps a letter to its adapter position; touching a letter that has no
			// cities does nothing.
			if (adapter.alphaIndexer.get(s) != null) {
				int position = adapter.alphaIndexer.get(s);

				// setSelection counts header rows, so with one header, adapter position 5 selects
				// row 6.
				city_list.setSelection(position + city_list.getHeaderViewsCount());
				overlay.setText(adapter.sections[position]);
				overlay.setVisibility(View.VISIBLE);
				// Removing the pending hide before posting again restarts the 1.5-second timer, so
				// the overlay stays up while the finger moves across letters.
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}

	// 设置overlay不可见
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			// This is not a separate thread; the handler created in onCreate runs it on the main
			// thread.
			overlay.setVisibility(View.GONE);
		}

	}

	// 初始化汉语拼音首字母弹出提示框
	private void initOverlay() {
		// The overlay is inflated without a parent and added straight to the window manager, so it
		// floats above the activity's layout.
		overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// The not-touchable and not-focusable flags let touches pass through to the letter bar and
		// the list underneath.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	@Override
	protected void onDestroy() {
		// Removes the window added in initOverlay; an activity destroyed with the overlay still
		// attached would leak that window.
		windowManager.removeView(overlay);
		windowManager = null;
		super.onDestroy();
	}

	@Override
	protected void errorResponse(VolleyError volleyError) {
	}
}
