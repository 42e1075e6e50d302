/*
 * Shows one weekly must-know item passed in through the launching intent and lets the user mark it
 * as known. initView reads the item stored under DATA, fills the title and content views, and sets
 * up the button from the item's state via changeBtn. A tap posts the item's objectId and the
 * device openId to the server; on success the button is locked in its known look and RESULT_OK is
 * set for the launching activity, and on failure ErrorUtil reports the returned error code.
 */
package com.zenvania.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.BaseResultResponse;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.entity.WeekKnowEntity.KonwsDataEntity;

import java.util.HashMap;
import java.util.Map;

public class WeekKnowDetailActivity extends BaseActivity implements OnClickListener {
	/**
	 * Extra key for the item. initView casts the stored value to ContentsEntity, so the launcher
	 * must put a serializable ContentsEntity under this key.
	 */
	public static final String DATA = "data";
	private TextView wkd_content;
	private TextView wkd_know;
	private TextView wk_item_content;
	private KonwsDataEntity.ContentsEntity data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.week_know_detail_activity);
	}

	@Override
	protected void initTitleBar() {
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回", new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		headerBar.setTitle("必知详情");
	}

	@Override
	protected void initView() {
		data = (KonwsDataEntity.ContentsEntity) getIntent().getExtras().getSerializable(DATA);
		// findViewById works here because onCreate has already set week_know_detail_activity as
		// the content view.
		wkd_know = (TextView) findViewById(R.id.wkd_know);
		wkd_content = (TextView) findViewById(R.id.wkd_content);
		wk_item_content = (TextView) findViewById(R.id.wk_item_content);
		wk_item_content.setText(data.getTitle());
		wkd_content.setText(data.getContent());
		wkd_know.setOnClickListener(this);
		// The numeric state becomes a string by concatenation, e.g. state 1 gives "1", which
		// matches the string cases in changeBtn.
		changeBtn(data.getState() + "");
	}

	@Override
	protected void errorResponse(VolleyError volleyError) {

	}

	@Override
	public void onClick(View v) {
		// The dialog stays up until onResponse dismisses it.
		loadingDialog.show();
		Map<String, String> postParam = new HashMap<String, String>();
		postParam.put("type", "2");
		postParam.put("openId", app.deviceInfo.getOpenId());
		postParam.put("objectId", data.getObjectId());
		FastJsonRequest<BaseResultResponse> request = new FastJsonRequest<BaseResultResponse>(Method.POST, "http://203.0.113.10:8083/ExampleService2/service/rest/user/interactive", BaseResultResponse.class, null, postParam,
				new Response.Listener<BaseResultResponse>() {
					@Override
					public void onResponse(BaseResultResponse responseData) {
						loadingDialog.dismiss();
						if (responseData.result.isSuccess()) {
							// Uses the same label, clickability and grey color as the "1" branch
							// of changeBtn, so the screen matches what a reloaded known item would
							// show.
							wkd_know.setText("已 知 道");
							wkd_know.setClickable(false);
							wkd_know.setTextColor(Color.LTGRAY);
							Intent intent = new Intent();
							// The intent is empty, so only the RESULT_OK code carries information
							// back to the caller.
							WeekKnowDetailActivity.this.setResult(RESULT_OK, intent);
						} else {
							ErrorUtil.systemError(WeekKnowDetailActivity.this, responseData.result.getErrorcode().toString());
						}
					}
				}, errorListener, 0);
		// The tag groups this request with the screen's others, so RequestQueue.cancelAll(TAG) can
		// drop them together.
		request.setTag(TAG);
		app.rq.add(request);
	}

	/**
	 * Maps state strings to button looks: "-1" hides the button, "0" shows a clickable white one,
	 * and "1" shows a non-clickable grey one. Any other value leaves the button as the layout
	 * defined it.
	 */
	private void changeBtn(String status) {
		if ("-1".equals(status)) {
			wkd_know.setVisibility(View.GONE);
		} else if ("0".equals(status)) {
			wkd_know.setVisibility(View.VISIBLE);
			wkd_know.setText("我 知 道");
			wkd_know.setClickable(true);
			wkd_know.setTextColor(Color.WHITE);
		} else if ("1".equals(status)) {
			wkd_know.setVisibility(View.VISIBLE);
			wkd_know.setClickable(false);
			wkd_know.setText("已 知 道");
			wkd_know.setTextColor(Color.LTGRAY);
		}
	}

}
