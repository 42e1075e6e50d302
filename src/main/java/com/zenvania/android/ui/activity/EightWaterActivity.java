/*
 * Tracks eight water-drinking reminders for a single day: each reminder is a ViewPager page with
 * an indicator dot and a button that marks that page as done. onCreate runs getData, which parses
 * the page content from a bundled JSON asset. It then runs getRecord, which loads today's marks
 * from shared preferences, and fillview, which builds the dots and the pager adapter. getRecord
 * touches ew_btn, so the views must already be bound by then. Marks live in recodes as today's
 * date followed by page numbers, and onStop writes them back as a comma-joined string. When the
 * screen is opened for a day other than today, the button is disabled and nothing is saved.
 */
package com.zenvania.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.ui.adapter.WaterPagerAdapter;
import com.zenvania.android.ui.base.BaseFragmentActivity;
import com.zenvania.android.ui.entity.WaterEntity;
import com.zenvania.android.ui.util.UtilTools;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 *喝水提醒
 */
public class EightWaterActivity extends BaseFragmentActivity implements View.OnClickListener{
    private RadioGroup ew_indication;
    private TextView ew_btn;
    private ViewPager ew_viewpager;

    private WaterEntity waterEntity;
    /**
     * Preference key for the record: a date followed by page numbers, for example the date then
     * ",3,5" when pages 3 and 5 were marked.
     */
    private final String KEY = "water_record";
    /**
     * Index 0 holds the date; every later entry is a 1-based page number stored as a string.
     */
    private ArrayList<String> recodes = new ArrayList<>();
    /**
     * True when today has no marks yet; fillview then leaves the button as the layout defines it
     * for page 1.
     */
    private boolean dayNew;
    /**
     * Set when the chosen day isn't today; it stops onStop from saving.
     */
    private boolean notToday;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * select starts as now, so the screen shows today when no date extra is passed.
     */
    private Calendar now = Calendar.getInstance();
    private Calendar old = Calendar.getInstance();
    private Calendar select = Calendar.getInstance();
    private String dateSelect;
    public static final String SELECT_DATE = "select_date";
    /**
     * 1-based number of the page on screen, matching the numbers stored in recodes.
     */
    private int position = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateSelect = getIntent().getStringExtra(SELECT_DATE);
        setContentView(R.layout.eight_water_activity);
        // If parsing fails, the error is logged and select stays today.
        if (!TextUtils.isEmpty(dateSelect)){
            try {
                select.setTime(simpleDateFormat.parse(dateSelect));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        getData();
        getRecord();
        fillview();
    }

    private void getRecord(){
        // Only today's record is loaded and can be changed.
        if (now.get(Calendar.YEAR) == select.get(Calendar.YEAR) && now.get(Calendar.MONTH) == select.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) == select.get(Calendar.DAY_OF_MONTH)){
            String temp = app.getSharedPreferences(KEY);
            if (!TextUtils.isEmpty(temp)){
                String[] temps = temp.split(",");
                try {
                    old.setTime(simpleDateFormat.parse(temps[0]));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A stored record from an earlier day is dropped and replaced by a fresh one
                // holding only today's date.
                if (now.get(Calendar.YEAR) == old.get(Calendar.YEAR) && now.get(Calendar.MONTH) == old.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) == old.get(Calendar.DAY_OF_MONTH)){
                    // Length 1 means only the date is stored and no page has been marked.
                    if (temps.length == 1){
                        dayNew = true;
                    } else{
                        dayNew = false;
                    }
                    for (String s : temps){
                        recodes.add(s);
                    }
                }else{
                    recodes.add(simpleDateFormat.format(now.getTime()));
                    dayNew = true;
                }
            } else{
                recodes.add(simpleDateFormat.format(now.getTime()));
                dayNew = true;
            }
        }else{
            ew_btn.setClickable(false);
            ew_btn.setEnabled(false);
            notToday = true;
        }
    }

    @Override
    protected void initTitleBar() {
        headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();;
            }
        });
        headerBar.setTitle("喝水提醒");
    }

    @Override
    protected void initView() {
        ew_btn = (TextView) findViewById(R.id.ew_btn);
        ew_indication = (RadioGroup) findViewById(R.id.ew_indication);
        ew_viewpager = (ViewPager) findViewById(R.id.ew_viewpager);
        ew_btn.setOnClickListener(this);
        ew_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pageIndex) {
                // Pager indexes are 0-based while stored marks are 1-based, hence the +1.
                position = pageIndex + 1;
                changeBtnState(position);
                ((RadioButton)ew_indication.getChildAt(pageIndex)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void changeBtnState(int position){
        boolean haveRecord = false;
        // Starts at 1 to skip the date entry at index 0.
        for (int i = 1; i < recodes.size(); i++){
            String s = recodes.get(i);
            if (Integer.parseInt(s) == position){
                haveRecord = true;
            }
        }
        // A marked page shows the done text and stops taking clicks; an unmarked page makes the
        // button clickable again.
        if (haveRecord){
            ew_btn.setText("已 喝 水");
            ew_btn.setClickable(false);
            ew_btn.setTextColor(getResources().getColor(R.color.header_line_color));
        } else{
            ew_btn.setText("未 完 成");
            ew_btn.setClickable(true);
            ew_btn.setTextColor(Color.WHITE);
            ew_btn.setBackgroundResource(R.drawable.nc_btn_bg);
        }
    }

    private void fillview(){
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = UtilTools.dip2Px(this, 4);
        // Adds one non-clickable dot per data entry, so the dots match the adapter's page count
        // and only swiping changes the page.
        for (WaterEntity.DataEntity entity : waterEntity.getData()){
            RadioButton rb = new RadioButton(this);
            rb.setButtonDrawable(R.drawable.indication_selector);
            rb.setClickable(false);
            ew_indication.addView(rb, lp);
        }
        RadioButton bt = (RadioButton) ew_indication.getChildAt(0);
        bt.setChecked(true);
        // For a new day, the first page keeps the layout's default button look.
        if (!dayNew) {
            changeBtnState(1);
        }
        WaterPagerAdapter adapter = new WaterPagerAdapter(getSupportFragmentManager(), waterEntity.getData());
        ew_viewpager.setAdapter(adapter);
    }

    @Override
    protected void errorResponse(VolleyError volleyError) {

    }

    private void getData(){
        try {
            InputStream is = getAssets().open("water8.txt");
            // The asset is read into one buffer sized by available() and decoded as UTF-8.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String json = new String(buffer, "utf-8");
            waterEntity = JSON.parseObject(json, WaterEntity.class);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Records the current page; changeBtnState then makes the button unclickable, so the same
        // page isn't added twice.
        recodes.add(position + "");
        changeBtnState(position);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // For other days recodes stays empty, so returning here also avoids reading index 0.
        if (notToday) return;
        // Joins the record as date,page,page..., the same format getRecord splits on commas.
        String temp = recodes.get(0);
        for (int i = 1; i < recodes.size(); i++){
            temp = temp + "," + recodes.get(i);
        }
        app.setSharedPreferences(KEY, temp);
    }
}
