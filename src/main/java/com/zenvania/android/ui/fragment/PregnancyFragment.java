/*
 * Shows a pregnancy dashboard for one chosen calendar day. It turns the user's due date and the
 * chosen date into a pregnancy day count, a week number and a weekday label. It then loads that
 * day's home content over HTTP with Volley and fills the baby, mother, tip, recipe and article
 * sections. setDateText is the single path for changing the date: it is called from initView for
 * today, from the back-to-today button, from the PreDatePop2 callback and from onResume, and each
 * call recomputes yunqiDay and zhouEst and then calls getData. A broadcast receiver registered in
 * onCreate re-reads the due date and sets needRefresh, so the next onResume rebuilds the picker
 * and reloads today.
 */
package com.zenvania.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.network.NetworkCacheUtil;
import com.zenvania.android.ui.activity.BaikeActivity;
import com.zenvania.android.ui.activity.BoreTipActivity;
import com.zenvania.android.ui.activity.EightWaterActivity;
import com.zenvania.android.ui.activity.InformationActivity;
import com.zenvania.android.ui.activity.InformationDetailActivity;
import com.zenvania.android.ui.activity.MommyChangeActivity;
import com.zenvania.android.ui.activity.NutritionCenterActivity;
import com.zenvania.android.ui.activity.RecipesActivity;
import com.zenvania.android.ui.activity.WeekKnowActivity;
import com.zenvania.android.ui.base.BaseFragment;
import com.zenvania.android.ui.dialog.PreDatePop2;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.entity.YuerHomeEntity;
import com.zenvania.android.ui.util.L;
import com.zenvania.android.ui.view.HeaderBar;
import com.zenvania.android.ui.view.IndicateContainer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PregnancyFragment extends BaseFragment implements PreDatePop2.SelectDateListener {
    private HeaderBar headerBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Bundle key under which the pregnancy day number is passed to detail activities.
     */
    public static final String YUNQIDAY = "yunqiday";
    /**
     * Bundle key under which the pregnancy week number is passed to detail activities.
     */
    public static final String JIZHOU = "jizhou";

    private RelativeLayout top_layout;
    private TextView pre_back_today;// 返回今天
    private TextView pre_select_day;// 选择日期
    private TextView pre_date_zhou;// 日期周
    private TextView pre_zhou_tian;// 周几天
    private ImageView taier_img;// 胎儿图片
    private TextView pre_baby_zhong;// 宝宝重量
    private TextView pre_baby_size;// 宝宝尺寸
    private TextView pre_baby_outdate;// 宝宝多久出生
    private TextView pre_baby_desc;// 宝宝描述
    private ImageView mami_change;// 妈咪变化图片
    private TextView mami_desc;// 妈咪变化描述
    private IndicateContainer mami_keywords;// 妈咪变化关键字

    private TextView pre_love_ts;// 今日关注
    private RelativeLayout tx_layout;
    private TextView pre_cjtx;// 产检提醒
    private RelativeLayout bizhi_layout;
    private TextView pre_bizhi;// 本周知多少
    private RelativeLayout yy_layout;
    private TextView pre_yyzx;// 营养中心
    private RelativeLayout water_layout;// 八杯水
    private TextView pre_bbwater;// 八杯水
    private TextView pre_baike;// 百科
    
    private TextView pre_eat_name;//孕妇餐
    private TextView pre_eat_desc;//孕妇餐描述
    private ImageView pre_sp_pic;//食谱图片
    
    private RelativeLayout go_mami_change;
    private RelativeLayout baike_layout;

    private LinearLayout information_layout;//资讯中心
    private TextView go_information;
    
    /**
     * Parses the stored due date and also formats and parses every selected date, so all date
     * strings used here share the yyyy-MM-dd form.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");// 默认日期格式
    private PreDatePop2 pop;// 日期选择器
    /**
     * Holds the due date; initYunqi sets it and setDateText measures days remaining against it.
     */
    private Calendar predateCalendar = Calendar.getInstance();// 预产期日历
    /**
     * One-based pregnancy week, derived from yunqiDay in setDateText.
     */
    private int zhouEst = 0;// 第几周
    /**
     * Whole days from the reference date to the due date; the integer division truncates toward
     * zero.
     */
    private int boreOtherDay;// 多少天出生
    /**
     * Pregnancy day, counted so that the due date itself is day 280.
     */
    public int yunqiDay;// 第几天

    /**
     * Last date string given to setDateText; it is forwarded to the eight-glasses-of-water screen.
     */
    private String dateSelect = "";// 选择日期
    /**
     * Set by preChangeReceiver, then read and cleared in onResume.
     */
    public boolean needRefresh;//需要更新
    
    /**
     * Cache lifetime passed to every FastJsonRequest; it is computed once, when the fragment
     * instance is constructed.
     */
    private long cacheTime = NetworkCacheUtil.cacheTo24();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenvania.android.pregnancy.change");
        // Paired with the unregister in onDestroy; the broadcast signals that the stored due date
        // has changed.
        activity.registerReceiver(preChangeReceiver, intentFilter);
        // The picker is built around the due date known at this moment; onResume rebuilds it after
        // a change.
        pop = new PreDatePop2(getActivity(), App.user.getPregnancyDate());
        pop.setSelectDateListener(this);
        // Has to run before the view exists, because initView calls setDateText, which reads
        // predateCalendar.
        initYunqi();
    }

    /*
     * 初始预产期
     */
    private void initYunqi() {
        // Measures from the current instant, time of day included, to the due date at midnight.
        // Example: it is 15:00 and the due date is tomorrow; that is 9 hours, which divides to 0
        // days, so yunqiDay becomes 280.
        Calendar today = Calendar.getInstance();
        Date date = null;
        try {
            date = simpleDateFormat.parse(App.user.getPregnancyDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        predateCalendar.setTime(date);
        // 86400000 is the number of milliseconds in one day.
        boreOtherDay = (int) ((date.getTime() - today.getTimeInMillis()) / 86400000);
        yunqiDay = (280 - boreOtherDay);
    }

    /**
     * 设置数据
     * 
     * @param dateString
     */
    public void setDateText(String dateString) {
        // Stored before parsing so the water screen receives exactly the string that was selected.
        dateSelect = dateString;
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The parsed string has no time part, so temp sits at midnight of the selected day.
        Calendar temp = Calendar.getInstance();
        temp.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the switch maps each value to its
        // Chinese weekday character, and Sunday uses 天.
        int day = temp.get(Calendar.DAY_OF_WEEK);// 今天是星期几
        String dayString = "";
        switch (day) {
        case 1:
            dayString = "天";
            break;
        case 2:
            dayString = "一";
            break;
        case 3:
            dayString = "二";
            break;
        case 4:
            dayString = "三";
            break;
        case 5:
            dayString = "四";
            break;
        case 6:
            dayString = "五";
            break;
        case 7:
            dayString = "六";
            break;
        }
        // Calendar.MONTH is zero-based, hence the +1.
        pre_date_zhou.setText((temp.get(Calendar.MONTH) + 1) + "月" + temp.get(Calendar.DATE) + " " + "星期" + dayString);
        // Both calendars are at midnight, so the difference is normally an exact number of days.
        // Example: due date 100 days after the selected day gives boreOtherDay 100 and yunqiDay
        // 180.
        boreOtherDay = (int) ((predateCalendar.getTimeInMillis() - temp.getTimeInMillis()) / 86400000);
        yunqiDay = (280 - boreOtherDay);
        // Groups days into 1-based weeks: day 14 gives 13/7+1 = 2, and day 15 gives 14/7+1 = 3.
        zhouEst = ((yunqiDay - 1) / 7 + 1);
        int dayEst;
        // Day within the week in the range 1 to 7: day 14 leaves remainder 0 and is shown as day
        // 7, while day 15 is shown as day 1.
        if (yunqiDay % 7 == 0) {
            dayEst = 7;
        } else {
            dayEst = (yunqiDay % 7);

        }
        pre_zhou_tian.setText("第" + zhouEst + "周 第" + dayEst + "天");
        // Each date change starts a fresh network load for the new pregnancy day.
        getData(yunqiDay);
    }

    /**
     * Only updates the fields; the screen itself is refreshed later in onResume through
     * needRefresh.
     */
    public BroadcastReceiver preChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            initYunqi();
            needRefresh=true;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pregnancy_fragment, null);
        initView(view);

        return view;
    }

    @Override
    protected void initView(View view) {
        headerBar = (HeaderBar) view.findViewById(R.id.header_bar);
        headerBar.setLeftVisibility(false);
        headerBar.setTitle("孕期");

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        top_layout = (RelativeLayout) view.findViewById(R.id.top_layout);
        pre_back_today = (TextView) view.findViewById(R.id.pre_back_today);
        pre_select_day = (TextView) view.findViewById(R.id.pre_select_day);
        pre_date_zhou = (TextView) view.findViewById(R.id.pre_date_zhou);
        pre_zhou_tian = (TextView) view.findViewById(R.id.pre_zhou_tian);
        taier_img = (ImageView) view.findViewById(R.id.taier_img);
        pre_baby_zhong = (TextView) view.findViewById(R.id.pre_baby_zhong);
        pre_baby_size = (TextView) view.findViewById(R.id.pre_baby_size);
        pre_baby_outdate = (TextView) view.findViewById(R.id.pre_baby_outdate);
        pre_baby_desc = (TextView) view.findViewById(R.id.pre_baby_desc);
        mami_change = (ImageView) view.findViewById(R.id.mami_change);
        mami_desc = (TextView) view.findViewById(R.id.mami_desc);
        mami_keywords = (IndicateContainer) view.findViewById(R.id.mami_keywords);
        go_mami_change = (RelativeLayout) view.findViewById(R.id.go_mami_change);

        pre_love_ts = (TextView) view.findViewById(R.id.pre_love_ts);
        tx_layout = (RelativeLayout) view.findViewById(R.id.tx_layout);
        pre_cjtx = (TextView) view.findViewById(R.id.pre_cjtx);
        bizhi_layout = (RelativeLayout) view.findViewById(R.id.bizhi_layout);
        pre_bizhi = (TextView) view.findViewById(R.id.pre_bizhi);
        yy_layout = (RelativeLayout) view.findViewById(R.id.yy_layout);
        pre_yyzx = (TextView) view.findViewById(R.id.pre_yyzx);
        water_layout = (RelativeLayout) view.findViewById(R.id.water_layout);
        pre_bbwater = (TextView) view.findViewById(R.id.pre_bbwater);
        baike_layout = (RelativeLayout) view.findViewById(R.id.baike_layout);
        pre_baike = (TextView) view.findViewById(R.id.pre_baike);
        
        pre_eat_name= (TextView) view.findViewById(R.id.pre_eat_name);
        pre_eat_desc= (TextView) view.findViewById(R.id.pre_eat_desc);
        pre_sp_pic=(ImageView) view.findViewById(R.id.pre_sp_pic);

        information_layout=(LinearLayout) view.findViewById(R.id.information_layout);

        go_information=(TextView) view.findViewById(R.id.go_information);

        // Has to come after all the view lookups, because setDateText writes pre_date_zhou and
        // pre_zhou_tian and getData later fills the rest; this call also issues the first request.
        setDateText(simpleDateFormat.format(new Date()));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                L.e("onRefresh", "onrefresh");
                // Reloads the day that is already selected instead of going back to today.
                getData(yunqiDay);

            }
        });
        pre_select_day.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker is anchored to the top bar, and its choice comes back through
                // selectedDate.
                pop.show(top_layout);
            }
        });

        pre_back_today.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setDateText(simpleDateFormat.format(new Date()));
            }
        });
        go_mami_change.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(YUNQIDAY, yunqiDay);
                // The mother-change screen is the only target that receives both the day and the
                // week.
                bundle.putInt(JIZHOU, zhouEst);
                activity.goActivity(MommyChangeActivity.class, bundle);
            }
        });
        tx_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(YUNQIDAY, yunqiDay);
                activity.goActivity(BoreTipActivity.class, bundle);
            }
        });
        yy_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(YUNQIDAY, yunqiDay);
                activity.goActivity(NutritionCenterActivity.class, bundle);
            }
        });
        baike_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(YUNQIDAY, yunqiDay);
                activity.goActivity(BaikeActivity.class, bundle);
            }
        });
        pre_eat_desc.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(YUNQIDAY, yunqiDay);
                activity.goActivity(RecipesActivity.class, bundle);
            }
        });
        pre_sp_pic.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(YUNQIDAY, yunqiDay);
                activity.goActivity(RecipesActivity.class, bundle);
            }
        });
        water_layout.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Unlike the other targets, this screen gets the selected date string through a
                // plain Intent extra instead of the day number.
                Intent intent = new Intent(getActivity(), EightWaterActivity.class);// 跳转到宝宝八杯水的页面
                intent.putExtra("select_date", dateSelect);
                startActivity(intent);
            }
        });
        go_information.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(YUNQIDAY, yunqiDay);
                activity.goActivity(InformationActivity.class, bundle);
            }
        });
        bizhi_layout.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // This screen receives only the week number.
                bundle.putInt(JIZHOU, zhouEst);
                activity.goActivity(WeekKnowActivity.class, bundle);
            }
        });
    }

    /**
     * One listener is shared by every article row; it finds the clicked article through the row's
     * tag, which fillView sets.
     */
    private OnClickListener informationClickListener=new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            YuerHomeEntity.ArticleListEntity item=(YuerHomeEntity.ArticleListEntity) v.getTag();
            Bundle bundle = new Bundle();
            // The id is turned into a string by concatenation before it is passed on.
            bundle.putString("id", item.getId()+"");
            activity.goActivity(InformationDetailActivity.class, bundle);
        }
    };
    /*
     * 填充数据
     */
    private void fillView(YuerHomeEntity yuerHomeEntity) {
        // Each section is written only when the response contains it, so a missing section keeps
        // whatever an earlier load displayed.
        if (null != yuerHomeEntity.getFetusData()) {
            ImageLoader.getInstance().displayImage(yuerHomeEntity.getFetusData().getImg(), taier_img, activity.app.option);
            pre_baby_zhong.setText(yuerHomeEntity.getFetusData().getWeight() + "g");
            pre_baby_size.setText(yuerHomeEntity.getFetusData().getHeight() + "mm");
            pre_baby_desc.setText(yuerHomeEntity.getFetusData().getStateDesc());
        }
        // Days remaining comes from the local date arithmetic, not from the response.
        pre_baby_outdate.setText(boreOtherDay + "天");
        if (null != yuerHomeEntity.getMotherChangeData()) {

            ImageLoader.getInstance().displayImage(yuerHomeEntity.getMotherChangeData().getDescImg(), mami_change, activity.app.option);
            mami_desc.setText(yuerHomeEntity.getMotherChangeData().getDesc());
            // Keywords arrive as one comma-separated string. The container is cleared before the
            // new chips are added, so repeated loads do not pile up chips; when the string is
            // empty or null, the old chips stay.
            if (!TextUtils.isEmpty(yuerHomeEntity.getMotherChangeData().getKewords())) {
                String[] keywords = yuerHomeEntity.getMotherChangeData().getKewords().split(",");
                mami_keywords.removeAllViews();
                for (String s : keywords) {
                    TextView tv = new TextView(getActivity());
                    tv.setText(s);
                    tv.setBackgroundColor(getResources().getColor(R.color.yu_text_bg));
                    tv.setTextColor(Color.WHITE);
                    tv.setTextSize(14);
                    mami_keywords.addView(tv);
                }

            }
        }

        pre_love_ts.setText(yuerHomeEntity.getTodayFocus());
        // Without a checkup tip, weeks before 13 show the weeks remaining, for example week 10
        // shows 3. From week 13 on, the previous text is left in place.
        if(null!=yuerHomeEntity.getCheckTip()){
           pre_cjtx.setText(yuerHomeEntity.getCheckTip().toString());
        }else if(zhouEst<13){
            pre_cjtx.setText("离下次产检还有"+(13-zhouEst)+"周");
        }
        pre_bizhi.setText(yuerHomeEntity.getWeekKnow());
        pre_yyzx.setText(yuerHomeEntity.getNutritionCenter());
        pre_baike.setText(yuerHomeEntity.getMomEncyc());
        
        if(null!=yuerHomeEntity.getRecipeData()){
            pre_eat_name.setText(yuerHomeEntity.getRecipeData().getName());
            if (null!=yuerHomeEntity.getRecipeData().getDescription()) {
                // The description is HTML, so Html.fromHtml renders it instead of showing the raw
                // tags.
                pre_eat_desc.setText(Html.fromHtml(yuerHomeEntity.getRecipeData().getDescription()));
            }
            ImageLoader.getInstance().displayImage(yuerHomeEntity.getRecipeData().getImg(), pre_sp_pic, activity.app.option);
        }
        
        // Rows are rebuilt only for a non-empty list; an empty or missing list leaves the earlier
        // rows untouched.
        if(null!=yuerHomeEntity.getArticleList()&&yuerHomeEntity.getArticleList().size()>0){
            information_layout.removeAllViews();
            for (int i = 0; i < yuerHomeEntity.getArticleList().size(); i++) {
                View view=LayoutInflater.from(getActivity()).inflate(R.layout.information_item, null);
                TextView i_item_title=(TextView) view.findViewById(R.id.i_item_title);
                TextView i_item_desc=(TextView) view.findViewById(R.id.i_item_desc);
                ImageView i_item_image=(ImageView) view.findViewById(R.id.i_item_image);
                View i_item_line=(View) view.findViewById(R.id.i_item_line);
                YuerHomeEntity.ArticleListEntity item=yuerHomeEntity.getArticleList().get(i);
                ImageLoader.getInstance().displayImage(item.getSmallImg(), i_item_image, activity.app.optionDefault);
                i_item_title.setText(item.getTitle());
                i_item_desc.setText(item.getSubTitle());
                // The last row hides its divider line.
                if(i==yuerHomeEntity.getArticleList().size()-1){
                    i_item_line.setVisibility(View.GONE);
                }
                view.setTag(item);
                view.setOnClickListener(informationClickListener);
                information_layout.addView(view);
            }
        }
    }

    public void getData(int day) {
        // Each request shows the loading dialog; both the success and the error listener dismiss
        // it.
        activity.loadingDialog.show();
        // The day number becomes the last path segment; File.separator is "/" on Android.
        String getUrl = "http://203.0.113.10:8083/JuaiService2/service/rest/encyclopedia/home" + File.separator + day;
        FastJsonRequest request = new FastJsonRequest<>(Request.Method.GET, getUrl, YuerHomeEntity.class, null, null, new Response.Listener<YuerHomeEntity>() {
            @Override
            public void onResponse(YuerHomeEntity response) {
                swipeRefreshLayout.setRefreshing(false);
                activity.loadingDialog.dismiss();
                // A response that arrives but reports failure is passed to ErrorUtil together with
                // its error code, and the sections are left unchanged.
                if (response.result.isSuccess()) {
                    fillView(response);

                } else {
                    ErrorUtil.systemError(getActivity(), response.result.getErrorcode().toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a NetworkError produces a toast; other Volley errors just stop the spinner
                // and the dialog.
                if (error instanceof NetworkError) {
                    activity.showToast("网络异常");
                }
                if (activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        } ,cacheTime);
        // Tags the request with the fragment's TAG before it is queued on the app-wide request
        // queue.
        request.setTag(TAG);
        activity.app.rq.add(request);
    }

    @Override
    public void selectedDate(String dateString) {
        setDateText(dateString);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call made in onCreate.
        getActivity().unregisterReceiver(preChangeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        L.e("pregnancy-onResume()");
        // initYunqi has already run inside the receiver. Here the picker is rebuilt around the new
        // due date and the display jumps back to today, and the flag is cleared so this happens
        // only once per broadcast.
        if(needRefresh){
            pop = new PreDatePop2(getActivity(), App.user.getPregnancyDate());
            pop.setSelectDateListener(this);
            setDateText(simpleDateFormat.format(new Date()));
            needRefresh=false;
        }
    }
    
}
