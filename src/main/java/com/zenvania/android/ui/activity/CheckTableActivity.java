/*
 * Shows the check table for the current user in a grid. onCreate sets the layout and calls
 * getData, which sends a GET request keyed by the user id. A successful reply goes to fillView,
 * which hands the list to the CheckTableAdapter created in initView and shows the grid; a failed
 * result is passed to ErrorUtil with its error code.
 */
package com.zenvania.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.adapter.CheckTableAdapter;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.CheckTableEntity;
import com.zenvania.android.ui.entity.ErrorUtil;

import java.io.File;
import java.util.ArrayList;

public class CheckTableActivity extends BaseActivity {
	private GridView ct_gridview;
	private CheckTableAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_table_activity);
		getData();
	}

	@Override
	protected void initTitleBar() {
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		headerBar.setTitle("孕妇产检表");

	}

	@Override
	protected void initView() {
		ct_gridview = (GridView) findViewById(R.id.ct_gridview);
		// The adapter is attached empty; its data arrives later through fillView.
		adapter = new CheckTableAdapter(this);
		ct_gridview.setAdapter(adapter);
	}

	/**
	 * The raw cast needs getCheckTableData() to return an ArrayList at runtime.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void fillView(CheckTableEntity checkTableEntity) {
		adapter.setData((ArrayList) checkTableEntity
				.getCheckTableData());
		// Without this call the grid would keep drawing the old empty data.
		adapter.notifyDataSetChanged();
		// The grid is made visible only after the data has been set.
		ct_gridview.setVisibility(View.VISIBLE);
	}

	@Override
	protected void errorResponse(VolleyError volleyError) {
	}

	/**
	 * 获取产检表数据
	 */
	@SuppressWarnings("rawtypes")
	private void getData() {
		loadingDialog.show();
		// The user id is added as the last path segment, so each user gets their own table.
		String getUrl = "http://203.0.113.10:8083/AppService2/service/rest/encyclopedia/checkTable"
				+ File.separator + App.user.getUserId();
		FastJsonRequest request = new FastJsonRequest<>(Request.Method.GET,
				getUrl, CheckTableEntity.class, null, null,
				new Response.Listener<CheckTableEntity>() {
			@Override
					public void onResponse(CheckTableEntity checkTableEntity) {
						loadingDialog.dismiss();
						// Only a successful result fills the grid; otherwise the grid is left as
						// it was.
						if (checkTableEntity.result.isSuccess())
							fillView(checkTableEntity);
						else
							ErrorUtil.systemError(CheckTableActivity.this,
									checkTableEntity.result.getErrorcode()
											.toString());
					}
				}, errorListener, 0);
		request.setTag(TAG);
		app.rq.add(request);
	}
}
