/*
 * Lets the user set an expected delivery date in one of two ways: pick it directly, or derive it
 * from the first day of the last period and a chosen cycle length. The date is then posted to the
 * server. Two radio buttons switch the screen between the modes and set the shared type field,
 * which onClick, handleData and showTime all read. Tapping a date row opens a wheel picker dialog
 * whose Save button checks the range with judgeScope before storing the value in preOutTime or
 * lastJingTime. The confirm button runs handleData to fill or verify preOutTime, then sends it
 * with the user's openId; on success the date is stored locally and the app moves on to the main
 * or login screen.
 */
package com.zenvania.android.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.views.MyAlertDialog;
import com.zenvania.android.ui.entity.BaseResultResponse;
import com.zenvania.android.ui.util.UtilTools;
import com.zenvania.wheelview.ScreenInfo;
import com.zenvania.wheelview.WheelMain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 计算预产期
 */
public class DueDateActivity extends BaseActivity implements View.OnClickListener{
    private RadioButton due_input, due_calculate;
    private View input_label, calculate_label;
    private TextView instruction, instruction2;
    private RelativeLayout due_input_date, due_cal_date, due_cal_res;
    private Button due_btn;      //确认按钮
    private TextView due_input_text, due_cal_text, due_res_text;
    /**
     * Changed both by the radio buttons and by tapping a date row; it decides which branch
     * handleData and the picker's Save button take.
     */
    private int type;            //1--直接输入；2--计算

    /**
     * Cycle length in days picked from the popup list; handleData subtracts 28 from it, so the
     * default adds no correction.
     */
    private int zhouTime = 28;
    /**
     * Today's date as yyyy-MM-dd, shown as the starting last-period date.
     */
    private String nowString;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Due date in yyyy-MM-dd that is sent to the server; in direct mode it stays null until the
     * picker is saved, which handleData checks.
     */
    private String preOutTime;
    /**
     * First day of the last period, yyyy-MM-dd; it starts as today, so calculation mode works even
     * if the picker is never opened.
     */
    private String lastJingTime;

    /**
     * Recreated on every showTime call; the Save button reads its current value.
     */
    private WheelMain wheelMain;
    /**
     * year, month and day hold today's date as the picker's starting position; month is
     * zero-based, as Calendar returns it.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Built on the first tap of the cycle row and reused afterwards, so the list is created only
     * once.
     */
    private PopupWindow periodPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Direct entry is the starting mode before any radio button changes.
        type = 1;
        setContentView(R.layout.due_date_activity);
    }

    @Override
    protected void initTitleBar() {
        headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBar.setTitle("设置预产期");
    }

    @Override
    protected void initView() {
        due_input = (RadioButton) findViewById(R.id.due_input);
        due_calculate = (RadioButton) findViewById(R.id.due_calculate);
        input_label = findViewById(R.id.input_label);
        calculate_label = findViewById(R.id.calculate_label);
        instruction = (TextView) findViewById(R.id.instruction);
        instruction2 = (TextView) findViewById(R.id.instruction2);
        due_input_date = (RelativeLayout) findViewById(R.id.due_input_date);
        due_input_text = (TextView) findViewById(R.id.due_input_text);
        due_cal_date = (RelativeLayout) findViewById(R.id.due_cal_date);
        due_cal_text = (TextView) findViewById(R.id.due_cal_text);
        due_cal_res = (RelativeLayout) findViewById(R.id.due_cal_res);
        due_res_text = (TextView) findViewById(R.id.due_res_text);
        due_btn = (Button) findViewById(R.id.due_btn);

        //初始化末次经期
        Calendar nowTemp = Calendar.getInstance();
        nowString = simpleDateFormat.format(nowTemp.getTime());
        due_cal_text.setText(nowString);
        lastJingTime = nowString;

        // Each listener acts only when its own button becomes checked, so one switch runs a single
        // set of visibility changes.
        due_input.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    input_label.setBackgroundResource(R.drawable.due_indication_bg);
                    calculate_label.setBackgroundColor(Color.WHITE);
                    due_cal_date.setVisibility(View.GONE);
                    due_cal_res.setVisibility(View.GONE);
                    due_input_date.setVisibility(View.VISIBLE);
                    instruction.setVisibility(View.VISIBLE);
                    instruction2.setVisibility(View.GONE);
                    type = 1;
                }
            }
        });
        due_calculate.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    calculate_label.setBackgroundResource(R.drawable.due_indication_bg);;
                    input_label.setBackgroundColor(Color.WHITE);
                    due_cal_date.setVisibility(View.VISIBLE);
                    due_cal_res.setVisibility(View.VISIBLE);
                    due_input_date.setVisibility(View.GONE);
                    instruction2.setVisibility(View.VISIBLE);
                    instruction.setVisibility(View.GONE);
                    type = 2;
                }
            }
        });
        // All four views share onClick, which tells them apart by object identity.
        due_btn.setOnClickListener(this);
        due_input_date.setOnClickListener(this);
        due_cal_date.setOnClickListener(this);
        due_cal_res.setOnClickListener(this);
    }

    @Override
    protected void errorResponse(VolleyError volleyError) {

    }

    @Override
    public void onClick(View v) {
        // Tapping a date row also sets type, so a later confirm uses the mode whose field was just
        // edited.
        if (v == due_input_date){
            type = 1;
            showTime(1);
        }else if (v == due_cal_date){
            type = 2;
            showTime(2);
        }else if (v == due_cal_res){
            if (periodPop == null) {
                // Cycle lengths offered, from 20 to 45 days; the clicked list position indexes
                // straight into this array.
                final Integer[] data = {20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45};
                getLayoutInflater().inflate(R.layout.period_pop, null);

                ListView listView = new ListView(this);
                listView.setBackgroundColor(Color.WHITE);

                periodPop = new PopupWindow(listView, UtilTools.dip2Px(this, 150), UtilTools.dip2Px(this, 200));
                periodPop.setBackgroundDrawable(new BitmapDrawable());
                periodPop.setOutsideTouchable(false);
                periodPop.setFocusable(true);

                ArrayAdapter<Integer> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, data);
                listView.setAdapter(adapter);

                listView.setOnItemClickListener(new ListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The label always shows a 5-day period plus the chosen cycle; picking 30
                        // shows a 30-day cycle and sets zhouTime to 30.
                        due_res_text.setText("经期5天,周期" + String.valueOf(data[position]) + "天");
                        zhouTime = data[position];
                        periodPop.dismiss();
                    }
                });
            }
            // The popup is anchored below the result text on every tap.
            periodPop.showAsDropDown(due_res_text);
        }else if (v == due_btn){
            // In direct mode with no date picked, handleData shows a toast and the request is not
            // sent.
            if (!handleData()){
                return;
            }
            // The loading dialog stays up until the response listener dismisses it; network
            // failures go to errorListener instead.
            loadingDialog.show();
            HashMap<String, String> postParam = new HashMap<>();
            postParam.put("openId", app.deviceInfo.getOpenId());
            postParam.put("childBornDay", preOutTime);
            FastJsonRequest rq = new FastJsonRequest<>(FastJsonRequest.Method.POST,
                    "http://203.0.113.10:8083/JuaiService2/service/rest/user/modifyUser",
                    BaseResultResponse.class, null, postParam, new Response.Listener<BaseResultResponse>() {
                @Override
                public void onResponse(BaseResultResponse baseResultResponse) {
                    loadingDialog.dismiss();
                    // On success the date is written to shared preferences, to the cached user and
                    // to the saved login, so other screens see it without fetching again.
                    if (baseResultResponse.result.isSuccess()) {
                        app.setSharedPreferences("preDate", preOutTime);
                        App.user.setPregnancyDate(preOutTime);
                        app.saveLogin(App.user);
                        Bundle bundle = new Bundle();
                        bundle.putString("clear_login", "yes");
                        // With no login screen instance recorded, go to the main screen; otherwise
                        // go back to login with the clear_login flag.
                        if (LoginActivity.loginActivity == null){
                            goActivity(MainActivity.class);
                        }else{
                            goActivity(LoginActivity.class, bundle);
                        }
                    } else{
                        // This one error code sends the user to login; any other failure shows the
                        // server's message.
                        if ("BIZERROR_SERVICE_USER_002".equals(baseResultResponse.result.getErrorcode().toString())){
                            goActivity(LoginActivity.class);
                        } else{
                            showToast(baseResultResponse.result.getErrormsg().toString());
                        }
                    }
                }
            }, errorListener, 0);
            // The tag lets the Volley queue cancel this screen's requests as a group.
            rq.setTag(TAG);
            app.rq.add(rq);
        }
    }

    /**
     * Returns false only in direct mode when no date was picked; in calculation mode it always
     * recomputes preOutTime from lastJingTime and zhouTime and returns true.
     */
    private boolean handleData(){
        if (type == 2){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date dateTemp = null;
            try {
                dateTemp = simpleDateFormat.parse(lastJingTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar temp = Calendar.getInstance();
            temp.setTime(dateTemp);
            // Due date = last period + 9 months + 7 days, shifted by (cycle − 28) days. A period
            // starting on the 1st with a 30-day cycle gives the 10th (1 + 7 + 2) of the month nine
            // months later.
            temp.add(Calendar.MONTH, 9);
            temp.add(Calendar.DATE, zhouTime + 7 - 28);
            preOutTime = simpleDateFormat.format(temp.getTime());
        } else if (type == 1){
            if (preOutTime == null){
                showToast("请输入预产期");
                return false;
            }
        }
        return true;
    }

    /**
     * The type parameter shadows the field and is captured by the Save listener, which uses it to
     * choose both the range rule and the target field.
     */
    private void showTime(final int type){
        View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);
        final MyAlertDialog dialog = new MyAlertDialog(this).builder()
                .setTitle("请输入您的预产期").setView(timepickerview)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An out-of-range choice leaves both date fields unchanged and only shows a toast.
                if (judgeScope(type, wheelMain.getTime())) {
                    if (type == 1) {
                        preOutTime = wheelMain.getTime();
                        due_input_text.setText(preOutTime);
                    } else if (type == 2) {
                        lastJingTime = wheelMain.getTime();
                        due_cal_text.setText(lastJingTime);
                    }
                }else {
                    showToast("请选择正确的日期");
                }
            }
        });
        dialog.show();
    }

    /**
     * For type 1 it accepts dates from today through 279 days ahead; for any other type it accepts
     * dates from today back to 278 days ago. The parsed date is at midnight. nowT is today at
     * midnight, while now keeps the current time of day before the shift. So a date exactly 279
     * days back falls before now and is rejected, but a date 279 days ahead falls before now and
     * is accepted.
     */
    private boolean judgeScope(int type, String time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar temp = Calendar.getInstance();
        temp.setTime(date);
        Calendar nowT = Calendar.getInstance();
        nowT.set(Calendar.HOUR_OF_DAY, 0);
        nowT.set(Calendar.MINUTE, 0);
        nowT.set(Calendar.SECOND, 0);
        nowT.set(Calendar.MILLISECOND, 0);
        Calendar now = Calendar.getInstance();
        if (type == 1){
            now.add(Calendar.DATE, 279);
            if(!(temp.compareTo(now) == 1 || temp.compareTo(nowT) == -1)){
                return true;
            }
        }else{
            now.add(Calendar.DATE, - 279);
            if(!(temp.compareTo(now) == -1 || temp.compareTo(nowT) == 1)){
                return true;
            }
        }
        return false;
    }
}
