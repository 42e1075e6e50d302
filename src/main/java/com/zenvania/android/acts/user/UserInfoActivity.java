/*
 * Shows and edits the signed-in user's nickname, birthday, due date and masked phone number. Each
 * edit goes out through postData, and every server reply comes back to the single handler, which
 * picks its action from the message code. A success reply (88) triggers getData again, and that
 * refetch (code 0) is what replaces uif and redraws the fields. The due-date picker reads the
 * server time held in uif, so it only opens after a profile has loaded. The pending birthday
 * values (newMomAge, newMomDate) are kept only until the server answers.
 */
package com.zenvania.android.acts.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.mobile.MobileActivity;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.biz.YuerBiz;
import com.zenvania.android.entity.UserInfo;
import com.zenvania.android.utils.Constants;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.zenvania.android.views.MyAlertDialog;
import com.zenvania.wheelview.ScreenInfo;
import com.zenvania.wheelview.WheelMain;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.DateUtils;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.PreferencesUtils;
import com.objsp.framework.utils.StringUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 用户信息
 */
@ContentView(R.layout.juai_userinfo)
public class UserInfoActivity extends BaseActivity {
	@InjectView(R.id.info_nametv)
	private TextView nameTv;
	@InjectView(R.id.info_birthtv)
	private TextView birthTv;
	@InjectView(R.id.info_daytv)
	private TextView dayTv;
	@InjectView(R.id.info_phonetv)
	private TextView phoneTv;
	/**
	 * Last profile parsed from the server; null until the first code-0 reply arrives.
	 */
	private UserInfo uif;
	private WheelMain wheelMain;
	/**
	 * Set before each edit so the code-0 refetch shows a success dialog; loading the screen leaves
	 * it false.
	 */
	private boolean isFirstPost = false;
	/**
	 * Set only by a nickname edit, so that the next refetch also copies the nickname into
	 * preferences through toCenter.
	 */
	private boolean isChangeUserName = false;
	/**
	 * Starting date for the wheel picker, filled by initDate; month is zero-based like Calendar.
	 */
	private int day;
	private int month;
	private int year;
	/**
	 * Start of pregnancy as a long, stored in preferences only when the due date passes the check
	 * in dayError.
	 */
	private long firstDay;
	private Date firstDate;
	private Date systemDate;
	private String newMomAge, newMomDate;// 等待服务器确认的妈妈年龄和生日

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);// 用这个注入试图及其监听器
		super.setTitle(R.string.info_title);
		getData();
	}

	@OnClick(R.id.NavLeft)
	public void titleBack(View btn) {
		// Leaves this screen through IntentUtils with the code 189.
		IntentUtils.jumpActivity_Result(UserInfoActivity.this, 189);

	}

	@OnClick(R.id.info_headtv)
	public void clickHead(View btn) {// 点击头像事件
		DialogBiz.customDialog(UserInfoActivity.this, true,
				"\u8be5\u529f\u80fd\u6682\u672a\u5f00\u901a", null, 0);
	}

	@OnClick(R.id.info_nametv)
	public void clickName(View btn) {// 点击昵称事件
		DialogBiz.nickDialog(this, handler, 113);
	}

	@OnClick(R.id.info_birthclay)
	public void clickBirth(View btn) {// 点击生日事件
		// END_YEAR is static, so this caps the picker at the current year and rules out a future
		// birthday.
		WheelMain.END_YEAR = Calendar.getInstance().get(Calendar.YEAR);
		isFirstPost = true;
		showTime("\u60a8\u7684\u751f\u65e5", 0);
	}

	@OnClick(R.id.info_dayclay)
	public void clickDay(View btn) {// 点击孕期事件
		// Later steps read uif.getUiData() without a check: initDate in state 1 and the save
		// handler's server time both need it.
		if (uif == null || uif.getUiData() == null) {// 保存时要用服务器日期
			return;
		}
		// Allows due dates up to two years past the current year.
		WheelMain.END_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 2;
		isFirstPost = true;
		showTime("\u60a8\u7684\u9884\u4ea7\u671f", 1);
	}

	@OnClick(R.id.info_phoneclay)
	public void clickPhone(View btn) {// 点击手机事件
		boolean ismCheck = PreferencesUtils.getBoolean(
				UserInfoActivity.this, "isMobileCheck", false);
		// An already verified phone is not editable; the verification screen's result returns as
		// request code 33.
		if (!ismCheck) {
			IntentUtils.jumpActivity_ForResult(this, MobileActivity.class,
					33, false);
		}
	}

	/**
	 * Message codes: 113 comes from the nickname dialog, 88 is a successful modify, 1 and 2 are
	 * failures, and 0 carries the userInfo JSON string.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed for every code, because getData shows the loading indicator before each
			// request.
			loading.dismiss();

			switch (msg.what) {
			case 113:// 设置昵称
				setNickName(Constants.NICK_NAME);
				break;
			case 88:
				// The birthday is written to preferences only once the server accepts it, and is
				// then cleared so a later nickname success cannot store it again.
				if (newMomDate != null) {
					PreferencesUtils.putString(UserInfoActivity.this, "momBirthday", newMomAge);
					PreferencesUtils.putString(UserInfoActivity.this, "momBirthdayDate", newMomDate);
					newMomDate = null;
				}
				// Refetch so the screen shows the values the server now holds.
				getData();
				break;
			case 1:
			case 2:// 修改失败，不保存
				newMomDate = null;
				break;
			case 0:
				String str = (String) msg.obj;
				uif = NewMyJsonBiz.strToBean(str, UserInfo.class);
				if (uif.getUiData() != null) {
					if (isFirstPost) {
						DialogBiz.customDialog(UserInfoActivity.this, true,
								"\u4fee\u6539\u6210\u529f", null, 0);
					}
					if (isChangeUserName) {
                        toCenter();
					}
					setView(uif.getUiData());
				}
				break;
			}
		}
	};

	private void getData() {
		RequestParams params = new RequestParams();
		BaseAsyn ba = new NewBaseAsynImpl(this, params, handler);
		loading.show();
		ba.getServer("http://203.0.113.10:8081/JuaiService/service/rest/encyclopedia/userInfo/"
				+ AndroidCheckUtils.toToken(this, getUserName()));
	}

	/**
	 * Sends one field per call; the reply comes back as code 88, which refreshes the screen.
	 */
	private void postData(String key, String value) {
		RequestParams params = new RequestParams();
		NewBaseAsynImpl ba = new NewBaseAsynImpl(this, params, handler);
		params.put(key, value);
		ba.postServer("http://203.0.113.10:8081/JuaiService/service/rest/encyclopedia/modifyUserInfo/"
				+ AndroidCheckUtils.toToken(this, getUserName()), 88);
	}

	private void setView(UserInfo ui) {
		if (!StringUtils.isEmpty(ui.getNickname()))
			setText(nameTv, ui.getNickname());
		if (!StringUtils.isEmpty(ui.getBirth()))
			setText(birthTv, ui.getBirth());
		if (!StringUtils.isEmpty(ui.getChildbirth()))
			setText(dayTv, ui.getChildbirth());
		if (!StringUtils.isEmpty(ui.getPhone())) {
			String s = ui.getPhone();
			// Keeps the first three characters, masks four and keeps everything from index 7, so
			// "12345678901" becomes "123****8901".
			String s2 = new StringBuilder(String.valueOf(s.substring(0, s.length() - s.substring(3).length()))).append("****").append(s.substring(7)).toString();
			setText(phoneTv, s2);
		}
		}

	private void setText(TextView tv, String str) {
		tv.setTextColor(getResources().getColor(R.color.version_text));
		tv.setText(str);
	}

	/**
	 * 显示日期选择器
	 */
	private void showTime(String title, final int state) {
		
		// A new picker view and WheelMain are built each time, so the save handler always reads
		// this dialog's selection.
		final View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(UserInfoActivity.this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();

		Calendar calendar = Calendar.getInstance();
		initDate(calendar, state);
		wheelMain.initDateTimePicker(year, month, day);
		MyAlertDialog myAlertDialog = new MyAlertDialog(UserInfoActivity.this)
				.builder().setTitle(title).setView(timepickerview);
		myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		myAlertDialog.setPositiveButton("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (state == 0) {// 生日
					momOld(wheelMain.getTime());
				} else {// 预产期的计算
					try {

						firstDate = YuerBiz.getBeforeDate(
								wheelMain.getTime(), 280);// 预产期前280天，即怀孕开始的时间
						// Uses server time rather than the device clock to check the due date.
						systemDate = YuerBiz.stringToDate(uif.getUiData().getSysTimeStr());
						firstDay = YuerBiz.dateToLong(firstDate);

						dayError();

					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			
		});
		myAlertDialog.show();

	}

	private void momOld(String time) {
		int month;
		String timenow = DateUtils.getDateCN();
		int index = timenow.indexOf(" ");
		try {
			// Despite its name, month holds the days from the chosen birthday to today's date part
			// (the text before the first space).
			month = YuerBiz.daysBetween(time, timenow.substring(0, index));
		} catch (ParseException e) {
			e.printStackTrace();
			// With 18 days the age test below fails (18 / 365 = 0), so a parse failure shows the
			// warning instead of posting.
			month = 18;
		}
		// Age is whole years of 365 days; for example 7000 days gives 19, which passes, and 6500
		// gives 17, which does not.
		if (month > 0 && month / 365 >= 18) {
			newMomAge = "" + (month / 365);
			newMomDate = time;
			postData("birth", time);
		} else {
			DialogBiz.customDialog(UserInfoActivity.this, true,
					"\u60a8\u8fd8\u6ca1\u5230\u5f53\u5988\u5988\u7684\u5e74\u7eaa\u54e6", null, 0);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 33:// 从手机验证页面返回
			boolean ismCheck = PreferencesUtils.getBoolean(
					UserInfoActivity.this, "isMobileCheck", false);

			if (ismCheck) {
				String mobile = PreferencesUtils.getString(
						UserInfoActivity.this, "userPhoneNumber");
				// Masks the verified number the same way setView does.
				String s2 = new StringBuilder(String.valueOf(mobile.substring(0, mobile.length() - mobile.substring(3).length()))).append("****").append(mobile.substring(7)).toString();
				setText(phoneTv, s2);

			}

			break;
		}
	}

	/**
	 * 判断预产期的正确性
	 */
	private void dayError() {

		int datedays;

		// The first day of pregnancy must lie 1 to 280 days before server time for the due date to
		// be accepted.
		datedays = YuerBiz.daysBetween(firstDate, systemDate);

		if (datedays >= 1 && datedays <= 280) {
			// Stored before posting, so this value stays in preferences even if the server later
			// rejects the change.
			PreferencesUtils.putLong(UserInfoActivity.this, "firstDayLong", firstDay);
			postData("childbirth", wheelMain.getTime());

		} else {
			DialogBiz.customDialog(UserInfoActivity.this, true,
					"\u60a8\u8f93\u5165\u7684\u9884\u4ea7\u671f\u6709\u8bef", null, 0);
		}
	}

	private void setNickName(String nickname) {
		// Posts only a non-empty nickname.
		if (!nickname.equals("")) {
			isFirstPost = true;
			isChangeUserName = true;
			postData("nickname", nickname);
		}
	}
	
	/**
	 * Seeds the picker with today, then replaces it with the saved birthday or due date when one
	 * exists.
	 */
	private void initDate(Calendar calendar, int state) {
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);

		if (state == 0) {// 初始化生日
			if (uif != null && uif.getUiData() != null
					&& !StringUtils.isEmpty(uif.getUiData().getBirth())) {
				// The birthday is expected as year-month-day joined by "-"; the month is reduced
				// by one for Calendar's zero-based months.
				String[] birth = uif.getUiData().getBirth().split("-");
				year = Integer.valueOf(birth[0]);
				month = Integer.valueOf(birth[1]) - 1;
				day = Integer.valueOf(birth[2]);
			}

		} else {// 初始化预产期
			if (!StringUtils.isEmpty(uif.getUiData().getChildbirth())) {
				String childbirth = uif.getUiData().getChildbirth();
				// The due date is parsed from the text between the 年, 月 and 日 markers.
				year = Integer.valueOf(childbirth.substring(0, childbirth
						.indexOf("年")));
				month = Integer.valueOf(childbirth.substring(childbirth
						.indexOf("年") + 1, childbirth.indexOf("月"))) - 1;
				day = Integer.valueOf(childbirth.substring(childbirth
						.indexOf("月") + 1, childbirth.indexOf("日")));
			}
		}
	}
	/**
	 * Saves the new nickname and sets the usercenterPost flag in preferences so the user center
	 * knows to reload.
	 */
	private void toCenter() {
		PreferencesUtils.putString(UserInfoActivity.this,
				"nickName", Constants.NICK_NAME);
		// 标记UserCenterActivity需要刷新
		PreferencesUtils.putBoolean(this,
				"usercenterPost", true);
	}
}
