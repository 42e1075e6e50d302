/*
 * Drives a pregnancy home screen that tracks a day count from 1 to 280. On creation it rebuilds
 * that count from the stored first-day timestamp and requests the home data for that day. Each
 * reply is parsed into a YuerEntity, which then fills the header, tips, recipe, mom-change grid
 * and horizontal date strip. Picking a strip date sets otherDays and fetches that day. Saving a
 * due date in the wheel dialog checks it, stores it and may post it to a server. All replies and
 * the save step come back through one Handler keyed by message code, and the fields days,
 * otherDays, firstDay and lastDate are shared across these steps.
 */
package com.zenvania.android.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.check.AntenatalActivity;
import com.zenvania.android.acts.food.FoodActivity;
import com.zenvania.android.acts.know.KnowActivity;
import com.zenvania.android.acts.mom.MomChangeActivity;
import com.zenvania.android.adapter.GalleryAdapter;
import com.zenvania.android.adapter.MomChangeAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.biz.YuerBiz;
import com.zenvania.android.entity.LoginRegEntity;
import com.zenvania.android.entity.MomChangeData;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.entity.YuerEntity;
import com.zenvania.android.utils.Constants;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.zenvania.android.views.CustomScrollView;
import com.zenvania.android.views.GridViewForScrollView;
import com.zenvania.android.views.LoadingDialog;
import com.zenvania.android.views.MyAlertDialog;
import com.zenvania.android.views.MyRecyclerView;
import com.zenvania.wheelview.ScreenInfo;
import com.zenvania.wheelview.WheelMain;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.ioc.view.annotation.event.OnItemClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.DateUtils;
import com.objsp.framework.utils.PreferencesUtils;
import com.objsp.framework.utils.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 首页
 * <p>
 * 子View获取两种方式：findViewById、注解
 * <p>
 * 网络下载JSON数据——》实体类——》数据展示视图
 *
 */
public class YuerFragment extends Fragment {

    @InjectView(R.id.tv_title)
    private TextView title;
    @InjectView(R.id.title_back)
    private ImageButton leftBtn;

    @InjectView(R.id.yuer_chan_titlee)
    private LinearLayout antenatalLayout;
    @InjectView(R.id.yuer_chan_tv)
    private TextView checkKnow;
    @InjectView(R.id.yuer_bizhi_titlee)
    private LinearLayout knowLayout;
    @InjectView(R.id.yuer_week_tv)
    private TextView weekKnow;
    @InjectView(R.id.yuer_food_name)
    private TextView foodName;
    @InjectView(R.id.yuer_food_content)
    private TextView foodContent;
    @InjectView(R.id.yuer_food_img)
    private ImageView foodImg;

    @InjectView(R.id.yuer_top_top)
    private ImageView topPic;
    @InjectView(R.id.yuer_top_date)
    private TextView topDays;
    @InjectView(R.id.yuer_top_weight)
    private TextView topWeight;
    @InjectView(R.id.yuer_top_long)
    private TextView topLong;
    @InjectView(R.id.yuer_top_four)
    private TextView topWeekNum;
    @InjectView(R.id.yuer_top_week)
    private TextView topWeek;
    @InjectView(R.id.yuer_top_edit)
    private LinearLayout topEditLayout;
    @InjectView(R.id.yuer_today_tv)
    private TextView newsToday;

    /**
     * These three views are looked up by id in onCreateView rather than injected.
     */
    private GridViewForScrollView momChangeGrid;
    private CustomScrollView mainScrollView;
    private MyRecyclerView mRecyclerView;

    /**
     * Starts as an empty entity and is replaced by each parsed reply in handlerMethod.
     */
    private YuerEntity yuerEntity;
    private ImageLoader imageLoader;

    private MomChangeAdapter mAdapter;
    private GalleryAdapter hAdapter;

    private WheelMain wheelMain;

    /**
     * The initial year, month and day for the wheel picker, set by initDate. The month is
     * zero-based, as Calendar uses.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Pregnancy day count read from the "intDays" preference. The code treats -1 as no due date
     * entered yet.
     */
    private int days;
    /**
     * Timestamp in milliseconds of day one of the pregnancy, which is the due date minus 280 days.
     * initDays replaces -1 with the current time.
     */
    private long firstDay;
    /**
     * The value 300 means no other day has been chosen, so the code shows and passes days.
     * Otherwise this is the day currently shown. It becomes 1 when days is -1.
     */
    private int otherDays = 300;
    /**
     * The two lists stay index-aligned. The first holds month-day labels for the strip, and the
     * second holds full year-month-day strings read by the strip's click handler.
     */
    private List<String> dateList;
    private List<String> newDateList;
    /**
     * Stays null until a strip item is clicked. After that, the weekday label is taken from this
     * string instead of the server time.
     */
    private String currentPageDate;

    /**
     * The save button fills firstDate and systemDate, and daysError reads them. lastDate holds the
     * due date as a year-month-day string split on "-".
     */
    private Date firstDate;
    private Date systemDate;
    private String lastDate;

    private LoadingDialog loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        yuerEntity = new YuerEntity();

        /******* 加载网络图片的对象初始化 *******/
        imageLoader = ImageLoader.getInstance();
        // The loading dialog is shown before each request and dismissed first thing in the
        // handler.
        loading = new LoadingDialog(getActivity());
        loading.setCanceledOnTouchOutside(false);

        // These preference reads must happen before initDays and postData, which both depend on
        // days and firstDay.
        days = PreferencesUtils.getInt(getActivity(), "intDays");
        firstDay = PreferencesUtils.getLong(getActivity(), "firstDayLong");
        lastDate = PreferencesUtils.getString(getActivity(), "lastDaysStr");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without attaching it, as a Fragment's view must be.
        View view = inflater.inflate(R.layout.juai_yuer, container, false);

        /******* 设置注解(寻找子View) *******/
        IOCView.injectView(this, view);

        // The title bar's back button is hidden on this screen.
        leftBtn.setVisibility(View.GONE);

        title.setText(R.string.bottom_baby);

        /******* 根据id寻找子View *******/
        mainScrollView = (CustomScrollView) view.findViewById(R.id.main_panel);
        momChangeGrid = (GridViewForScrollView) view
                .findViewById(R.id.yuer_gv);

        mRecyclerView = (MyRecyclerView) view.findViewById(R.id.id_recyclerview_horizontal);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A horizontal layout turns the RecyclerView into a date strip.
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // A touch listener is used instead of a click listener so the pressed background can be
        // set on ACTION_DOWN and cleared on ACTION_UP.
        topEditLayout.setOnTouchListener(new Touc());

        // Order matters: postData builds its URL from days, which initDays recomputes first.
        initDays();
        postData("firstEnter");

        return view;

    }

    /**
     * 计算当前孕期天数
     */
    private void initDays() {

        Calendar c = Calendar.getInstance();
        // Sets the wheel's static upper year bound to two years past now, before any picker is
        // built.
        WheelMain.END_YEAR = c.get(Calendar.YEAR) + 2;

        // When days is -1 the recalculation is skipped, so the first request falls back to day 1.
        if (days != -1) {
            String smdate;
            try {

                // With no stored first day, today counts as day one. The difference is then 0, and
                // the code below turns that into 1.
                if (firstDay == -1) {
                    firstDay = DateUtils.getCurrentTimeInLong();
                }
                smdate = YuerBiz.longToString(firstDay, "yyyy-MM-dd");
                // daysBetween counts from day one to today. For example, a first day 45 days ago
                // yields 45.
                days = YuerBiz.daysBetween(smdate, DateUtils.getDateCN());

                // A difference of 0 or 1 both map to day 1. The range check below then clamps any
                // value into 1..280.
                switch (days) {
                    case 0:
                    case 1:
                        days = 1;
                        break;
                }

                if (days > 280) {
                    days = 280;
                } else if (days < 1) {
                    days = 1;
                }

                // The corrected count is stored because setView re-reads days from preferences.
                PreferencesUtils.putInt(getActivity(), "intDays", days);
            } catch (ParseException e) {
                // On a parse failure, days keeps its earlier value and nothing is stored.
                e.printStackTrace();
            }
        }
    }

    /**
     * 网络请求数据
     */
    private void postData(String whatStr) {

        RequestParams params = new RequestParams();
        // The first load uses getServer without a message code. The other two paths pass a code so
        // the handler can tell them apart.
        if (whatStr.equals("firstEnter")) {
            BaseAsyn asyn = new NewBaseAsynImpl(getActivity(), params, handler);
            loading.show();
            if (days == -1) {
                // Also sets otherDays to 1, so jump and setView use day 1 rather than -1.
                otherDays = 1;
                asyn.getServer("http://203.0.113.10:8081/AppService/service/rest/encyclopedia/home/1");
            } else {
                asyn.getServer("http://203.0.113.10:8081/AppService/service/rest/encyclopedia/home/" + days);
            }
        } else if (whatStr.equals("updateDate")) {
            // Code 110 leads to a full refresh that rebuilds the date strip. Any other string uses
            // code 99, which keeps the strip as it is.
            postData(params, 110);
        } else {
            postData(params, 99);

        }

    }

    /**
     * The URL uses otherDays, not days, so callers must set otherDays first, as daysError and the
     * strip click handler do.
     */
    private void postData(RequestParams params, int postNum) {

        NewBaseAsynImpl ba = new NewBaseAsynImpl(getActivity(), params, handler);
        loading.show();
        ba.getServer("http://203.0.113.10:8081/AppService/service/rest/encyclopedia/home/" + otherDays, postNum);
    }

    /**
     * 修改预产期
     */
    private void updateData(int postNum) {
        RequestParams params = new RequestParams();

        // The openId is a token built from the stored user name, and childBirth is the due-date
        // string from lastDate. Reply code 123 routes the answer to updateResult.
        params.put("openId", AndroidCheckUtils.toToken(getActivity(), getUserName()));
        params.put("childBirth", lastDate);
        BaseAsynImpl ba = new BaseAsynImpl(getActivity(), params, handler);
        loading.show();
        ba.postServer("http://www.app-site.example/registerApi/modifyChildBirth.do", postNum);
    }

    /**
     * 产检注意
     */
    @OnClick(R.id.yuer_chan_titlee)
    public void toChanjian(View btn) {

        // The pressed background stays set until onActivityResult resets it on return.
        antenatalLayout.setBackgroundResource(R.drawable.press);
        jump(AntenatalActivity.class, 911);

    }

    /**
     * 每周必知
     */
    @OnClick(R.id.yuer_bizhi_titlee)
    public void toBizhi(View btn) {
        knowLayout.setBackgroundResource(R.drawable.press);
        jump(KnowActivity.class, 921);
    }

    /**
     * 孕期饮食
     */
    @OnClick(R.id.yuer_food_img)
    public void toFood(View btn) {
        jump(FoodActivity.class, 931);
    }

    /**
     * Passes the chosen day when one was picked from the strip, and otherwise the computed days.
     * onActivityResult does not tell the request codes apart.
     */
    private void jump(Class clazz, int requestCode) {
        Intent intent = new Intent(getActivity(), clazz);

        if (otherDays == 300) {
            intent.putExtra("intDays", days);
        } else {
            intent.putExtra("intDays", otherDays);
        }
        startActivityForResult(intent, requestCode);

    }


    /*********** UI界面显示 **********/
    private void setView(boolean isRefreshAll) {

        // Re-reads days, which initDays or daysError may have changed since the field was last
        // set.
        days = PreferencesUtils.getInt(getActivity(), "intDays");

        if (StringUtils.isEmpty(yuerEntity.getTodayFocusData().getContent())) {
            newsToday.setText("");
        } else {
            // The two ideographic spaces indent the paragraph's first line.
            newsToday.setText("\u3000\u3000" + yuerEntity.getTodayFocusData().getContent());
        }

        weekKnow.setText(yuerEntity.getWeekKonwStrData().getContent());
        foodName.setText(yuerEntity.getRecipeData().getName());
        if (!StringUtils.isEmpty(yuerEntity.getRecipeData().getDescription())) {
            foodContent.setText(Html.fromHtml(yuerEntity.getRecipeData().getDescription()));
        } else {
            foodContent.setText("");
        }
        imageLoader.displayImage(yuerEntity.getRecipeData().getImg(), foodImg);
        int w=0 ;
        if (otherDays == 300) {
            topWeekNum.setText(YuerBiz.changeWeek(days));
            // w is the week index for the shown day. The fallback tip shows 13 minus w; for
            // example, w = 5 gives 8.
            w = YuerBiz.changeWeeks(days);
        } else {
            topWeekNum.setText(YuerBiz.changeWeek(otherDays));
            w = YuerBiz.changeWeeks(otherDays);
        }

        if (StringUtils.isEmpty(yuerEntity.getCheckTipData().getTip())) {
            checkKnow.setText("离下一次产检还有" + (13 - w) + "周");
        } else {
            checkKnow.setVisibility(View.VISIBLE);
            checkKnow.setText(yuerEntity.getCheckTipData().getTip());
        }
        if (currentPageDate == null) {
            // With no picked date, the weekday comes from the server time, which is parsed as a
            // millisecond long.
            topWeek.setText(YuerBiz.getWeek(Long
                    .valueOf(yuerEntity.getSysTime())));
        } else {
            topWeek.setText(YuerBiz.getWeek(currentPageDate));
        }

        // A missing weight or height shows a dash placeholder in place of a number.
        if (yuerEntity.getFetusData().getWeight() == null) {
            topWeight.setText(" -- 克");
        } else {
            topWeight.setText(yuerEntity.getFetusData().getWeight() + "克");
        }

        if (yuerEntity.getFetusData().getHeight() == null) {
            topLong.setText(" -- 毫米");
        } else {
            topLong.setText(yuerEntity.getFetusData().getHeight() + "毫米");
        }

        imageLoader.displayImage(yuerEntity.getFetusData().getImg(), topPic);

        /**** 妈妈变化和日期列表 ****/
        setViewList(isRefreshAll);

        // When no due date exists, the header shows 279 days left and stores day 1. It then opens
        // the due-date picker at once.
        if (days == -1) {
            topDays.setText("279天");
            PreferencesUtils.putInt(getActivity(), "intDays", 1);
            showTime();

        } else {

            // The days left equal 280 minus the shown day; for example, day 100 shows 180.
            if (otherDays == 300) {
                topDays.setText((280 - days) + "天");
            } else {
                topDays.setText((280 - otherDays) + "天");

            }
        }
    }

    private void setViewList(boolean isRefreshAll) {

        /**** 妈妈变化加载 ****/
        if (yuerEntity.getMomChangeData() != null) {
            // The grid adapter is rebuilt on every render from the latest mom-change list.
            mAdapter = new MomChangeAdapter(getActivity(),
                    yuerEntity.getMomChangeData());

            momChangeGrid.setAdapter(mAdapter);
        }

        // Only full refreshes rebuild the strip. Date clicks take the partial path, so the strip
        // keeps its scroll position.
        if (isRefreshAll) {
            dateList = getDateList();
            hAdapter = new GalleryAdapter(getActivity(), dateList);
            mRecyclerView.setAdapter(hAdapter);

            // Scrolls the strip toward the current day, using an index derived from days.
            mRecyclerView.scrollToPosition(days - 2);
            hAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {

                @Override
                public void onItemClick(View view, int position) {
                    // Builds the new day from the stored count plus the offset of the picked date
                    // from the server date. For example, day 50 with a date 3 days after the
                    // server date gives 53; an earlier date gives a negative offset.
                    days = PreferencesUtils.getInt(getActivity(), "intDays");

                    // The click position indexes newDateList, which was built at the same time as
                    // the adapter's list.
                    currentPageDate = newDateList.get(position);
                    try {
                        String firstLastDate = yuerEntity.getSysTimeFormatStr();
                        int day = YuerBiz.daysBetween(firstLastDate, currentPageDate);
                        otherDays = days + day;

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // This partial refresh fetches the new day with code 99.
                    againRefreshUI(false);

                }

            });

        }

    }

    /**
     * Builds 280 consecutive dates counted forward from firstDay.
     */
    private List<String> getDateList() {
        List<String> dateList;
        int year;
        int mouth;
        int date;
        int size;
        // For a new or day-one pregnancy, the strip starts at the server's current time.
        if (days == -1 || days == 1) {
            firstDay = Long.valueOf(yuerEntity.getSysTime());
        }

        dateList = new ArrayList<String>();
        newDateList = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        int i = 1;
        // If the start equals the server time, offsets run from 0 to 279. Otherwise they run from
        // 1 to 280. Both give 280 entries.
        if (firstDay == Long.valueOf(yuerEntity.getSysTime())) {
            i = 0;
            size = 279;
        } else {
            i = 1;
            size = 280;

        }

        for (; i <= size; i++) {
            // The calendar is reset each pass, then the offset is added to the day of month.
            // Calendar's lenient default rolls overflow into later months, so day 30 plus 5 lands
            // in the next month.
            calendar.setTime(new Date(Long.valueOf(firstDay)));
            calendar.set(Calendar.DAY_OF_MONTH,
                    calendar.get(Calendar.DAY_OF_MONTH) + i);
            year = calendar.get(Calendar.YEAR);

            mouth = calendar.get(Calendar.MONTH) + 1;

            date = calendar.get(Calendar.DAY_OF_MONTH);

            dateList.add(mouth + "月" + date + "日");

            newDateList.add(year + "年" + mouth + "月" + date + "日");
        }
        return dateList;
    }

    /**
     * 宝宝体长和妈妈变化点击事件
     */
    @OnItemClick(R.id.yuer_gv)
    public void onListItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

        // Children are matched to items by index. The clicked cell gets the yellow background and
        // white text, and every other cell is reset to gray.
        for (int i = 0; i < yuerEntity.getMomChangeData().size(); i++) {
            MomChangeAdapter.MyHolder holder = (MomChangeAdapter.MyHolder) parent.getChildAt(i)
                    .getTag();
            if (i == position) {
                momChangeGrid.getChildAt(i).setBackgroundResource(
                        R.drawable.size_yellow_bg);
                holder.mName.setTextColor(getResources().getColor(
                        R.color.white));

            } else {
                momChangeGrid.getChildAt(i).setBackgroundResource(
                        R.drawable.size_bg);

                holder.mName.setTextColor(getResources().getColor(
                        R.color.gray));
            }

        }

        Intent intent = new Intent(getActivity(), MomChangeActivity.class);
        // The detail screen receives the item's code and the same day value that jump would pass.
        intent.putExtra("code", yuerEntity.getMomChangeData().get(position)
                .getCode());

        if (otherDays == 300) {
            intent.putExtra("intDays", days);
        } else {
            intent.putExtra("intDays", otherDays);
        }

        startActivity(intent);

    }

    private void showTime() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View timepickerview1 = inflater.inflate(R.layout.timepicker,
                null);

        // The wheel is given the screen height, and initDate supplies its starting date before
        // initDateTimePicker.
        ScreenInfo screenInfo1 = new ScreenInfo(getActivity());
        wheelMain = new WheelMain(timepickerview1);
        wheelMain.screenheight = screenInfo1.getHeight();
        Calendar calendar = Calendar.getInstance();
        initDate(calendar);
        wheelMain.initDateTimePicker(year, month, day);

        final MyAlertDialog dialog = new MyAlertDialog(getActivity())
                .builder().setTitle("请输入您的预产期").setView(timepickerview1)
                .setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        topEditLayout
                                .setBackgroundResource(R.drawable.press_touming);

                        // If the picker is cancelled with no due date, the current time is stored
                        // as the first day. The next initDays then counts from today.
                        if (days == -1) {
                            PreferencesUtils.putLong(getActivity(),"firstDayLong",DateUtils.getCurrentTimeInLong());
                        }
                        moveTop();
                    }
                });

        dialog.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                topEditLayout
                        .setBackgroundResource(R.drawable.press_touming);
                try {
                    // Day one is the picked due date minus 280 days.
                    firstDate = YuerBiz.getBeforeDate(wheelMain.getTime(), 280);

                    // Falls back to the device date when the reply carried no formatted server
                    // time.
                    if (StringUtils.isEmpty(yuerEntity.getSysTimeFormatStr())) {
                        systemDate = new Date();
                    } else {
                        systemDate = YuerBiz.stringToDate(yuerEntity
                                .getSysTimeFormatStr());
                    }

                    firstDay = YuerBiz.dateToLong(firstDate);
                    lastDate = wheelMain.getTime();

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The check runs through the handler under code 100, which calls daysError.
                handler.sendEmptyMessage(100);

            }

        });
        dialog.show();

    }

    /**
     * 计算输入日期与当天相差天数
     */
    private void daysError() {
        // The day count runs from the derived first day to the system date. For example, a due
        // date 100 days ahead gives 280 - 100 = 180, and any result outside 1..280 shows an error
        // dialog.
        otherDays = YuerBiz.daysBetween(firstDate, systemDate);

        if (otherDays < 1 || otherDays > 280) {
            DialogBiz.customDialog(getActivity(), true, "您输入的预产期有误", null, 0);
        } else {
            // First day, day count and due-date string are stored together so a later launch
            // rebuilds the same state.
            PreferencesUtils.putLong(getActivity(),
                    "firstDayLong", firstDay);
            PreferencesUtils.putInt(getActivity(), "intDays", otherDays);
            PreferencesUtils.putString(getActivity(), "lastDaysStr",
                    wheelMain.getTime());
            //如果已经登录，则更新服务器上个人资料
            if (isLogin()) {
                updateData(123);

            } else {
                againRefreshUI(true);

            }
        }
    }

    private void updateResult(Message msg) {

        // Replies from BaseAsynImpl arrive as a ServerJson whose datas field is parsed. The
        // home-data replies handled in handlerMethod arrive as a String instead.
        ServerJson baseObj = (ServerJson) msg.obj;

        String datas = baseObj.datas;
        LoginRegEntity lre = (LoginRegEntity) MyJsonBiz.strToBean(datas,
                LoginRegEntity.class);
        // Only a confirmed change triggers the full refresh. Otherwise a failure dialog is shown
        // and the screen is left as it was.
        if (lre.getModify()) {
            againRefreshUI(true);

        } else {
            DialogBiz.customDialog(getActivity(), true, "修改预产期失败", null, 0);

        }
    }

    private void againRefreshUI(boolean isRefreshAll) {

        // An empty adapter clears the grid while the new request runs, and the entity's list is
        // nulled.
        if (yuerEntity.getMomChangeData() != null) {
            List<MomChangeData> list = new ArrayList<MomChangeData>();
            mAdapter = new MomChangeAdapter(getActivity(), list);
            momChangeGrid.setAdapter(mAdapter);
            yuerEntity.setMomChangeData(null);
        }
        mAdapter = null;
        hAdapter = null;

        if (isRefreshAll) {
            // The lists are cleared in place rather than replaced. getDateList will assign new
            // ones when the reply arrives.
            if (dateList != null) {
                dateList.clear();
            }
            if (newDateList != null) {
                newDateList.clear();
            }

            postData("updateDate");

        } else {
            postData("clickDate");

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three pressed backgrounds are reset on any return, whatever the request code.
        antenatalLayout
                .setBackgroundResource(R.drawable.press_touming);
        knowLayout
                .setBackgroundResource(R.drawable.press_touming);
        topEditLayout
                .setBackgroundResource(R.drawable.press_touming);
    }

    /**
     * Consumes every touch it receives, because it returns true. The picker opens only when
     * BaseActivity reports a network connection.
     */
    private final class Touc implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.yuer_top_edit:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        topEditLayout.setBackgroundResource(R.drawable.press);

                        if (BaseActivity.getInstance().getNetWork()) {
                            showTime();
                        } else {
                            DialogBiz
                                    .customDialog(getActivity(), true,
                                            "当前网络状况不太好，请确认网络是否连接", null, 0);

                        }
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        topEditLayout
                                .setBackgroundResource(R.drawable.press_touming);

                    }
                    break;

                default:
                    break;
            }
            return true;
        }
    }

    /**
     * 网络请求结果
     */
    private Handler handler = new Handler() {
        // Every message dismisses the loading dialog first, including code 100, which did not show
        // it.
        @Override
        public void handleMessage(Message msg) {

            loading.dismiss();
            switch (msg.what) {
                // Code 0 gets the same full refresh as code 110.
                case 0:
                    handlerMethod(msg, true);
                    break;
                case 99:
                    handlerMethod(msg, false);
                    break;
                case 100:
                    daysError();
                    break;
                case 110:
                    handlerMethod(msg, true);
                    break;
                case 123:
                    updateResult(msg);
                    break;
            }
        }
    };

    /**
     * 网络请求数据转换
     */
    private void handlerMethod(Message msg, boolean isRefreshAll) {
        // These replies carry a raw JSON string, which is parsed to replace yuerEntity before the
        // views are redrawn.
        String str = (String) msg.obj;
        yuerEntity = (YuerEntity) NewMyJsonBiz.strToBean(str,
                YuerEntity.class);
        setView(isRefreshAll);
        moveTop();
    }

    private void moveTop() {
        // The scroll is posted so it runs after the current message, once the new content has been
        // set.
        handler.post(new Runnable() {

            @Override
            public void run() {
                mainScrollView.fullScroll(View.FOCUS_UP);

            }
        });
    }

    public boolean isLogin() {
        // The user counts as logged in only when the flag is set and the stored name differs from
        // the default name resource.
        boolean log = PreferencesUtils.getBoolean(getActivity(),
                "isLogin", false);
        boolean name = PreferencesUtils.getString(getActivity(),
                "userName", Constants.USER_NAME).equals(getString(R.string.user_name));
        return log && !name;
    }

    public String getUserName() {

        String userName = PreferencesUtils.getString(getActivity(),
                "userName", Constants.USER_NAME);

        // A null or empty stored name is returned as the empty string.
        if (StringUtils.isEmpty(userName) || userName.equals("")) {
            userName = "";
        }
        return userName;
    }

    private void initDate(Calendar c) {

        // Defaults to today. A stored due date then overrides it, with its month part reduced by
        // one for Calendar. For example, "…-06-15" gives month 5 and day 15.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DATE);

        if (!lastDate.equals("")) {
            String[] split = lastDate.split("-");

            year = Integer.valueOf(split[0]);
            month = Integer.valueOf(split[1]) - 1;
            day = Integer.valueOf(split[2]);
        }

    }

}
