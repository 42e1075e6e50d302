/*
 * Shows a swipeable set of check reminders for one day value taken from the intent extras, with a
 * completion button for the reminder on screen. onCreate reads the day and calls getData, which
 * fetches a BoreTipEntity over Volley; fillView then builds one page and one indicator dot per
 * CheckDataEntity, using the views looked up in initView. The position field is shared by the page
 * listener and the confirm dialog, so the completion request always targets the page on screen. On
 * success that item's state becomes "1", and changeBtn maps the state strings "-1", "0" and "1" to
 * a hidden, active or done button.
 */
package com.zenvania.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.adapter.BoreTipPagerAdapter;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.dialog.SureDialog;
import com.zenvania.android.ui.entity.BaseResultResponse;
import com.zenvania.android.ui.entity.BoreTipEntity;
import com.zenvania.android.ui.entity.BoreTipEntity.CheckDataEntity;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.util.UtilTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class BoreTipActivity extends BaseActivity implements OnClickListener {
	/**
	 * Index of the page on screen; it starts at 0, matching the first page that fillView selects.
	 */
	private int position;
	private int yunqiDay;
	private TextView bt_btn;
	/**
	 * Assigned only in fillView; the page listener and the confirm listener both read it, so they
	 * rely on a load that succeeded.
	 */
	private BoreTipEntity boreTipEntity;
	private SureDialog sureDialog;
	private RadioGroup bt_indication;
	private ViewPager bt_viewpager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		// Falls back to day 1 when the extra is missing; the value becomes a path segment of the
		// request URL in getData.
		yunqiDay = b.getInt("yunqiday", 1);
		setContentView(R.layout.bore_tip_activity);
		getData(yunqiDay);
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
		headerBar.setTitle("产检提醒");
		headerBar.setRightTextAndListener("产检表", new OnClickListener() {
			@Override
			public void onClick(View v) {
				goActivity(CheckTableActivity.class);
			}
		});

	}

	@Override
	protected void initView() {
		bt_btn = (TextView) findViewById(R.id.bt_btn);
		bt_indication = (RadioGroup) findViewById(R.id.bt_indication);
		bt_viewpager = (ViewPager) findViewById(R.id.bt_viewpager);

		bt_btn.setOnClickListener(this);
		bt_viewpager
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Saved so that a later confirm sends the objectId of the item now shown,
						// not the one shown when the dialog was built.
						BoreTipActivity.this.position = position;
						((RadioButton) bt_indication.getChildAt(position))
								.setChecked(true);
						// Items can each be in a different state, so the button look is reapplied
						// on every page change.
						String state = boreTipEntity.getCheckData()
								.get(position).getState();
						changeBtn(state);
					}

					@Override
					public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int scrollState) {
					}
				});
		// The completion request is sent only from this dialog's sure listener, never straight
		// from the button.
		sureDialog = new SureDialog(this);
		sureDialog.setSureListener(new OnClickListener() {
			@SuppressWarnings("rawtypes")
			@Override
			public void onClick(View v) {
				loadingDialog.show();
				HashMap<String, String> postParam = new HashMap<String, String>();
				// The body carries a fixed type "1", the device openId and the objectId of the
				// current item.
				postParam.put("type", "1");
				postParam.put("openId", app.deviceInfo.getOpenId());
				postParam.put("objectId", boreTipEntity.getCheckData()
						.get(position).getObjectId());
				FastJsonRequest request = new FastJsonRequest<BaseResultResponse>(
						Method.POST,
						"http://203.0.113.10:8083/AppService2/service/rest/user/interactive",
						BaseResultResponse.class, null, postParam,
						new Listener<BaseResultResponse>() {
							@Override
							public void onResponse(
									BaseResultResponse baseResultResponse) {
								loadingDialog.dismiss();
								if (baseResultResponse.result.isSuccess()) {
									// The cached state is updated too, so swiping away and back
									// still shows the done look through changeBtn.
									boreTipEntity.getCheckData().get(position)
											.setState("1");
									bt_btn.setText("已 完 成");
									bt_btn.setClickable(false);
									bt_btn.setTextColor(getResources().getColor(
											R.color.header_line_color));
								} else {
									ErrorUtil.systemError(BoreTipActivity.this,
											baseResultResponse.result
													.getErrorcode().toString());
								}
							}
						}, errorListener, 0);
				request.setTag(TAG);
				app.rq.add(request);
				// The dialog is closed as soon as the request is queued, without waiting for the
				// reply.
				sureDialog.dismiss();
			}
		});
	}

	/**
	 * Any state other than "-1", "0" or "1", including null, leaves the button exactly as it was.
	 */
	private void changeBtn(String state) {
		if ("-1".equals(state)) {
			bt_btn.setVisibility(View.GONE);
		} else if ("0".equals(state)) {
			bt_btn.setVisibility(View.VISIBLE);
			bt_btn.setText("未 完 成");
			bt_btn.setTextColor(Color.WHITE);
			bt_btn.setClickable(true);
		} else if ("1".equals(state)) {
			bt_btn.setVisibility(View.VISIBLE);
			bt_btn.setClickable(false);
			bt_btn.setText("已 完 成");
			bt_btn.setTextColor(getResources().getColor(
					R.color.header_line_color));
		}
	}

	private void fillView(BoreTipEntity boreTipEntity) {
		// Kept for the listeners; each page index maps to the same index in getCheckData().
		this.boreTipEntity = boreTipEntity;
		ArrayList<View> viewList = new ArrayList<View>();
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A 4dp left margin, converted to pixels, spaces the indicator dots.
		lp.leftMargin = UtilTools.dip2Px(this, 4);
		for (CheckDataEntity cd : boreTipEntity.getCheckData()) {
			View view = getLayoutInflater().inflate(
					R.layout.bore_viewpager_item, null);
			TextView bt_title = (TextView) view.findViewById(R.id.bt_title);
			TextView bt_desc = (TextView) view.findViewById(R.id.bt_desc);
			TextView bt_content = (TextView) view.findViewById(R.id.bt_content);
			// The limit -1 keeps trailing empty parts; the first two parts are joined with a
			// colon, so "A#B" shows as "A:B".
			String[] tempTitle = cd.getTitle().split("#", -1);
			bt_title.setText(tempTitle[0] + ":" + tempTitle[1]);
			bt_desc.setText(cd.getDescription());
			bt_content.setText(cd.getContent());
			viewList.add(view);

			// Each item gets a dot that cannot be clicked, so dot i lines up with page i and only
			// the page listener checks it.
			RadioButton rb = new RadioButton(this);
			rb.setButtonDrawable(R.drawable.indication_selector);
			rb.setClickable(false);
			bt_indication.addView(rb, lp);
		}
		// With at least one item, the first dot and the first item's state are applied; with none,
		// "-1" hides the button.
		if (bt_indication.getChildCount() > 0) {
			((RadioButton) bt_indication.getChildAt(0)).setChecked(true);
			String state = boreTipEntity.getCheckData().get(0).getState();
			changeBtn(state);
		} else {
			changeBtn("-1");
		}
		BoreTipPagerAdapter adapter = new BoreTipPagerAdapter();
		adapter.setViewList(viewList);
		bt_viewpager.setAdapter(adapter);
	}

	@Override
	protected void errorResponse(VolleyError volleyError) {
	}

	/**
	 * Builds the GET URL from the day and the user id as path segments; a successful result goes
	 * to fillView, and any other result goes to ErrorUtil with its error code.
	 */
	@SuppressWarnings("rawtypes")
	private void getData(int day) {
		loadingDialog.show();
		String getUrl = "http://203.0.113.10:8083/AppService2/service/rest/encyclopedia/check"
				+ File.separator + day + File.separator + App.user.getUserId();
		FastJsonRequest request = new FastJsonRequest<>(Request.Method.GET,
				getUrl, BoreTipEntity.class, null, null,
				new Response.Listener<BoreTipEntity>() {
					@Override
					public void onResponse(BoreTipEntity boreTipEntity) {
						loadingDialog.dismiss();
						if (boreTipEntity.result.isSuccess())
							fillView(boreTipEntity);
						else
							ErrorUtil.systemError(BoreTipActivity.this,
									boreTipEntity.result.getErrorcode()
											.toString());
					}
				}, errorListener, 0);
		// The request is tagged with TAG so that the Volley queue can find it by that tag.
		request.setTag(TAG);
		app.rq.add(request);
	}

	/**
	 * The button only opens the confirm dialog; in the done and hidden states it is not clickable,
	 * so the dialog cannot open there.
	 */
	@Override
	public void onClick(View v) {
		sureDialog.show();
	}
}
