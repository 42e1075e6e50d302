/*
 * Collects a consultation request (name, birth date, due date and question text), submits it, then
 * opens the doctor chat for the new question. On start it fetches the member's stored data into
 * fm, which fills and sometimes locks the form fields. The date pickers, the date checks and the
 * submit step all read fm, so they only work after that first reply. Server replies and the leave
 * dialog all come back through one Handler keyed by message code: 0 for the initial load, 99 for
 * the saved question and 11 from the leave dialog.
 */
package com.zenvania.android.acts.doc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.doc.chat.DocChatActivity;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.biz.YuerBiz;
import com.zenvania.android.entity.FamilyMember;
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
import com.objsp.framework.utils.StringUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * The layout is set by this annotation, and the views below are bound by IOCView.injectView in
 * onCreate.
 */
@ContentView(R.layout.juai_ask)
public class NewAskActivity extends BaseActivity {
	
	@InjectView(R.id.ask_name) private EditText nameEt;
	@InjectView(R.id.ask_age) private TextView ageTv;
	@InjectView(R.id.ask_day) private TextView dayTv;
	@InjectView(R.id.ask_content) private EditText contentEt;
	@InjectView(R.id.bottom_btn) private Button btn;
	/**
	 * name, age, day and question hold the values that are submitted; age and day are set only
	 * from the server data or from an accepted picker choice, never from typed text.
	 */
	private String name;
	private String question;
	private String age;
	private String day;
	private FamilyMember fm;
	private WheelMain wheelMain;
	/**
	 * Year, zero-based month and day used to position the date wheel, filled by initDate.
	 */
	private int year,month,dayy;
	/**
	 * firstDate and systemDate are set just before dayError, which is their only reader.
	 */
	private Date firstDate;
	private Date systemDate;
	/**
	 * Every message first dismisses the loading indicator, then branches on its code.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			loading.dismiss();
			switch (msg.what) {
			case 0:
				String str = (String)msg.obj;
				fm = (FamilyMember)NewMyJsonBiz.strToBean(str, FamilyMember.class);
				// fm is kept even when its nested member data is null; the form then stays empty
				// and showTime will not open a picker.
				if(fm.getFamilyMemberData()!=null){
					setView(fm.getFamilyMemberData());
				}
				break;
			case 11:
				failJump();
				break;
			case 99:
				String str1 = (String)msg.obj;
				// The save reply replaces fm; only its question id is used, to open the chat.
				fm = (FamilyMember)NewMyJsonBiz.strToBean(str1, FamilyMember.class);
				jumpDocChat(fm.getQuestionId());
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be injected before btn is used below, otherwise the field is still null.
		IOCView.injectView(this);
		super.setTitle(R.string.ask_titile);
		
		btn.setTextSize(15);
		btn.setText("提交");
		
		// Starts the initial load whose reply fills the form through the handler.
		initPostData();
	}
	
	@OnClick(R.id.nav_back)
	public void titleBack(View btn){
		askExit();
	}
	
	@OnClick(R.id.bottom_btn)
	public void toSend(View btn){
		if(commitCheck())PostData();
	}
	
	@OnClick(R.id.ask_age)
	public void changeAge(View btn){
	
		// END_YEAR is static on WheelMain, so it is reset before each picker is built: the current
		// year for a birth date, two years ahead for a due date.
		WheelMain.END_YEAR = Calendar.getInstance().get(Calendar.YEAR);
		showTime("您的出生年月",0);
	}
	
	@OnClick(R.id.ask_day)
	public void changeDay(View btn){
		WheelMain.END_YEAR = Calendar.getInstance().get(Calendar.YEAR)+2;
		showTime("您的预产期",1);
	}
	@Override
	public void onBackPressed() {
		askExit();
	}
	
	/**
	 * 询问退出
	 */
	private void askExit(){
		// The dialog is given the handler and code 11, which the handler turns into failJump.
		DialogBiz.customDialog(this, false, "您确定要放弃咨询吗", handler, 11);
	}
	
	/**
	 * 调转
	 */
	private void failJump(){
		// Leaves through IntentUtils with code 237 rather than a plain finish.
		IntentUtils.jumpActivity_Result(this, 237);
	}
	
	/**
	 * 第一次初始化，获取默认数据
	 */
	private void initPostData(){
		RequestParams params = new RequestParams();
		BaseAsyn ba = new NewBaseAsynImpl(this, params, handler);
		loading.show();
		// The user token from AndroidCheckUtils is appended to the request path.
		ba.getServer("http://203.0.113.10:8081/JuaiService/service/rest/familyMember/initAddQuestion/"+AndroidCheckUtils.toToken(this, getUserName()));	
	}
	
	/**
	 * 提交
	 */
	private void PostData(){
		RequestParams params = new RequestParams();
		NewBaseAsynImpl ba = new NewBaseAsynImpl(this, params, handler);
		// Uses the member id from the initial load, so submitting depends on that reply having set
		// fm.
		params.put("familyMemberId", fm.getFamilyMemberData().getId());
		params.put("name",name);
		params.put("birthday",age);
		params.put("childbirth", day);
		params.put("description",question);
		loading.show();
		// Code 99 goes with the request and matches the handler branch that opens the chat.
		ba.postServer("http://203.0.113.10:8081/JuaiService/service/rest/familyMember/savaQuestion/"+AndroidCheckUtils.toToken(this, getUserName()), 99);
	}
	
	/**
	 * 第一次初始化
	 * 
	 * @param familyMember
	 */
	private void setView(FamilyMember familyMember) {
		
			// Each field is filled only when the server has a non-empty value; a known name also
			// disables the name field so it cannot be edited.
			if (!StringUtils.isEmpty(familyMember.getName())) {
				name = familyMember.getName();
				setText(nameEt, name);
				nameEt.setEnabled(false);
			} 

			if (!StringUtils.isEmpty(familyMember.getBirthday())) {
				age = familyMember.getBirthday();
				setText(ageTv, age);
			}

			if (!StringUtils.isEmpty(familyMember.getChildbirth())) {
				day = familyMember.getChildbirth();
				setText(dayTv, day);
			} 

	}
	
	private boolean commitCheck(){
		question = getEtValues(contentEt);
		// name is read from the field only while it is still null; once set, from the server or an
		// earlier attempt, it keeps that value.
		if(name==null){
			name = getEtValues(nameEt);
		}
		boolean bName = checkNull(name);
		boolean bAge = checkNull(age);
		boolean bDay = checkNull(day);
		boolean bQuestion = checkNull(question);
		// All four values must be non-empty; otherwise a warning dialog is shown and nothing is
		// sent.
		if(bName&&bDay&&bAge&&bQuestion){
			return true;
		}
		DialogBiz.customDialog(this, true, "咨询未完善，请核实内容", null, 0);
		return false;
	}
	
	private void setText(TextView tv,String str){
		tv.setText(str);
		// Besides the text, the colour changes to mark the field as filled.
		tv.setTextColor(getResources().getColor(R.color.version_text));
	}
	
	private String getEtValues(EditText et){
		 String s = et.getText().toString().trim();
		return s;
	}
	
	/**
	 * Returns true only for a non-null, non-empty string, that is, when a value is present.
	 */
	private boolean checkNull(String str){
		if(str!=null&&!str.equals("")){
			return true;
		}
		return false;
	}
	
	/**
	 * 时间
	 */
	private void showTime(String str,final int state){
		// No picker opens until the initial load has produced member data, since initDate and the
		// due-date check read it.
		if(fm==null||fm.getFamilyMemberData()==null)return;
		View timePickerView = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timePickerView);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		// The wheel starts on today, or on the stored date for this picker if there is one.
		initDate(calendar,state);
		wheelMain.initDateTimePicker(year,month,dayy);
		MyAlertDialog dialog = new MyAlertDialog(this).builder()
				.setTitle(str)
				.setView(timePickerView)
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		dialog.setPositiveButton("保存",new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// state 0 is the birth-date picker; any other value is the due-date
						// picker.
						if(state==0){momOld(wheelMain.getTime());}else{
							
							try {
								// firstDate is 280 days before the chosen due date, and systemDate
								// is the server time from the initial load; a parse failure leaves
								// the current due date unchanged.
								firstDate = YuerBiz.getBeforeDate(wheelMain.getTime(),280);
								systemDate = YuerBiz.stringToDate(fm.getFamilyMemberData().getSysTimeStr());
								dayError();
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}
				});
		dialog.show();
	}
	
	private void momOld(String time){
		String dateCN = DateUtils.getDateCN();
		// The string from getDateCN is cut at its first space, keeping only the date part for the
		// comparison.
		int index=dateCN.indexOf(" ");
		// old starts at 18, so if parsing fails 18/365 gives 0 and the date is rejected.
		int old = 18;
				try {
					old = YuerBiz.daysBetween(time, dateCN.substring(0, index));
				} catch (ParseException e) {
					e.printStackTrace();
				}
		 // Integer division by 365 means 6570 days gives 18 and is accepted, while 6569 gives 17
		 // and is refused; a refusal shows a dialog and leaves age unchanged.
		 if(old>0&&old/365>=18){
			 setText(ageTv, time);
			 age = time;
		 }else{
			 DialogBiz.customDialog(this, true, "您还没到当妈妈的年纪哦", null, 0);
		 }
	}
	
	private void dayError(){
		int days = YuerBiz.daysBetween(firstDate, systemDate);
		// The chosen due date is kept only when daysBetween from firstDate to systemDate is
		// between 1 and 280.
		if(days>=1&&days<=280){
			day = wheelMain.getTime();
			setText(dayTv, wheelMain.getTime());
		}else{
			DialogBiz.customDialog(this, true, "您输入的预产期有误", null, 0);
		}
	}
	
	/**
	 * 跳转聊天界面
	 * @param questionId
	 */
	private void jumpDocChat(String questionId){
		Intent in = new Intent(this,DocChatActivity.class);
		in.putExtra("questionId", questionId);
		startActivity(in);
		// finish removes the form, so Back from the chat does not return to it.
		finish();
	}
	 private void initDate(Calendar calendar,int state) {  
	        year = calendar.get(Calendar.YEAR);  
	        month = calendar.get(Calendar.MONTH);  
	        dayy = calendar.get(Calendar.DATE);  
	        // Starts from today; a stored value split on "-" overrides it, with the month reduced
	        // by one because Calendar months start at 0, so a second part of 05 becomes 4.
	        if(state==0){
	        if(!StringUtils.isEmpty(fm.getFamilyMemberData().getBirthday())){
	        	String[] split = fm.getFamilyMemberData().getBirthday().split("-");
	        	year = Integer.valueOf(split[0]);
				month = Integer.valueOf(split[1]) - 1;
				dayy = Integer.valueOf(split[2]);
	        } 
	    }else{
	    	if(!StringUtils.isEmpty(fm.getFamilyMemberData().getChildbirth())){
	        	String[] split = fm.getFamilyMemberData().getChildbirth().split("-");
	        	year = Integer.valueOf(split[0]);
				month = Integer.valueOf(split[1]) - 1;
				dayy = Integer.valueOf(split[2]);
	        }
	    }
}
}
