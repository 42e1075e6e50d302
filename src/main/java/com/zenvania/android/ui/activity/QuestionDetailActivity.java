/*
 * Shows one consultation question, identified by the "question_id" intent extra. getData fetches
 * the question detail with a cached request and, on success, fillView writes a one-line profile of
 * the asker, the description and an optional image. Failed results go to ErrorUtil.systemError.
 */
package com.zenvania.android.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.network.NetworkCacheUtil;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.entity.QuestionDetailEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class QuestionDetailActivity extends BaseActivity {
	private String questionId;
	private ImageView qd_pic;
	private TextView qd_desc, qd_ziliao;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_detail_activity);
		getData();
	};

	protected void initTitleBar() {
		// questionId is read here, and getData builds its URL from it, so this hook must have run
		// before onCreate calls getData.
		questionId = getIntent().getStringExtra("question_id");
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回",
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		headerBar.setTitle("咨询详情");
	};

	protected void initView() {
		qd_pic = (ImageView) findViewById(R.id.qd_pic);
		qd_desc = (TextView) findViewById(R.id.qd_desc);
		qd_ziliao = (TextView) findViewById(R.id.qd_ziliao);

	};

	private void fillView(QuestionDetailEntity entity) {
		// Nickname, age and pregnancy day are joined into one line; nickname "Mei", age 28 and day
		// 120 give "Mei 28岁 怀孕120天".
		qd_ziliao.setText(entity.getNickname() + " " + entity.getAge() + "岁 怀孕"
				+ entity.getDay() + "天");
		qd_desc.setText(entity.getDescription());
		// The image is loaded only when a path is present; otherwise qd_pic keeps whatever the
		// layout gives it.
		if (!TextUtils.isEmpty(entity.getImgPath())) {
			ImageLoader.getInstance().displayImage(entity.getImgPath(),
					qd_pic, App.option);
		}
	}

	@Override
	protected void errorResponse(VolleyError error) {

	}

	private void getData() {
		loadingDialog.show();
		String getUrl = "http://203.0.113.10:8083/JuaiService2/service/rest/doctor/question"
				+ File.separator + questionId;
		FastJsonRequest<QuestionDetailEntity> request = new FastJsonRequest<QuestionDetailEntity>(
				Method.GET, getUrl, QuestionDetailEntity.class, null, null,
				new Listener<QuestionDetailEntity>() {

					@Override
					public void onResponse(QuestionDetailEntity entity) {
						loadingDialog.dismiss();
						if (entity.result.isSuccess()) {
							fillView(entity);
						} else {
							ErrorUtil.systemError(QuestionDetailActivity.this,
									entity.result.getErrorcode().toString());
						}
					}
				}, errorListener, NetworkCacheUtil.cacheTo24());
		request.setTag(TAG);
		app.rq.add(request);
	}
}
