package com.zenvania.wheelview;

import java.util.Calendar;

import android.view.View;

import com.zenvania.android.R;
import com.zenvania.android.datapicker.wheelview.OnWheelScrollListener;
import com.zenvania.android.datapicker.wheelview.WheelView;
import com.zenvania.android.datapicker.wheelview.adapter.NumericWheelAdapter;

/**
 * 年月日三个滚轮(布局 timepicker 中的 year、month、day),getTime() 返回 yyyy-MM-dd
 */
public class WheelMain {
	public int screenheight;
	private final View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private int START_YEAR = 1950;
	private int END_YEAR = 2100;

	public WheelMain(View view) {
		this.view = view;
	}

	/** type 为选择器样式(目前只有年月日一种) */
	public WheelMain(View view, int type) {
		this(view);
	}

	public void setSTART_YEAR(int year) {
		START_YEAR = year;
	}

	public void setEND_YEAR(int year) {
		END_YEAR = year;
	}

	/** month 从 0 开始 */
	public void initDateTimePicker(int year, int month, int day) {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_year.setViewAdapter(new NumericWheelAdapter(view.getContext(), START_YEAR, END_YEAR));
		wv_year.setLabel("年");
		wv_year.setCurrentItem(year - START_YEAR);
		wv_month.setViewAdapter(new NumericWheelAdapter(view.getContext(), 1, 12, "%02d"));
		wv_month.setLabel("月");
		wv_month.setCyclic(true);
		wv_month.setCurrentItem(month);
		wv_day.setLabel("日");
		wv_day.setCyclic(true);
		updateDays();
		wv_day.setCurrentItem(day - 1);
		OnWheelScrollListener l = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				updateDays();
			}
		};
		wv_year.addScrollingListener(l);
		wv_month.addScrollingListener(l);
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		wv_day.setViewAdapter(new NumericWheelAdapter(view.getContext(), 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
	}

	public String getTime() {
		return String.format("%d-%02d-%02d", START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem() + 1,
				wv_day.getCurrentItem() + 1);
	}
}
