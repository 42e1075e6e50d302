/*
 * Shows the user's doctor: photo, name, department, hospital, introduction, good rate, answer
 * count and patient remarks, with a button that opens a consultation. onCreate reads "doctor_id"
 * from the app's shared preferences. If it is empty, getData() POSTs the device openId for the
 * user's profile and then chains into getData(int) with the profile's mydoctor id; otherwise
 * getData(int) runs directly. fillView renders the doctor record and keeps it in doctorInfoEntity,
 * and onClick reads that field and doctorId to start ConsultationActivity.
 */
package com.zenvania.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.display.CircleDrawable;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.DoctorInfoEntity;
import com.zenvania.android.ui.entity.DoctorInfoEntity.RemarkEntity;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.entity.PersonInfoEntity;
import com.zenvania.android.ui.util.BitmapUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.HashMap;

/**
 * 我的医生
 */
public class MyDoctorActivity extends BaseActivity implements OnClickListener {
	/**
	 * Null until a doctor detail response succeeds; onClick checks it before reading it.
	 */
	private DoctorInfoEntity doctorInfoEntity;
	/**
	 * Set from preferences, from the user profile, or by getData(int), whichever runs last.
	 */
	private int doctorId;
	private LinearLayout prise_container;
	private TextView di_btn;

	private ImageView dia_img;
	private TextView dia_doctorname;
	private TextView dia_zhiwei;
	private TextView dia_hospital;
	private TextView dia_intro;
	private TextView dia_good;
	private TextView dia_answers;
	private TextView no_doctor;
	private FrameLayout frame_layout;
	private ScrollView scroll_layout;

	private TextView dsi_cure;
	private TextView dsi_hospital;
	private ImageView dsi_img;
	private RelativeLayout dsi_item;
	private TextView dsi_name;
	private TextView dsi_none;
	private RelativeLayout dsi_relative;
	private TextView dsi_zhiwei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_info_activity);
		
		String idTemp = app.getSharedPreferences("doctor_id");
		if(TextUtils.isEmpty(idTemp)){
			getData();
		}else{
			// Integer.parseInt throws NumberFormatException if the stored value is not a decimal
			// integer.
			doctorId = Integer.parseInt(idTemp);
			getData(doctorId);
		}
	}

	@Override
	protected void initTitleBar() {
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						MyDoctorActivity.this.finish();
					}
				});
		headerBar.setTitle("我的医生");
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

		di_btn.setOnClickListener(this);
	}

	@Override
	protected void errorResponse(VolleyError volleyError) {

	}

	/**
	 * Resolves the doctor id when none is stored: it POSTs the form field openId, and on success
	 * saves mydoctor and requests that doctor's detail. Failed results go to
	 * ErrorUtil.handleResultError with both code and message. No loading dialog is shown here; the
	 * chained call shows one.
	 */
	private void getData() {
		// 用户信息项
		HashMap<String, String> postParam = new HashMap<String, String>();
		postParam.put("openId", app.deviceInfo.getOpenId());

		FastJsonRequest<PersonInfoEntity> request = new FastJsonRequest<PersonInfoEntity>(
				Request.Method.POST, "http://203.0.113.1:8083/ExampleService/service/rest/user/userInfo",
				PersonInfoEntity.class, null, postParam,
				new Listener<PersonInfoEntity>() {
					@Override
					public void onResponse(PersonInfoEntity ent) {
						if (ent.result.isSuccess()) {
							doctorId = ent.getMydoctor();
							getData(ent.getMydoctor());
						} else {
							// 错误的处理逻辑
							ErrorUtil.handleResultError(MyDoctorActivity.this,
									ent.result.getErrorcode().toString(),ent.result.getErrormsg().toString());
						}
					}
				}, errorListener, 0L);
		request.setTag(TAG);
		app.rq.add(request);
	}

	/**
	 * The parameter is the doctor id. It is stored, the dialog is shown, and the detail is fetched
	 * with a GET. For example, id 12 gives a path ending in "/12". Success goes to fillView; other
	 * results go to ErrorUtil.systemError with the error code only.
	 */
	private void getData(int intent) {
		// 医生详情
		doctorId = intent;
		loadingDialog.show();
		String url = "http://203.0.113.1:8083/ExampleService/service/rest/doctor/detail" + File.separator + intent;

		FastJsonRequest<DoctorInfoEntity> request = new FastJsonRequest<DoctorInfoEntity>(
				Request.Method.GET, url, DoctorInfoEntity.class, null, null,
				new Listener<DoctorInfoEntity>() {
					@Override
					public void onResponse(DoctorInfoEntity ent) {
						loadingDialog.dismiss();

						if (ent.result.isSuccess()) {
							fillView(ent);
						} else {
							// 错误的处理逻辑
							ErrorUtil.systemError(MyDoctorActivity.this, ent.result.getErrorcode().toString());
						}
					}
				}, errorListener, 0L);
		request.setTag(TAG);
		app.rq.add(request);
	}

	private void fillView(DoctorInfoEntity ent) {
		if (ent != null) {
			doctorInfoEntity = ent;
			String img = ent.getIcon();
			// A null icon becomes "" so displayImage always receives a string.
			if (img == null) {
				img = "";
			}
			// Copied into a final local so the asynchronous loading callback can read it.
			final int status = ent.getStatus();
			ImageLoader.getInstance()
					.displayImage(img,dia_img, App.circleOption,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view,
											loadedImage);
									ImageView imageView = (ImageView) view;
									// 状态为0时头像显示为灰色
									if (status == 0) {
										// Runs only when a bitmap was decoded. It replaces the
										// image the loader set with a grayscale copy of the
										// circular drawable.
										if (loadedImage != null) {
											CircleDrawable drawable = new CircleDrawable(
													loadedImage);
											imageView.setImageDrawable(BitmapUtil
													.imageToGray(
															getResources(),
															drawable));
										}
									} 
								}
							});
		
			// An empty real name counts as having no doctor: the consult button is hidden and
			// no_doctor is shown. Otherwise the frame and scroll layouts are made visible.
			if(TextUtils.isEmpty(ent.getRealname())){
				di_btn.setVisibility(View.GONE);
				no_doctor.setVisibility(View.VISIBLE);
			}else{
				no_doctor.setVisibility(View.GONE);
				frame_layout.setVisibility(View.VISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				dia_doctorname.setText(ent.getRealname());
			}
			// Department and level are shown only when a department is present, separated by one
			// space.
			if(!TextUtils.isEmpty(ent.getDepartment())){
				dia_zhiwei.setText(ent.getDepartment() + " " +ent.getLevel());
			}
			dia_hospital.setText(ent.getHospital());
			if (!TextUtils.isEmpty(ent.getIntroduction())) {
				// The specialty is added on a second line only when an introduction exists.
				dia_intro.setText("简介:"+ent.getIntroduction()+"\n擅长:"+ent.getSpecialty());
			}
			// A good rate of 95 displays as "95%".
			dia_good.setText(ent.getGoodRate() + "%");
			// Appending "" turns the count into a String; TextView.setText(int) would instead
			// treat the number as a resource id.
			dia_answers.setText(ent.getAnswerCount() + "");

			// Remark rows are appended to whatever prise_container already holds.
			if (ent.getRemark() != null) {
				for (int i = 0; i < ent.getRemark().size(); i++) {
					View prise_item = getLayoutInflater().inflate(
							R.layout.prise_item, null);
					ImageView prise_img = (ImageView) prise_item
							.findViewById(R.id.prise_img);
					TextView prise_name = (TextView) prise_item
							.findViewById(R.id.prise_name);
					TextView prise_du = (TextView) prise_item
							.findViewById(R.id.prise_du);
					TextView prise_desc = (TextView) prise_item
							.findViewById(R.id.prise_desc);
					RemarkEntity item = ent.getRemark().get(i);
					String img1 = item.getIcon();
					if (img1 == null) {
						img1 = "";
					}
					ImageLoader.getInstance()
							.displayImage(img1, prise_img, App.circleOption);
					prise_name.setText(item.getNickname());
					// Tags "a", "b" and "c" map to three satisfaction labels; any other tag leaves
					// prise_du with its layout text.
					if ("a".equals(item.getTag())) {
						prise_du.setText("不满意");
					} else if ("b".equals(item.getTag())) {
						prise_du.setText("满意");
					} else if ("c".equals(item.getTag())) {
						prise_du.setText("非常满意");
					}
					prise_desc.setText(item.getDescription());
					prise_container.addView(prise_item);
				}
			}
		}
	}

	/**
	 * Only di_btn registers this listener. The icon extra is added only when non-empty, and the
	 * name extra is null before the detail loads. The "id" extra is doctorId, which may already be
	 * set from preferences even if the detail request has not succeeded.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, ConsultationActivity.class);
		if(doctorInfoEntity!=null&&!TextUtils.isEmpty(doctorInfoEntity.getIcon())){
			intent.putExtra("doctor_icon", doctorInfoEntity.getIcon());
		}
		intent.putExtra("doctor_name", doctorInfoEntity != null ? doctorInfoEntity.getRealname() : null);
		intent.putExtra("id", doctorId);
		startActivity(intent);
	}
}
