/*
 * Collects a consultation question for one doctor (nickname, age, the yunqi value and a
 * description of at least 12 characters) plus an optional photo, and posts it as a multipart form.
 * A photo is taken or picked through PicDialog: captureClick stores the camera file path first,
 * then onActivityResult decodes the chosen image, shows it and writes a compressed copy to a cache
 * file held in tempPic. On submit, checkInput fills the string fields that postData copies into
 * postParams before an AsyncTask uploads the form with tempPic's file, if any. A successful reply
 * opens DoctorAnswerActivity for the new question, and onDestroy cancels any running upload.
 */
package com.zenvania.android.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.pic.PicDialog;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.BaseResultResponse;
import com.zenvania.android.ui.entity.ConsultationEntity;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.util.BitmapUtil;
import com.zenvania.android.ui.util.L;
import com.zenvania.android.ui.util.UploadFile;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ConsultationActivity extends BaseActivity implements View.OnClickListener, PicDialog.ButtonsClickListener {

	private Button ca_btn;
	private EditText ca_yunqi;
	private EditText ca_nickname;
	private EditText ca_age;
	private EditText ca_desc;
	private TextView ca_words;
	private ImageView ca_select_pic;
	/**
	 * Reused for every submit; postData clears it first so nothing from an earlier attempt is
	 * sent.
	 */
	private HashMap<String, String> postParams = new HashMap<>();
	private AsyncTask<String, Void, String> task;
	private PicDialog picDialog;
	private String captureFilePath;
	private String nickName, age, yunqi, desc;
	private int id;
	private String doctor_icon;
	private String doctor_name;
	/**
	 * Empty until an image has been handled; postData then sends the form without a file.
	 */
	private String tempPic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consultation_activity);
		picDialog = new PicDialog(this);
		picDialog.setListener(this);
	}

	@Override
	protected void initTitleBar() {
		// A missing "id" extra leaves id at 0, which is still sent as docId.
		id = getIntent().getIntExtra("id", 0);
		doctor_icon = getIntent().getStringExtra("doctor_icon");
		doctor_name = getIntent().getStringExtra("doctor_name");
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		headerBar.setTitle("发起咨询");

	}

	@Override
	protected void initView() {
		ca_btn = (Button) findViewById(R.id.ca_btn);
		ca_yunqi = (EditText) findViewById(R.id.ca_yunqi);
		ca_age = (EditText) findViewById(R.id.ca_age);
		ca_nickname = (EditText) findViewById(R.id.ca_nickname);
		ca_desc = (EditText) findViewById(R.id.ca_desc);
		ca_words = (TextView) findViewById(R.id.ca_words);
		ca_select_pic = (ImageView) findViewById(R.id.ca_select_pic);
		ca_btn.setOnClickListener(this);
		ca_select_pic.setOnClickListener(this);
		ca_desc.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the current length against 280, so 15 typed characters display "15/280";
				// the length itself is not limited here.
				ca_words.setText(s.length() + "/280");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void errorResponse(VolleyError volleyError) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Code 11 is treated as a camera capture whose output path arrived earlier through
			// captureClick; code 22 as a gallery pick returning a content Uri.
			if (requestCode == 11) {
				Bitmap bitmap = BitmapUtil.getImage(captureFilePath);
				ca_select_pic.setImageBitmap(bitmap);
				// A fixed file name means each new capture overwrites the previous compressed
				// copy; camera and gallery use different names, and tempPic always points at the
				// latest one.
				tempPic = getCacheDir() + File.separator + "temp_capture" + "0" + ".jpg";
				BitmapUtil.compressImage(bitmap, tempPic);
				picDialog.dismiss();
			} else if (requestCode == 22) {
				Uri originalUri = data.getData(); // 获得图片的uri
				String[] proj = { MediaStore.Images.Media.DATA };
				// 查询多媒体数据库
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				// 获得图片路径所在列的索引
				int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// 将光标移至开头 ， 这个很重要，不小心很容易引起越界
				if (column_index < 0 || !cursor.moveToFirst()) {
					return;
				}
				// 最后根据索引值获取图片路径
				String path = cursor.getString(column_index);
				tempPic = getCacheDir() + File.separator + "temp_picture" + "0" + ".jpg";
				Bitmap bitmap = BitmapUtil.getImage(path);
				ca_select_pic.setImageBitmap(bitmap);
				BitmapUtil.compressImage(BitmapUtil.getImage(path), tempPic);
				picDialog.dismiss();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == ca_select_pic) {
			picDialog.show();
		} else if (v == ca_btn) {
			if (checkInput()) {
				postData();
			}
		}

	}

	private void postData() {
		postParams.clear();
		// docId is sent as the decimal text of id, e.g. 42 becomes "42".
		postParams.put("openId", app.deviceInfo.getOpenId());
		postParams.put("nickname", nickName);
		postParams.put("description", desc);
		postParams.put("age", age);
		postParams.put("day", yunqi);
		postParams.put("docId", id + "");
		loadingDialog.show();
		task = new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String result = "";
				File file=null;
				// An empty argument means no image, so file stays null and uploadForm is called
				// without a file.
				if(!TextUtils.isEmpty(params[0])){
					file = new File(params[0]);
				}
				try {
					result = UploadFile.uploadForm(postParams, "image", file, null,
							"http://203.0.113.10:8083/JuaiService2/service/rest/doctor/savaQuestion");
				} catch (IOException e) {
					e.printStackTrace();
					// This Chinese text doubles as a marker that onPostExecute checks to tell an
					// I/O failure from a server reply.
					result = "网络异常";
				}
				return result;
			}

			@Override
			protected void onPostExecute(String string) {
				super.onPostExecute(string);
				loadingDialog.dismiss();
				if ("网络异常".equals(string)) {
					showToast("网络异常");
				} else if (string != null) {
					L.e(TAG, string);
					ConsultationEntity entity = BaseResultResponse.parse(string, ConsultationEntity.class);
					// Reached when the reply cannot be parsed; it is reported with the same
					// network-error toast.
					if (entity == null) {
						showToast("网络异常");
						return;
					}
					if (entity.result.isSuccess()) {
						Intent intent = new Intent(ConsultationActivity.this, DoctorAnswerActivity.class);
						intent.putExtra("question_id", entity.getQuestionId());
						// The icon extra is added only when non-empty; the name is passed even if
						// it is null.
						intent.putExtra("question_status", true);
						if (!TextUtils.isEmpty(doctor_icon)) {
							intent.putExtra("doctor_icon", doctor_icon);
						}
						intent.putExtra("doctor_name", doctor_name);
						startActivity(intent);
					} else {
						ErrorUtil.handleResultError(ConsultationActivity.this, entity.getResult()
								.getErrorcode(), entity.getResult().getErrormsg());
					}
				}
			}

		};
		// AsyncTask needs an argument, so an empty string stands for "no picture" and is tested
		// again in doInBackground.
		if(TextUtils.isEmpty(tempPic)){
			task.execute("");
		}else{
			task.execute(tempPic);
		}
		
	}

	/**
	 * Checks fields in a fixed order and stops at the first failure with a toast; values are
	 * trimmed and stored in fields that postData reads, so a description of 11 characters after
	 * trimming is rejected.
	 */
	private boolean checkInput() {
		nickName = ca_nickname.getText().toString().trim();
		if (TextUtils.isEmpty(nickName)) {
			showToast("称呼为空");
			return false;
		}
		age = ca_age.getText().toString().trim();
		if (TextUtils.isEmpty(age)) {
			showToast("年龄为空");
			return false;
		}
		yunqi = ca_yunqi.getText().toString().trim();
		if (TextUtils.isEmpty(yunqi)) {
			showToast("怀孕天数为空");
			return false;
		}
		desc = ca_desc.getText().toString().trim();
		if (desc.length() < 12) {
			showToast("描述最少12个字");
			return false;
		}
		return true;
	}

	@Override
	public void captureClick(String filePath) {
		captureFilePath = filePath;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null) {
			// cancel(true) interrupts the upload thread, and AsyncTask then skips onPostExecute,
			// so no toast or new activity appears after the screen is gone.
			task.cancel(true);
		}
	}
}
