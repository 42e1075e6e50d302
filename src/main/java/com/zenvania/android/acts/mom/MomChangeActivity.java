/*
 * Shows the mother-change screen: a grid of categories and a list of entries, fetched for the day
 * count and category code passed in the intent, plus the mother's age read from preferences. Every
 * network reply comes back through the single handler, keyed by msg.what: 0 is the page data, 33
 * is the login redirect and 123 is the birthday update. Changing the birthday runs showTime, then
 * momOld, then updateData, and only updateResult writes the new age and date to preferences. The
 * first data reply builds both adapters, while later replies, from picking a category, refresh
 * only the list.
 */
package com.zenvania.android.acts.mom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.doc.MyQuestionAcitivity;
import com.zenvania.android.acts.doc.NewAskActivity;
import com.zenvania.android.acts.user.LoginActivity;
import com.zenvania.android.adapter.MomChangeAdapter;
import com.zenvania.android.adapter.MomChangePageAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.biz.LoginBiz;
import com.zenvania.android.biz.YuerBiz;
import com.zenvania.android.entity.LoginRegEntity;
import com.zenvania.android.entity.MomChangeData;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.zenvania.android.views.GridViewForScrollView;
import com.zenvania.android.views.ListViewForScrollView;
import com.zenvania.android.views.MyAlertDialog;
import com.zenvania.wheelview.ScreenInfo;
import com.zenvania.wheelview.WheelMain;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.ioc.view.annotation.event.OnItemClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.DateUtils;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.PreferencesUtils;

import java.text.ParseException;
import java.util.Calendar;

/**
 * 妈妈变化页面
 */
@ContentView(R.layout.juai_momchange)
public class MomChangeActivity extends BaseActivity {
	private GridViewForScrollView gv;
	private ListViewForScrollView lv;
	private MomChangeAdapter mAdapter;
	private MomChangePageAdapter pAdapter;

	private WheelMain wheelMain;
	@InjectView(R.id.bottom_btn)
	private Button btn;
	@InjectView(R.id.mom_left_tv)
	private TextView momBirth;

	private int year;
	private int month;
	private int day;
	private String birth;
	private String mom;// 本地储存的妈妈生日日期
	private String newBirth;// 等待服务器确认的年龄
	private String newBirthDate;// 等待服务器确认的生日日期

	private String code = "sz";// 默认分类代码
	private MomChangeData mcd;// 储存妈妈变化数据
	/**
	 * Day count placed in the request path; 300 is used when the intent lacks intDays.
	 */
	private int days = 300;

	/**
	 * Tells setView whether the adapters still need to be created.
	 */
	private boolean isFirstEnter = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		super.setTitle(R.string.yuer_change);
		if (getIntent() != null) {
			code = getIntent().getStringExtra("code");
			days = getIntent().getIntExtra("intDays", 300);
		}
		gv = (GridViewForScrollView) findViewById(R.id.mom_gv);
		lv = (ListViewForScrollView) findViewById(R.id.mom_lv);
		btn.setText(R.string.mom_btn);
		// The stored age; the default "1" marks that no birthday has been saved yet.
		birth = PreferencesUtils.getString(this, "momBirthday", "1");//读取年龄值
		if (birth.equals("1")) {
			momBirth.setText("您还未设置生日哦");
		} else {
			momBirth.setText(birth + "岁");
		}
		// Saved birthday as year-month-day text, later split by initDate to seed the picker.
		mom=PreferencesUtils.getString(this, "momBirthdayDate");
		postData(code);
	}

	// 页面关闭按钮
	@OnClick(R.id.toolbar_img_left)
	public void titleBack(View btn) {
		// Same exit as onBackPressed, reporting result 235.
		IntentUtils.jumpActivity_Result(this, 235);
	}

	// 页面右上按钮
	@OnClick(R.id.mom_right_img)
	public void toMyQuestion(View btn) {
		if (!isLogin()) {//未登录
			// LoginBiz replies through the handler with what 33, which opens LoginActivity for
			// request 35.
			LoginBiz.toLogin(this, handler, 33);
		} else {
			IntentUtils.jumpActivity_ForResult(this,
					MyQuestionAcitivity.class, 102, false);
		}
	}

	// 聊天界面
	@OnClick(R.id.bottom_btn)
	public void toTalk(View btn) {
		if (!isLogin()) {
			LoginBiz.toLogin(this, handler, 33);
		} else {
			IntentUtils.jumpActivity(this, NewAskActivity.class, false);
		}
	}

	private void postData(String url) {
		loading.show();
		RequestParams params = new RequestParams();
		BaseAsyn ba = new NewBaseAsynImpl(this, params, handler);
		// The path is the day count followed by the category code, for example 300/sz; the reply
		// arrives in the handler as what 0.
		ba.getServer(
				"http://203.0.113.10:8081/AppService/service/rest/encyclopedia/motheChanges/"
						+ days + "/" + url);
	}

	private void updateData(int postNum, String time) {
		RequestParams params = new RequestParams();
		// The user is identified by a token built from the user name, and the chosen date is sent
		// as momBirth; postNum becomes the msg.what of the reply, so 123 routes it to
		// updateResult.
		params.put("openId", AndroidCheckUtils.toToken(this,getUserName()));
		params.put("momBirth", time);
		BaseAsynImpl ba = new BaseAsynImpl(this, params, handler);
		loading.show();
		ba.postServer("http://service.example/registerApi/modifyChildBirth.do", postNum);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Every reply dismisses the loading dialog shown by postData or updateData before it
			// is handled.
			loading.dismiss();
			switch (msg.what) {
			case 0:
				String str = (String) msg.obj;
				mcd = NewMyJsonBiz.strToBean(str, MomChangeData.class);
				setView();
				break;
			case 33:
				IntentUtils.jumpActivity_ForResult(MomChangeActivity.this,
						LoginActivity.class,
						35, false);
				break;
			case 123:// 修改妈妈生日的返回值
				updateResult(msg);
				break;
			}
		};
	};

	private void setView() {
		// Later replies only swap the list data; the grid adapter keeps the categories from the
		// first reply.
		if (!isFirstEnter) {
			pAdapter.setList(mcd.getMotherData());
			pAdapter.notifyDataSetChanged();
		} else {
			isFirstEnter = false;
			mAdapter = new MomChangeAdapter(this, mcd.getMomChangeData());
			pAdapter = new MomChangePageAdapter(this);
			pAdapter.setList(mcd.getMotherData());
			gv.setAdapter(mAdapter);
			lv.setAdapter(pAdapter);
		}
	}

	// 调整年龄按钮
	@OnClick(R.id.mom_left_tv)
	public void momAge(View btn) {
		if (!isLogin()) {
			LoginBiz.toLogin(this, handler, 33);
		} else {
			// END_YEAR is a static field, so this value also holds for any other WheelMain built
			// afterwards.
			WheelMain.END_YEAR = 2015;
			showTime();
		}
	}

	// 筛选分类
	@OnItemClick(R.id.mom_gv)
	public void onGridItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Restyles every grid cell: the tapped one gets the yellow background and white text, the
		// rest get the plain background and gray text. It reads each cell through getChildAt, so
		// it expects every category cell to be laid out.
		for (int i = 0; i < mcd.getMomChangeData().size(); i++) {
			MomChangeAdapter.MyHolder holder = (MomChangeAdapter.MyHolder) parent.getChildAt(i)
					.getTag();
			if (i == position) {
				gv.getChildAt(i).setBackgroundResource(
						R.drawable.size_yellow_bg);
				holder.mName.setTextColor(getResources().getColor(R.color.white));
			} else {
				gv.getChildAt(i).setBackgroundResource(R.drawable.size_bg);
				holder.mName.setTextColor(getResources().getColor(R.color.gray));
			}
		}
		// Reloads the page for the tapped category's code; the reply updates only the list.
		String str = mcd.getMomChangeData().get(position).getCode();
		postData(str);
	}

	// 列表项点击，进入详情页
	@OnItemClick(R.id.mom_lv)
	public void onListItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, MomChildActivity.class);
		// The detail screen fetches its content by this id.
		intent.putExtra("id", mcd.getMotherData().get(position).getId());
		startActivity(intent);
	}

	private void showTime() {
		View timepickerview = LayoutInflater.from(this).inflate(
				R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		// 时间选择
		Calendar calendar = Calendar.getInstance();
		// Fills year, month and day with today, or with the saved birthday when one exists.
		initDate(calendar);// 将已保存的生日作为初始值传入
		wheelMain.initDateTimePicker(year, month, day);
		MyAlertDialog dialog = new MyAlertDialog(this).builder()
				.setTitle("您的生日").setView(timepickerview)
				.setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
		dialog.setPositiveButton("保存", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picked date text goes to momOld, which checks the age before anything is
				// sent.
				momOld(wheelMain.getTime());
			}
		});
		dialog.show();
	}

	private void updateResult(Message msg) {
		ServerJson baseObj = (ServerJson) msg.obj;
		String datas = baseObj.datas;
		LoginRegEntity lre = MyJsonBiz.strToBean(datas,
				LoginRegEntity.class);
		// On success, the age and date chosen in momOld are kept and stored locally.
		if (lre.getModify()) {
			birth = newBirth;
			PreferencesUtils.putString(this, "momBirthday", birth);
			PreferencesUtils.putString(this, "momBirthdayDate", newBirthDate);
			momBirth.setText(birth + "岁");
		} else {
			// On failure the shown age and the stored values stay as they were.
			DialogBiz.customDialog(this, true, "修改妈妈生日失败", null, 0);
		}
	}

	/**
	 * 妈妈年龄
	 * 
	 * @param mbirthtext 选择的生日日期
	 */
	private void momOld(String mbirthtext) {
		int old = 18;
		int dtint = 0;
		String dtnow = DateUtils.getDateCN();
		// Keeps only the text before the first space, the date part, so it can be compared with
		// the picked date.
		dtnow = dtnow.substring(0, dtnow.indexOf(" "));
		try {
			// 用婴幼儿界面计算两个时间差的方法来计算妈妈的年龄
			old = YuerBiz.daysBetween(mbirthtext, dtnow);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Age in whole 365-day years: 7300 days gives 20 and is accepted, while 6000 days gives 16
		// and shows the too-young dialog. If parsing fails, old stays 18, so dtint is 0 and the
		// date is rejected.
		dtint = old / 365;
		if (old > 0 && dtint >= 18) {
			newBirth = String.valueOf(old / 365);
			// Both values are stored locally only after the server confirms the update.
			newBirthDate = mbirthtext;
			updateData(123, mbirthtext);
		} else {
			DialogBiz.customDialog(this, true, "您还没到当妈妈的年纪哦", null, 0);
		}
	}

	private void initDate(Calendar calendar) {
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);
		// Calendar months start at 0, so a saved 1990-05-12 becomes year 1990, month 4, day 12.
		if (!mom.equals("")) {
			String[] dates = mom.split("-");
			year = Integer.valueOf(dates[0]);
			month = Integer.valueOf(dates[1]) - 1;
			day = Integer.valueOf(dates[2]);
		}
	}

	@Override
	public void onBackPressed() {
		// A back press leaves through the same result code as the close button.
		IntentUtils.jumpActivity_Result(this, 235);
	};

}
