/*
 * Shows the nutrition guide for one pregnancy day. onCreate reads the day from the intent, and
 * getData fetches that day's entry for the current user. A successful response goes to fillView,
 * which sets the title and description, adds one expandable row per nutrition item and styles the
 * acknowledge button through changeBtn. Tapping that button posts an interaction for the loaded
 * entry's object id and, on success, greys the button out. Server-side failures go to
 * ErrorUtil.systemError.
 */
package com.zenvania.android.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.BaseResultResponse;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.entity.NutritionCenterEntity;
import com.zenvania.android.ui.entity.NutritionCenterEntity.NutritionEntity;

import java.io.File;
import java.util.HashMap;

public class NutritionCenterActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Read from the "yunqiday" extra; it is used only to build the fetch URL.
	 */
	private int day;
	private TextView nc_title;
	private TextView nc_desc;
	private LinearLayout nc_linear;
	private TextView nc_know;
	/**
	 * Set by fillView from the last successful fetch; onClick reads its object id, so it stays
	 * null until a response has arrived.
	 */
	private NutritionCenterEntity data;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		day = getIntent().getExtras().getInt("yunqiday");
		setContentView(R.layout.nutrition_center_activity);
		getData(day);
	};

	protected void initTitleBar() {
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回",
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		headerBar.setTitle("营养中心");
	};

	protected void initView() {
		nc_linear = (LinearLayout) findViewById(R.id.nc_linear);
		nc_know = (TextView) findViewById(R.id.nc_know);
		nc_desc = (TextView) findViewById(R.id.nc_desc);
		nc_title = (TextView) findViewById(R.id.nc_title);
		nc_know.setOnClickListener(this);
	};

	/**
	 * changeBtn runs before data is stored, so the button's look always matches the entity that
	 * onClick will act on.
	 */
	private void fillView(NutritionCenterEntity entity) {
		changeBtn(entity.getState());
		data = entity;
		nc_title.setText(entity.getTitle());
		nc_desc.setText(entity.getDesc());
		// Each nutrition entry inflates its own nc_layout_item row that is appended to nc_linear;
		// rows are added, never cleared, so a second call would duplicate the list.
		for (final NutritionEntity n : entity.getNutrition()) {
			View view = getLayoutInflater().inflate(R.layout.nc_layout_item,
					null);
			TextView nc_item_title = (TextView) view
					.findViewById(R.id.nc_item_title);
			final TextView nc_item_content_jian = (TextView) view
					.findViewById(R.id.nc_item_content_jian);
			final TextView nc_item_content_fu = (TextView) view
					.findViewById(R.id.nc_item_content_fu);
			CheckBox nc_item_down = (CheckBox) view
					.findViewById(R.id.nc_item_down);
			nc_item_title.setText(n.getTitle());
			// Both text views get the same content; the checkbox only chooses which one is
			// visible, checked showing nc_item_content_fu and unchecked showing
			// nc_item_content_jian.
			nc_item_content_jian.setText(n.getContent());
			nc_item_content_fu.setText(n.getContent());
			nc_item_down.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						nc_item_content_jian.setVisibility(View.GONE);
						nc_item_content_fu.setVisibility(View.VISIBLE);
					} else {
						nc_item_content_jian.setVisibility(View.VISIBLE);
						nc_item_content_fu.setVisibility(View.GONE);
					}
				}
			});

			nc_linear.addView(view);
		}
	}

	@Override
	protected void errorResponse(VolleyError error) {

	}

	private void getData(int day) {
		loadingDialog.show();
		// Path segments are joined with File.separator, which is "/" on Android, so day 12 gives
		// ".../nutrition/12/" followed by the user id.
		String getUrl = "http://203.0.113.10:8083/JuaiService2/service/rest/encyclopedia/nutrition"
				+ File.separator + day
				+ File.separator + app.user.getUserId();
		FastJsonRequest<NutritionCenterEntity> request = new FastJsonRequest<NutritionCenterEntity>(
				Method.GET, getUrl, NutritionCenterEntity.class, null, null,
				new Listener<NutritionCenterEntity>() {

					@Override
					public void onResponse(NutritionCenterEntity entity) {
						loadingDialog.dismiss();
						// A response that parsed but carries a failed result shows the server's
						// error code instead of filling the screen.
						if (entity.result.isSuccess()) {
							fillView(entity);
						} else {
							ErrorUtil.systemError(NutritionCenterActivity.this,
									entity.result.getErrorcode().toString());
						}
					}
				}, errorListener, 0);
		// Tagging with TAG lets Volley's RequestQueue.cancelAll(TAG) drop this request along with
		// the activity's others.
		request.setTag(TAG);
		app.rq.add(request);
	}

	@Override
	public void onClick(View v) {
		loadingDialog.show();
		HashMap<String, String> postParam = new HashMap<String, String>();
		// Type "3" together with the device openId and the entry's objectId identifies which entry
		// the user acknowledged.
		postParam.put("type", "3");
		postParam.put("openId", app.deviceInfo.getOpenId());
		postParam.put("objectId", data.getObjectId());
		FastJsonRequest<BaseResultResponse> request = new FastJsonRequest<BaseResultResponse>(
				Method.POST,
				"http://203.0.113.10:8083/JuaiService2/service/rest/user/interactive",
				BaseResultResponse.class, null,
				postParam, new Listener<BaseResultResponse>() {

					@Override
					public void onResponse(BaseResultResponse entity) {
						loadingDialog.dismiss();
						if (entity.result.isSuccess()) {
							// On success the button takes the same text, colour and non-clickable
							// state that changeBtn gives state "1".
							nc_know.setText("已 知 道");
							nc_know.setClickable(false);
							nc_know.setTextColor(Color.LTGRAY);
						} else {
							ErrorUtil.systemError(NutritionCenterActivity.this,
									entity.result.getErrorcode().toString());
						}
					}
				}, errorListener, 0);
		request.setTag(TAG);
		app.rq.add(request);
	};

	/**
	 * "-1" hides the button, "0" makes it clickable and white, "1" shows it disabled and grey; any
	 * other value, null included, leaves the button as it was.
	 */
	private void changeBtn(String state) {
		if ("-1".equals(state)) {
			nc_know.setVisibility(View.GONE);
		} else if ("0".equals(state)) {
			nc_know.setVisibility(View.VISIBLE);
			nc_know.setText("我 知 道 了");
			nc_know.setClickable(true);
			nc_know.setTextColor(Color.WHITE);
		} else if ("1".equals(state)) {
			nc_know.setVisibility(View.VISIBLE);
			nc_know.setClickable(false);
			nc_know.setText("已 知 道");
			nc_know.setTextColor(Color.LTGRAY);
		}
	}
}
