/*
 * Shows a drop-down date picker with year, month and day wheels. It hands back the picked date as
 * a yyyy-MM-dd string only when that date falls within the 280-day span ending on the pregnancy
 * date given at construction. The pregnancy date is parsed into yunqiCalendar, and a copy moved
 * back 279 days becomes firstDayCalendar. Each time a wheel stops scrolling, the month and day
 * adapters are rebuilt from those two bounds and dateSelect is rebuilt from the three wheel
 * positions. The confirm button re-checks dateSelect against the span, then either passes it to
 * the listener and dismisses, or shows a toast.
 */
package com.zenvania.android.ui.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.datapicker.wheelview.OnWheelScrollListener;
import com.zenvania.android.datapicker.wheelview.WheelView;
import com.zenvania.android.datapicker.wheelview.adapter.NumericWheelAdapter;
import com.zenvania.android.datapicker.wheelview.adapter.NumericWheelDayAdapter;
import com.zenvania.android.datapicker.wheelview.adapter.NumericWheelMonthAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PreDatePop2 extends PopupWindow{
	private Context context;
	private LinearLayout pop_container;
	private Button sure;
	/**
	 * One formatter both builds the initial dateSelect string and parses dates in judgeScope and
	 * initCalendarBorder, so the pregnancy date must use the same yyyy-MM-dd pattern as the wheel
	 * output.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	private int pickerHeight;
	private ValueAnimator animator;
	private ViewGroup.MarginLayoutParams lp;
	private SelectDateListener selectDate;
	/**
	 * Holds the date the confirm button submits; it starts as today and changes only when a wheel
	 * finishes scrolling, so setting wheel positions in code does not update it.
	 */
	private String dateSelect;
    private LinearLayout timePicker1;
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;
    private int curYear;
    private int curMonth;
    private int curDay;
    private String pregnancyDate;
    /**
     * Upper bound of the allowed range, set from the pregnancy date; firstDayCalendar is the lower
     * bound, 279 days earlier.
     */
    private Calendar yunqiCalendar = Calendar.getInstance();
    private Calendar firstDayCalendar;
    private int year;
    private int month;
    private int day;
    
	public PreDatePop2(Activity context,String pregnancyDate) {
		super(context);
		this.context = context;
		this.pregnancyDate = pregnancyDate;
		View view = LayoutInflater.from(context).inflate(R.layout.pop_predate2, null);
		
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
		// Matches the wheels' starting positions set in initWheel (current year, month and day),
		// so confirming without scrolling submits today.
		dateSelect = simpleDateFormat.format(new Date());
		setContentView(view);
		// initView must run before setHeight because it measures the content and stores
		// pickerHeight, which would otherwise still be 0.
		initView(view);
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(pickerHeight);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setOutsideTouchable(false);
		setAnimationStyle(0);
	}
	
	private void initView(View view){
		sure = (Button)view.findViewById(R.id.sure);
		yearView = (WheelView)view.findViewById(R.id.year);
		monthView = (WheelView)view.findViewById(R.id.month);
		dayView = (WheelView)view.findViewById(R.id.day);
		initWheel();
		pop_container = (LinearLayout)view.findViewById(R.id.pop_container);
		
		// Measuring with zero specs (UNSPECIFIED) gives the container's natural height before it
		// is attached; that height becomes both the popup height and the slide distance.
		pop_container.measure(0,0);
        pickerHeight = pop_container.getMeasuredHeight();
        
		// slides the picker in from above by animating its top margin
		animator = ValueAnimator.ofFloat(0, 1.0f).setDuration(500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float)animation.getAnimatedValue();
				// Maps animation progress to a top margin running from -pickerHeight up to 0, so
				// the content starts hidden above and ends in place; with a height of 300 px,
				// progress 0.5 gives a margin of -150.
				int i = (int)(pickerHeight * (f - 1));
				lp = (ViewGroup.MarginLayoutParams)pop_container.getLayoutParams();
				lp.topMargin = i;
				pop_container.requestLayout();
			}
		});
		
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The range is checked here, at confirm time, because dateSelect is built from
				// wheel positions without any bound check.
				if(judgeScope(dateSelect)){
					// A listener must be set before the user confirms an in-range date, otherwise
					// this click throws.
					if(selectDate != null){
						selectDate.selectedDate(dateSelect);
						dismiss();
					}else
						throw new RuntimeException("选择日期监听为空");
				}else
					Toast.makeText(PreDatePop2.this.context, "该日期不在孕期范围内", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void initWheel(){
		// Bounds must be computed first because initMonth and initDay below read firstDayCalendar
		// and yunqiCalendar.
		initCalendarBorder();
		final Calendar c = Calendar.getInstance();
        curYear = c.get(Calendar.YEAR);
        curMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1
        curDay = c.get(Calendar.DAY_OF_MONTH);
        
        yearView.setVisibleItems(5);
        monthView.setVisibleItems(5);
        dayView.setVisibleItems(5);
		// The year wheel offers only three years, so index i stands for curYear - 1 + i; index 1,
		// set below, is the current year.
		NumericWheelAdapter numericWheelAdapter1=new NumericWheelAdapter(context, curYear-1, curYear+1);
		numericWheelAdapter1.setLabel("");
        yearView.setViewAdapter(numericWheelAdapter1);
        yearView.setLabel("年");
        yearView.setDrawShadows(false);
        yearView.setCyclic(false);
        yearView.addScrollingListener(scrollListener);
        
        initMonth(curYear);
        monthView.setDrawShadows(false);
        monthView.setLabel("月");
        monthView.setCyclic(true);
        monthView.addScrollingListener(scrollListener);
        
        initDay(curYear,curMonth);
        dayView.setLabel("日");
        dayView.setDrawShadows(false);
        dayView.setCyclic(true);
        dayView.addScrollingListener(scrollListener);
        
        // Positions are zero-based: the month index is the month minus 1 and the day index is the
        // day minus 1, which onScrollingFinished reverses with +1.
        yearView.setCurrentItem(1);
        monthView.setCurrentItem(curMonth - 1);//设置初始值时，月份要-1
        dayView.setCurrentItem(curDay - 1);
	}
	
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Runs after any of the three wheels stops; it rebuilds the month and day adapters for
			// the shown year and month so that their bounds and day counts follow the selection.
			int n_year = yearView.getCurrentItem() + curYear - 1;//年
			int n_month = monthView.getCurrentItem() + 1;//月
			
			initMonth(n_year);
			initDay(n_year,n_month);
			
			// Builds a zero-padded date string; with curYear Y, year index 2, month index 2 and
			// day index 4 it yields (Y+1)-03-05.
			dateSelect = (yearView.getCurrentItem() + curYear - 1) + "-" + (monthView.getCurrentItem() + 1 < 10 ? "0"+(monthView.getCurrentItem() + 1) : (monthView.getCurrentItem() + 1)) + "-" + (dayView.getCurrentItem() + 1 < 10 ? "0"+(dayView.getCurrentItem() + 1):(dayView.getCurrentItem() + 1));
		}
	};
	
	/**
	 * True when the date lies between firstDayCalendar and yunqiCalendar inclusive:
	 * Calendar.compareTo gives -1, 0 or 1, so != 1 means not after the upper bound and != -1 means
	 * not before the lower one; both sides are parsed at midnight, so the comparison is by day.
	 */
	public boolean judgeScope(String dateString){
		Date date = null;
		try {
			date = simpleDateFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		
		Date yuDate = null;
		try {
			yuDate = simpleDateFormat.parse(pregnancyDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Bounds are recomputed from pregnancyDate on every call, so a value set later through
		// setPregnancyDate is honoured.
		yunqiCalendar.setTime(yuDate);
		firstDayCalendar = (Calendar) yunqiCalendar.clone();//深克隆
		firstDayCalendar.add(Calendar.DAY_OF_MONTH, -279);
		return c.compareTo(yunqiCalendar) != 1 && c.compareTo(firstDayCalendar) != -1;
	}
	
	private void initCalendarBorder(){
		Date yuDate = null;
		try {
			yuDate = simpleDateFormat.parse(pregnancyDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		yunqiCalendar.setTime(yuDate);
		firstDayCalendar = (Calendar) yunqiCalendar.clone();//深克隆
		// Moving back 279 days makes the range 280 days long, counting both ends.
		firstDayCalendar.add(Calendar.DAY_OF_MONTH, -279);
	}
	
    /**
     * 初始化月
     */
    private void initMonth(int n_year){
    	// When the span lies in one year, low and high are its first and last months with code 0;
    	// across two years, the earlier year gets only low (code 3) and the later only high (code
    	// 4); a year outside the span gets code -1. Example: lower bound in November and pregnancy
    	// date in August of the next year gives low 11, high -1, code 3 for the earlier year.
    	int low = 0;
		int high = 0;
		int isGray = 0;
		if(n_year >= firstDayCalendar.get(Calendar.YEAR) && n_year <= yunqiCalendar.get(Calendar.YEAR)){
			if(firstDayCalendar.get(Calendar.YEAR) == yunqiCalendar.get(Calendar.YEAR)){
				high = yunqiCalendar.get(Calendar.MONTH) + 1;
				low = firstDayCalendar.get(Calendar.MONTH) + 1;
				isGray = 0;
			}else{
				if(n_year == firstDayCalendar.get(Calendar.YEAR)){
					low = firstDayCalendar.get(Calendar.MONTH) + 1;
					high = -1;
					isGray = 3;
				}
				if(n_year == yunqiCalendar.get(Calendar.YEAR)){
					high = yunqiCalendar.get(Calendar.MONTH) + 1;
					low = -1;
					isGray = 4;
				}
			}
		}else{
			isGray = -1;
		}
    	
    	NumericWheelMonthAdapter numericWheelAdapter=new NumericWheelMonthAdapter(context, 1, 12, "%02d",low,high,isGray);
		numericWheelAdapter.setLabel("");
        monthView.setViewAdapter(numericWheelAdapter);
    }
    
    /**
     * 初始化日
     */
    private void initDay(int n_year, int n_month){
    	// The month holding the lower bound gets low set to that day, and the month holding the
    	// pregnancy date gets high set to its day; both use code 0 and return at once. Months
    	// wholly inside the span get code 1, and those outside get -1; the day count always comes
    	// from getDay.
    	int low = 0;
		int high = 0;
		int isGray = 0;
		//初始化日的时候，日期的边界值是进行判断的，不能单独进行判断
		
		if(n_year >= firstDayCalendar.get(Calendar.YEAR) && n_year <= yunqiCalendar.get(Calendar.YEAR)){
			// If both bounds fall in the same year, the value chosen here can be overwritten by
			// the pregnancy-year checks below, which see that same year.
			if(n_year == firstDayCalendar.get(Calendar.YEAR)){
				if(n_month < firstDayCalendar.get(Calendar.MONTH) + 1)
					isGray = -1;
				else if(n_month == firstDayCalendar.get(Calendar.MONTH) + 1){
					low = firstDayCalendar.get(Calendar.DAY_OF_MONTH);
					high = -1;
					isGray = 0;
					NumericWheelDayAdapter numericWheelAdapter=new NumericWheelDayAdapter(context, 1, getDay(n_year,n_month), "%02d",low,high,isGray);
					numericWheelAdapter.setLabel("");
					dayView.setViewAdapter(numericWheelAdapter);
					return;
				}else{
					isGray = 1;
				}
			}
			
			if(n_year == yunqiCalendar.get(Calendar.YEAR)){
				if(n_month > yunqiCalendar.get(Calendar.MONTH) + 1)
					isGray = -1;
				else{
					if(n_month == yunqiCalendar.get(Calendar.MONTH) + 1){
						low = -1;
						high = yunqiCalendar.get(Calendar.DAY_OF_MONTH);
						isGray = 0;
						NumericWheelDayAdapter numericWheelAdapter=new NumericWheelDayAdapter(context, 1, getDay(n_year,n_month), "%02d",low,high,isGray);
						numericWheelAdapter.setLabel("");
						dayView.setViewAdapter(numericWheelAdapter);
						return;
					}else{
						isGray = 1;
					}
				}
			}
		}else{
			isGray = -1;
		}
		
    	NumericWheelDayAdapter numericWheelAdapter=new NumericWheelDayAdapter(context, 1, getDay(n_year,n_month), "%02d",low,high,isGray);
		numericWheelAdapter.setLabel("");
        dayView.setViewAdapter(numericWheelAdapter);
    }
	
	/**
	 * Refreshes bounds and the month and day wheels for the current position; dateSelect is left
	 * as is, and the new range applies at the next confirm through judgeScope.
	 */
	public void setPregnancyDate(String pregnancyDate) {
		this.pregnancyDate = pregnancyDate;
		initCalendarBorder();
		int n_year = yearView.getCurrentItem() + curYear - 1;
		initMonth(n_year);
		initDay(n_year, monthView.getCurrentItem() + 1);
	}
	
	public void show(View v){
		// The popup is anchored first so that the animator then slides the content down into view
		// below the anchor.
		showAsDropDown(v);
		animator.start();
	}

	public void setSelectDateListener(SelectDateListener selectDate){
		this.selectDate = selectDate;
	}
	
	public interface SelectDateListener{
		public void selectedDate(String dateSelect);
	}
	
	/**
	 * Returns the number of days in a 1-based month, treating every year divisible by 4 as a leap
	 * year; a month outside 1 to 12 yields 30.
	 */
	private int getDay(int year,int month){
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		case 2:
			if (flag){
				return 29;
			}
			else{
				return 28;
			}
		}
		return 30;
	}
	
}
