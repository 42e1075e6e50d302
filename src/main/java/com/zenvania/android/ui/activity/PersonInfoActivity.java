/*
 * Shows and edits the current user's profile: avatar, nickname, phone, birthday, due date and
 * city. initView fills the screen from the cached app.user, and getData then refreshes only the
 * city from the server. The avatar goes through a gallery pick (request 1) and a crop screen
 * (request 2), and the city through a city list (CITYCODE). Birthday and due date come from a
 * wheel date picker; the chosen values stay in birthdayString and preboreString. The title bar's
 * right button posts every field that has a value and, on success, copies the same fields into
 * app.user and saves it.
 */
package com.zenvania.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.android.volley.Request.Method;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.db.CityManager;
import com.zenvania.android.views.MyAlertDialog;
import com.zenvania.android.ui.entity.BaseResultResponse;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.entity.PersonInfoEntity;
import com.zenvania.android.ui.util.L;
import com.zenvania.wheelview.ScreenInfo;
import com.zenvania.wheelview.WheelMain;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class PersonInfoActivity extends BaseActivity {
	private RelativeLayout go_city;
	private RelativeLayout pia_username;
	private EditText pia_edit;
	private TextView pi_name;
	private ImageView pi_headicon;
	private TextView pi_birthday;
	private TextView pi_phone;
	private TextView pi_city;
	private TextView pi_prebore;
	/**
	 * Request code for the city list, kept apart from 1 (gallery) and 2 (crop) so onActivityResult
	 * can tell the results apart.
	 */
	private final int CITYCODE = 22;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_info_activity);
		CityManager dbManager = new CityManager(PersonInfoActivity.this);
		dbManager.openDateBase();
		dbManager.closeDatabase();
		getData();
	}

	/**
	 * Identifies the user only by the device openId; a failed result shows both the error code and
	 * the error message.
	 */
	private void getData() {
		loadingDialog.show();
		HashMap<String, String> postParam = new HashMap<String, String>();
		postParam.put("openId", app.deviceInfo.getOpenId());

		FastJsonRequest<PersonInfoEntity> request = new FastJsonRequest<PersonInfoEntity>(
				Method.POST,
				"http://203.0.113.10:8083/JuaiService2/service/rest/user/userInfo",
				PersonInfoEntity.class, null,
				postParam, new Listener<PersonInfoEntity>() {

					@Override
					public void onResponse(PersonInfoEntity entity) {
						loadingDialog.dismiss();
						if (entity.result.isSuccess()) {
							fillView(entity);
						} else {
							ErrorUtil.handleResultError(
									PersonInfoActivity.this, entity.result
											.getErrorcode().toString(),
									entity.result.getErrormsg().toString());
						}
					}
				}, errorListener, 0);
		request.setTag(TAG);
		app.rq.add(request);
	}

	/**
	 * Only the city is taken from the server response, and only when non-empty; it is also written
	 * into app.user and saved so the cached login matches.
	 */
	private void fillView(PersonInfoEntity entity) {
		if (!TextUtils.isEmpty(entity.getCity())) {
			pi_city.setText(entity.getCity());
			app.user.setCity(entity.getCity());
			app.saveLogin(app.user);
		}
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
		headerBar.setTitle("个人信息");
		headerBar.setRightTextAndListener("修改", new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingDialog.show();
				HashMap<String, String> postParam = new HashMap<String, String>();
				postParam.put("openId", app.deviceInfo.getOpenId());
				// Each field is sent only if it has a value: name and city when non-blank, and
				// birthday and due date only if they were picked in this session.
				if (!TextUtils.isEmpty(pi_name.getText().toString().trim())) {
					postParam.put("nickname", pi_name.getText().toString());
				}
				if (birthdayString != null) {
					postParam.put("birthday", birthdayString);
				}
				if (preboreString != null) {
					postParam.put("childBornDay", preboreString);
				}
				if (!TextUtils.isEmpty(pi_city.getText().toString().trim())) {
					postParam.put("city", pi_city.getText().toString().trim());
				}
				FastJsonRequest<BaseResultResponse> request = new FastJsonRequest<BaseResultResponse>(
						Method.POST,
						"http://203.0.113.10:8083/JuaiService2/service/rest/user/modifyUser",
						BaseResultResponse.class, null, postParam,
						new Listener<BaseResultResponse>() {

							@Override
							public void onResponse(BaseResultResponse response) {
								loadingDialog.dismiss();
								if (response.result.isSuccess()) {
									// The response handler rereads the name and city views rather
									// than the values that were sent, and updates app.user only
									// for fields that passed the same checks.
									if (!TextUtils.isEmpty(pi_name.getText()
											.toString().trim())) {
										app.user.setUserName(pi_name.getText()
												.toString().trim());
									}
									if (birthdayString != null) {
										app.user.setBirthday(birthdayString);
									}
									if (preboreString != null) {
										// This comparison must run before setPregnancyDate, since
										// afterwards the two values would always be equal; the
										// broadcast fires only when the due date really changed.
										if (!preboreString.equals(app.user.pregnancyDate)) {
											Intent intent = new Intent();
											intent.setAction("com.zenvania.android.pregnancy.change");
											sendBroadcast(intent);
										}
										app.user.setPregnancyDate(preboreString);
									}
									if (!TextUtils.isEmpty(pi_city.getText()
											.toString().trim())) {
										app.user.setCity(pi_city.getText()
												.toString().trim());
									}
									app.saveLogin(app.user);
									showToast("修改成功");
								} else {
									ErrorUtil
											.handleResultError(
													PersonInfoActivity.this,
													response.getResult()
															.getErrorcode()
															.toString(),
													response.getResult()
															.getErrormsg()
															.toString());
								}
							}
						}, errorListener, 0);
				request.setTag(TAG);
				app.rq.add(request);
			}
		});
	}

	@Override
	protected void initView() {
		pi_name = (TextView) findViewById(R.id.pi_name);
		pi_birthday = (TextView) findViewById(R.id.pi_birthday);
		pi_phone = (TextView) findViewById(R.id.pi_phone);
		go_city = (RelativeLayout) findViewById(R.id.go_city);
		pi_city = (TextView) findViewById(R.id.pi_city);
		pi_prebore = (TextView) findViewById(R.id.pi_prebore);
		pi_headicon = (ImageView) findViewById(R.id.pi_headicon);
		pia_username = (RelativeLayout) findViewById(R.id.pia_username);
		pia_edit = (EditText) findViewById(R.id.pia_edit);
		// Fills the views from the cached app.user before any listener is attached, so the screen
		// has content while getData is still loading.
		fillView();

		pi_headicon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 选择图片
				Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
				getAlbum.setType("image/*");
				startActivityForResult(getAlbum, 1);
			}
		});

		pi_birthday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// showTextName first commits any nickname still being edited, so opening the date
				// picker never leaves the edit box showing.
				showTextName();
				showTime(1);
			}
		});

		pi_prebore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showTextName();
				showTime(2);
			}
		});

		pia_username.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pia_edit.setVisibility(View.VISIBLE);
				pi_name.setVisibility(View.GONE);
				pia_edit.requestFocus();
				// The name row swaps the label for the edit box, focuses it and toggles the soft
				// keyboard.
				showOrHideImm();
			}
		});

		pia_edit.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the IME "done" action commits the name and toggles the keyboard off;
				// returning false lets other actions fall through to the default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					showTextName();
					showOrHideImm();
					return true;
				}
				return false;
			}
		});

		go_city.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonInfoActivity.this,
						CityListActivity.class);
				// The current city name is passed along so the list can start from it; the pick
				// returns through CITYCODE.
				intent.putExtra("cityname", pi_city.getText().toString().trim());
				startActivityForResult(intent, CITYCODE);
			}
		});
	}

	/**
	 * toggleSoftInput flips the keyboard's state, so the same call shows it when opening the name
	 * editor and hides it on "done".
	 */
	private void showOrHideImm() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Hides the edit box and shows the label again; a blank entry keeps the previous name, so
	 * clearing the box cannot erase the nickname.
	 */
	private void showTextName() {
		pia_edit.setVisibility(View.GONE);
		pi_name.setVisibility(View.VISIBLE);
		String username = pia_edit.getText().toString().trim();
		if (!"".equals(username))
			pi_name.setText(username);
	}

	/**
	 * The avatar comes from the user's own icon if set, otherwise from the stored "wxHeadimgurl"
	 * preference; the city falls back to app.cityName when the user has none.
	 */
	private void fillView() {
		if (!TextUtils.isEmpty(app.user.getIcon())) {
			ImageLoader.getInstance().displayImage(app.user.getIcon(),
					pi_headicon, App.circleOption);
		} else if (!TextUtils.isEmpty(app.getSharedPreferences("wxHeadimgurl"))) {
			ImageLoader.getInstance().displayImage(
					app.getSharedPreferences("wxHeadimgurl"), pi_headicon,
					App.circleOption);
		}
		if (!TextUtils.isEmpty(app.user.getUserName())) {
			pi_name.setText(app.user.getUserName());
		}
		pi_phone.setText(app.user.getPhone());
		if (!TextUtils.isEmpty(app.user.getBirthday())) {
			pi_birthday.setText(app.user.getBirthday());
		}
		if (!TextUtils.isEmpty(app.user.getCity())) {
			pi_city.setText(app.user.getCity());
		} else {
			pi_city.setText(app.cityName);
		}
		pi_prebore.setText(app.user.getPregnancyDate());
	}

	@Override
	protected void errorResponse(VolleyError error) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			// The picked content Uri is resolved to a file path through MediaStore's DATA column;
			// a null cursor, a missing column, an empty cursor or a null path each abort quietly,
			// before the crop screen is started.
			if (requestCode == 1) {
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor actualimagecursor = managedQuery(uri, proj, null, null,
						null);
				if (actualimagecursor == null) {
					return;
				}
				int actual_image_column_index = actualimagecursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				if (actual_image_column_index < 0
						|| !actualimagecursor.moveToFirst()) {
					return;
				}
				String img_path = actualimagecursor
						.getString(actual_image_column_index);
				if (img_path == null) {
					return;
				}
				Intent intent = new Intent(PersonInfoActivity.this,
						CutPicActivity.class);
				intent.putExtra("pic_path", img_path);
				startActivityForResult(intent, 2);
				L.e(img_path);
			} else if (requestCode == 2) {
				// The crop screen returns an image URL, which becomes the user's icon and is saved
				// straight away, without waiting for the modify button.
				String url = data.getStringExtra("image_url");
				if (url != null) {
					app.user.setIcon(url);
					app.saveLogin(app.user);
					ImageLoader.getInstance().displayImage(url, pi_headicon,
							App.circleOption);
				}
			} else if (requestCode == CITYCODE) {
				// Only the view changes here; the new city reaches app.user when the modify
				// request succeeds.
				pi_city.setText(data.getStringExtra("cityname"));
			}
		}
	}

	private WheelMain wheelMain;
	/**
	 * Null until a due date passes judgeScope in the picker; null means the modify request leaves
	 * childBornDay out.
	 */
	private String preboreString;
	/**
	 * Null until a birthday is saved in the picker; null means the modify request leaves birthday
	 * out.
	 */
	private String birthdayString;

	/**
	 * type 1 edits the birthday and type 2 the due date. The wheel starts at today, with month
	 * passed zero-based just as Calendar returns it. The negative button's handler does nothing.
	 */
	private void showTime(final int type) {
		View timepickerview1 = LayoutInflater.from(PersonInfoActivity.this)
				.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo1 = new ScreenInfo(PersonInfoActivity.this);
		wheelMain = new WheelMain(timepickerview1);
		wheelMain.screenheight = screenInfo1.getHeight();
		Calendar calendar1 = Calendar.getInstance();
		int year = calendar1.get(Calendar.YEAR);
		int month = calendar1.get(Calendar.MONTH);
		int day = calendar1.get(Calendar.DATE);
		wheelMain.initDateTimePicker(year, month, day);
		MyAlertDialog dialog = new MyAlertDialog(PersonInfoActivity.this)
				.builder().setTitle("请输入您的预产期").setView(timepickerview1)
				.setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
		dialog.setPositiveButton("保存", new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == 1) {
					pi_birthday.setText(wheelMain.getTime());
					birthdayString = wheelMain.getTime();
				} else if (type == 2) {
					// Only due dates are range-checked; a rejected date shows a toast and leaves
					// preboreString and the view unchanged.
					if (judgeScope(wheelMain.getTime())) {
						pi_prebore.setText(wheelMain.getTime());
						preboreString = wheelMain.getTime();
					} else {
						showToast("请选择正确的日期");
					}
				}
			}
		});
		dialog.show();
	}

	/**
	 * The range runs from today's midnight to the current time 279 days ahead. Parsed dates fall
	 * on midnight, so today is accepted (equal to start), today + 279 days is accepted (midnight
	 * is before the current time), and today + 280 days or any earlier day is rejected.
	 */
	private boolean judgeScope(String time) {
		boolean result = true;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar selectCalendar = Calendar.getInstance();
		selectCalendar.setTime(date);
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.set(Calendar.HOUR_OF_DAY, 0);
		startCalendar.set(Calendar.MINUTE, 0);
		startCalendar.set(Calendar.SECOND, 0);
		startCalendar.set(Calendar.MILLISECOND, 0);
		Calendar endCalendar = Calendar.getInstance();
		endCalendar.add(Calendar.DAY_OF_MONTH, 280 - 1);

		// Calendar.compareTo returns only -1, 0 or 1, so testing for exactly 1 and -1 covers
		// "after end" and "before start".
		if (selectCalendar.compareTo(endCalendar) == 1
				|| selectCalendar.compareTo(startCalendar) == -1) {// 开始时间大于结束时间，或者开始时间小于今天
			result = false;
		}
		return result;
	}
}
