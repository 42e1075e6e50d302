/*
 * Shows a picture from a file path passed in the intent, lets the user crop it in a
 * ClipImageLayout, and uploads the crop as a new user icon. onCreate decodes the picture at a size
 * fitted to the screen and initView passes that bitmap to the clip layout. The title-bar action
 * clips, compresses the result to a JPEG of about 100 KB or less in a fixed cache file, and
 * uploads that file in an AsyncTask with only the openId as a form field. On success the activity
 * returns RESULT_OK, adding the returned icon URL when there is one, and finishes.
 */
package com.zenvania.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.BaseResultResponse;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.entity.HeadIconEntity;
import com.zenvania.android.ui.util.BitmapUtil;
import com.zenvania.android.ui.util.L;
import com.zenvania.android.ui.util.UploadFile;
import com.zenvania.android.ui.view.ClipImageLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class CutPicActivity extends BaseActivity {

	private String picPath;
	private ClipImageLayout cut_layout;
	private Bitmap bitmap;
	private int screenWidth;
	private int screenHeight;
	private AsyncTask<String, Void, String> uploadTask;
	/**
	 * Fixed cache file; every crop overwrites it, and the click handler tests its existence to
	 * decide whether to upload.
	 */
	private String tempPath;
	public static final String PICPATH = "pic_path";
	public static final String IMAGEURL = "image_url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tempPath = getCacheDir() + File.separator+"touxiang"+".jpg";
		// Requires the starting intent to carry extras; PICPATH is the file to crop.
		picPath = getIntent().getExtras().getString(PICPATH);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// The bitmap field is filled here, before the layout is set, and initView later hands that
		// same field to the clip layout.
		getNeedBitmap(picPath);
		L.e(bitmap.getHeight() + "");
		L.e("screenwidth", screenWidth + "");
		setContentView(R.layout.cut_pic_activity);
		loadingDialog.setTitle("上传中");
	}

	/**
	 * 根据手机屏幕大小加载图片
	 */
	private void getNeedBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds only the image size is read into outWidth and outHeight; no
		// pixels are decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int picWidth = options.outWidth;
		int picHeight = options.outHeight;
		// Sampling happens only when both sides reach the screen size: on a 720x1280 screen a
		// 3000x4000 photo is sampled, while a 600x5000 image is decoded at full size because its
		// width is smaller.
		if (picWidth < screenWidth || picHeight < screenHeight) {// 小图直接解码
			bitmap = BitmapFactory.decodeFile(filePath);
		} else {// 大图按屏幕尺寸采样
			bitmap = BitmapUtil.decodeSampledBitmapFromFile(filePath, screenWidth, screenHeight);
		}
	}

	@Override
	protected void initTitleBar() {
		headerBar.setLeftVisibility(false);
		headerBar.setTitle("裁剪图片");
		headerBar.setRightTextAndListener("裁剪并上传", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bitmap result = cut_layout.clip();
				compressImage(result);
				if (new File(tempPath).exists()) {
					postData();
				} else {
					showToast("图片保存失败");
				}
			}
		});
	}

	private void postData() {
		loadingDialog.show();
		uploadTask = new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String result = "";
				HashMap<String, String> postParams = new HashMap<>();
				postParams.put("openId", app.deviceInfo.getOpenId());
				try {
					result = UploadFile.uploadForm(postParams, "image", new File(params[0]), null,
							"http://203.0.113.10:8083/JuaiService2/service/rest/user/modifyIcon");
				} catch (IOException e) {
					e.printStackTrace();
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
					L.e("cutpic", string);
					HeadIconEntity entity = BaseResultResponse.parse(string, HeadIconEntity.class);
					if (entity == null) {
						showToast("网络异常");
						return;
					}
					if (entity.result.isSuccess()) {
						Intent intent = new Intent();
						if(entity.getIcon()!=null){
							intent.putExtra(IMAGEURL, entity.getIcon());
						}
						
						// The icon URL extra is added only when the reply contains one, so callers
						// may get RESULT_OK without IMAGEURL.
						setResult(RESULT_OK, intent);
						finish();
					} else {
						ErrorUtil.handleResultError(CutPicActivity.this, entity.getResult().getErrorcode(), entity
								.getResult().getErrormsg());
					}
				}
			}

		};
		// Uploads the same cache file that compressImage just wrote.
		uploadTask.execute(tempPath);
	}

	@Override
	protected void initView() {
		cut_layout = (ClipImageLayout) findViewById(R.id.cut_layout);
		cut_layout.setClipImage(bitmap);
	}

	@Override
	protected void errorResponse(VolleyError volleyError) {
	}

	/**
	 * Quality starts at 100; each loop pass writes at the current quality and then lowers it by
	 * 10, so a large crop is written at 100, 100, 90, 80 and so on until the output is 100 KB or
	 * less.
	 */
	private void compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();// 输出流
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos); // 质量压缩方法，把压缩后的数据存放到baos中
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 将压缩后的图片保存到baos中
			options -= 10;// 图片质量每次减少10
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(tempPath);
			out.write(baos.toByteArray());
			out.close();
			out = null;
			baos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Deleting the partly written file on failure makes the exists check in the click
			// handler show the save-failed toast instead of uploading.
			new File(tempPath).delete();
		} catch (IOException e) {
			e.printStackTrace();
			new File(tempPath).delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (uploadTask != null) {
			uploadTask.cancel(true);
		}
	}
}
