/*
 * Shows the encyclopedia entry for a day number passed in the intent. onCreate reads the day,
 * inflates the layout and fetches the entry with a GET whose path ends in that day. A successful
 * result fills the title, the description and three HTML sections. Each section has a short and a
 * full text view, and its checkbox swaps which of the two is visible. The consult button opens the
 * department screen and passes the entry's department id once an entry is loaded.
 */
package com.zenvania.android.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.network.NetworkCacheUtil;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.BaikeEntity;
import com.zenvania.android.ui.entity.ErrorUtil;

import java.io.File;

public class BaikeActivity extends BaseActivity {

	/**
	 * onCreate reads this directly from getExtras(), so the intent must carry extras.
	 */
	private int day;
	private TextView baike_title, baike_desc;
	private Button query_doctor_btn;
	/**
	 * Set by fillView; stays null until the first successful load, which the consult button
	 * handler checks.
	 */
	BaikeEntity baikeEntity;

	private TextView bkzs_jian, bkzs_fu;
	private CheckBox bkzs_down;
	private TextView bkh_jian, bkh_fu;
	private CheckBox bkh_down;
	private TextView bkc_jian, bkc_fu;
	private CheckBox bkc_down;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		day = getIntent().getExtras().getInt("yunqiday");
		setContentView(R.layout.baike_activity);

		getData(day);
	}

	@Override
	protected void initTitleBar() {
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						finish();

					}
				});
		headerBar.setTitle("孕妈百科");
	}

	@Override
	protected void initView() {
		baike_title = (TextView) findViewById(R.id.baike_title);
		baike_desc = (TextView) findViewById(R.id.baike_desc);

		query_doctor_btn = (Button) findViewById(R.id.query_doctor_btn);

		bkzs_jian = (TextView) findViewById(R.id.bkzs_jian);
		bkzs_fu = (TextView) findViewById(R.id.bkzs_fu);
		bkzs_down = (CheckBox) findViewById(R.id.bkzs_down);
		// Checked shows the full text and hides the short one, and unchecked reverses it; the
		// other two checkboxes follow the same pattern for their sections.
		bkzs_down
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							bkzs_jian.setVisibility(View.GONE);
							bkzs_fu.setVisibility(View.VISIBLE);
						} else {
							bkzs_jian.setVisibility(View.VISIBLE);
							bkzs_fu.setVisibility(View.GONE);

						}
					}
				});

		bkh_jian = (TextView) findViewById(R.id.bkh_jian);
		bkh_fu = (TextView) findViewById(R.id.bkh_fu);
		bkh_down = (CheckBox) findViewById(R.id.bkh_down);
		bkh_down
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							bkh_jian.setVisibility(View.GONE);
							bkh_fu.setVisibility(View.VISIBLE);
						} else {
							bkh_jian.setVisibility(View.VISIBLE);
							bkh_fu.setVisibility(View.GONE);

						}
					}
				});

		bkc_jian = (TextView) findViewById(R.id.bkc_jian);
		bkc_fu = (TextView) findViewById(R.id.bkc_fu);
		bkc_down = (CheckBox) findViewById(R.id.bkc_down);
		bkc_down
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							bkc_jian.setVisibility(View.GONE);
							bkc_fu.setVisibility(View.VISIBLE);
						} else {
							bkc_jian.setVisibility(View.VISIBLE);
							bkc_fu.setVisibility(View.GONE);

						}
					}
				});

		query_doctor_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Without a loaded entry or a department id, the bundle carries only the name and
				// no id.
				if (baikeEntity != null && baikeEntity.getDepId() != null) {
					bundle.putInt("id", baikeEntity.getDepId());
				}

				bundle.putString("name", "妇产科");
				goActivity(DepartmentActivity.class, bundle);

			}
		});
	}

	private void fillView(BaikeEntity response) {
		baikeEntity = response;

		baike_title.setText(response.getTitle());
		baike_desc.setText(response.getDesc());

		// A section is set only when its text is non-empty, so an empty field leaves the layout's
		// own text. Both views of a section get the same HTML-rendered text, and only their
		// visibility differs.
		if (!TextUtils.isEmpty(response.getConcern())) {

			bkzs_jian.setText(Html.fromHtml(response.getConcern()));
			bkzs_fu.setText(Html.fromHtml(response.getConcern()));
		}

		if (!TextUtils.isEmpty(response.getSolve())) {

			bkh_jian.setText(Html.fromHtml(response.getSolve()));
			bkh_fu.setText(Html.fromHtml(response.getSolve()));
		}

		if (!TextUtils.isEmpty(response.getCare())) {

			bkc_jian.setText(Html.fromHtml(response.getCare()));
			bkc_fu.setText(Html.fromHtml(response.getCare()));
		}
	}

	@Override
	protected void errorResponse(VolleyError error) {
	}

	private void getData(int day) {
		loadingDialog.show();
		// The URL is the base path, File.separator and the day; on Android the separator is a
		// slash, so day 120 gives a path ending in /120.
		String getUrl = "http://203.0.113.10:8083/JuaiService2/service/rest/encyclopedia/baike"
				+ File.separator
				+ day;
		// The cache time comes from NetworkCacheUtil.cacheTo24(). An unsuccessful result shows a
		// system error with its code instead of filling the view.
		FastJsonRequest request = new FastJsonRequest<BaikeEntity>(
				Request.Method.GET, getUrl, BaikeEntity.class, null, null,
				new Response.Listener<BaikeEntity>() {
					@Override
					public void onResponse(BaikeEntity response) {
						loadingDialog.dismiss();
						if (response.result.isSuccess()) {
							fillView(response);
						} else {
							ErrorUtil.systemError(BaikeActivity.this,
									response.result.getErrorcode().toString());
						}
					}
				}, errorListener, NetworkCacheUtil.cacheTo24());
		request.setTag(TAG);
		app.rq.add(request);
	}
}
