/*
 * Shows one doctor's profile, fetched by the integer id passed in the intent, and lets the user
 * bind that doctor or open a consultation. onCreate reads the id and calls getData, and only a
 * successful GET response is passed on to fillView. fillView keeps the entity in a field so that
 * the consult button's onClick can forward the doctor's icon and name. The title bar's right
 * button posts the same id to a user-modify endpoint and, on success, saves it in shared
 * preferences under DOCTORID. Both requests show the loading dialog and dismiss it in their
 * success listeners.
 */
package com.zenvania.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.display.CircleDrawable;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.BaseResultResponse;
import com.zenvania.android.ui.entity.DoctorInfoEntity;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.util.BitmapUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.HashMap;

public class DoctorInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra keys: ID is read here and also forwarded to ConsultationActivity along with
	 * DOCTOR_NAME and DOCTOR_ICON. DOCTORID is the shared-preferences key for the bound doctor.
	 */
	public static final String ID = "id";
	public static final String DOCTOR_NAME = "doctor_name";
	public static final String DOCTOR_ICON = "doctor_icon";
	public static final String DOCTORID = "doctor_id";
	private int id;
	private TextView di_btn;
	private ImageView dia_img;
	private TextView dia_doctorname;
	private TextView dia_zhiwei;
	private TextView dia_hospital;
	private TextView dia_intro;
	private TextView dia_good;
	private TextView dia_answers;
	private TextView no_doctor;
	private LinearLayout prise_container;
	private FrameLayout frame_layout;
	private ScrollView scroll_layout;
	/**
	 * Set by fillView after a successful load and null until then, which onClick checks before
	 * reading it.
	 */
	private DoctorInfoEntity doctorInfoEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to 0 when the extra is absent, and that 0 is then requested as a doctor id.
		id = getIntent().getIntExtra(ID, 0);
		setContentView(R.layout.doctor_info_activity);
		getData(id);
	}

	@Override
	protected void initTitleBar() {
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		headerBar.setTitle("");

		headerBar.setRightTextAndListener("建立VIP关系", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingDialog.show();
				HashMap<String, String> postParam = new HashMap<String, String>();
				// The server receives the device's open id plus the doctor id as decimal text, so
				// id 42 is sent as "42".
				postParam.put("openId", app.deviceInfo.getOpenId());
				postParam.put("mydoctor", id + "");
				FastJsonRequest request = new FastJsonRequest<BaseResultResponse>(Request.Method.POST, "http://203.0.113.10:8083/JuaiService2/service/rest/user/modifyUser", BaseResultResponse.class, null, postParam, new Response.Listener<BaseResultResponse>() {

					@Override
					public void onResponse(BaseResultResponse baseResultResponse) {
						loadingDialog.dismiss();
						if (baseResultResponse.result.isSuccess()) {
							showToast("绑定成功");
							// Stored as the same decimal text that was sent to the server.
							app.setSharedPreferences(DOCTORID, id + "");
						} else {
							// A failed result is passed to ErrorUtil with the server's error code
							// and message converted to strings.
							ErrorUtil.handleResultError(DoctorInfoActivity.this, baseResultResponse.getResult().getErrorcode().toString(), baseResultResponse.getResult().getErrormsg().toString());
						}

					}
				}, errorListener, 0L);
				// Tagging with TAG groups this request with the screen's other requests, so they
				// can be cancelled together through Volley's queue.
				request.setTag(TAG);
				app.rq.add(request);
			}
		});

	}

	@Override
	protected void initView() {
		prise_container = (LinearLayout) findViewById(R.id.prise_container);
		di_btn = (TextView) findViewById(R.id.di_btn);
		dia_img = (ImageView) findViewById(R.id.dia_img);
		dia_doctorname = (TextView) findViewById(R.id.dia_doctorname);
		dia_zhiwei = (TextView) findViewById(R.id.dia_zhiwei);
		dia_hospital = (TextView) findViewById(R.id.dia_hospital);
		dia_intro = (TextView) findViewById(R.id.dia_intro);
		dia_good = (TextView) findViewById(R.id.dia_good);
		dia_answers = (TextView) findViewById(R.id.dia_answers);
		no_doctor = (TextView) findViewById(R.id.no_doctor);
		frame_layout = (FrameLayout) findViewById(R.id.frame_layout);
		scroll_layout = (ScrollView) findViewById(R.id.scroll_layout);

		// Only the consult button routes to this activity's onClick; the title-bar buttons have
		// their own listeners.
		di_btn.setOnClickListener(this);

	}

	private void fillView(DoctorInfoEntity doctorInfoEntity) {
		// A null entity leaves the views and the doctorInfoEntity field unchanged.
		if (doctorInfoEntity == null) {
			return;
		}

		this.doctorInfoEntity = doctorInfoEntity;

		String img = doctorInfoEntity.getIcon();
		// A missing icon is replaced with an empty URI before it is handed to the image loader.
		if (img == null) {
			img = "";
		}
		// Copied into a final local so the loading listener, which runs later, can read it.
		final int status = doctorInfoEntity.getStatus();
		ImageLoader.getInstance().displayImage(img, dia_img, App.app.doctorCircleOption, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				ImageView imageView = (ImageView) view;
				// When status is 0, the loaded bitmap is redrawn as a grayscale circle, so a
				// doctor with status 0 appears greyed out. Any other status keeps the loader's own
				// circular image.
				if (status == 0 && loadedImage != null) {
					imageView.setImageDrawable(BitmapUtil.imageToGray(getResources(), new CircleDrawable(loadedImage)));
				}
			}
		});
		// With no real name, the consult button is hidden and the no-doctor notice is shown.
		// Otherwise the notice is hidden and the content frames are made visible. The text fields
		// below are filled in either case.
		if (TextUtils.isEmpty(doctorInfoEntity.getRealname())) {
			di_btn.setVisibility(View.GONE);
			no_doctor.setVisibility(View.VISIBLE);
		} else {
			no_doctor.setVisibility(View.GONE);
			frame_layout.setVisibility(View.VISIBLE);
			scroll_layout.setVisibility(View.VISIBLE);

		}
		dia_doctorname.setText(doctorInfoEntity.getRealname());
		dia_zhiwei.setText(doctorInfoEntity.getDepartment() + " " + doctorInfoEntity.getLevel());
		dia_hospital.setText(doctorInfoEntity.getHospital());
		// Introduction and specialty share one view on two lines, each behind its own label.
		dia_intro.setText("简介:" + doctorInfoEntity.getIntroduction() + "\n擅长:" + doctorInfoEntity.getSpecialty());
		// A rate of 95 is shown as "95%".
		dia_good.setText(doctorInfoEntity.getGoodRate() + "%");
		// Appending an empty string passes text, so the number is not treated as a string resource
		// ID by setText(int).
		dia_answers.setText(doctorInfoEntity.getAnswerCount() + "");

		// Without a remark list the method ends here. Otherwise each remark becomes one inflated
		// row, appended to prise_container in list order.
		if (doctorInfoEntity.getRemark() == null) {
			return;
		}
		for (int i = 0; i < doctorInfoEntity.getRemark().size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.prise_item, null);
			ImageView prise_img = (ImageView) view.findViewById(R.id.prise_img);
			TextView prise_name = (TextView) view.findViewById(R.id.prise_name);
			TextView prise_du = (TextView) view.findViewById(R.id.prise_du);
			TextView prise_desc = (TextView) view.findViewById(R.id.prise_desc);
			DoctorInfoEntity.RemarkEntity remarkEntity = (DoctorInfoEntity.RemarkEntity) doctorInfoEntity.getRemark().get(i);
			img = remarkEntity.getIcon();
			if (img == null) {
				img = "";
			}
			ImageLoader.getInstance().displayImage(img, prise_img, App.circleOption);
			prise_name.setText(remarkEntity.getNickname());
			// Tags a, b and c map to three rising satisfaction labels. Any other tag leaves the
			// row's default text in place.
			if ("a".equals(remarkEntity.getTag())) {
				prise_du.setText("不满意");
			} else if ("b".equals(remarkEntity.getTag())) {
				prise_du.setText("满意");
			} else if ("c".equals(remarkEntity.getTag())) {
				prise_du.setText("非常满意");
			}
			prise_desc.setText(remarkEntity.getDescription());
			prise_container.addView(view);
		}
	}

	@Override
	protected void errorResponse(VolleyError volleyError) {


	}

	@Override
	public void onClick(View v) {
		// The doctor id is always forwarded. The icon is added only if it is non-empty, and the
		// name only once the profile has loaded, so a tap before the response arrives sends the id
		// alone.
		Intent intent = new Intent(this, ConsultationActivity.class);
		intent.putExtra(ID, id);
		if (doctorInfoEntity != null && !TextUtils.isEmpty(doctorInfoEntity.getIcon())) {
			intent.putExtra(DOCTOR_ICON, doctorInfoEntity.getIcon());
		}
		if (doctorInfoEntity != null) {
			intent.putExtra(DOCTOR_NAME, doctorInfoEntity.getRealname());
		}
		startActivity(intent);

	}

	private void getData(int id) {
		loadingDialog.show();
		// File.separator is "/" on Android, so id 7 yields a path ending in detail/7.
		String url = "http://203.0.113.10:8083/JuaiService2/service/rest/doctor/detail" + File.separator + id;
		FastJsonRequest request = new FastJsonRequest<DoctorInfoEntity>(Request.Method.GET, url, DoctorInfoEntity.class, null, null, new Response.Listener<DoctorInfoEntity>() {

			@Override
			public void onResponse(DoctorInfoEntity doctorInfoEntity) {
				loadingDialog.dismiss();
				// Only successful results reach fillView. Failures go to ErrorUtil.systemError
				// with just the error code.
				if (doctorInfoEntity.result.isSuccess()) {
					fillView(doctorInfoEntity);
				} else {
					ErrorUtil.systemError(DoctorInfoActivity.this, doctorInfoEntity.result.getErrorcode().toString());
				}

			}
		}, errorListener, 0L);
		request.setTag(TAG);
		app.rq.add(request);
	}


}
