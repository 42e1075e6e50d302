package com.zenvania.wheelview;

import android.view.View;
import android.widget.NumberPicker;

import com.zenvania.android.R;

import java.util.Calendar;

/**
 * 年/月/日选择器：布局 timepicker 里的三个 NumberPicker（wheel_year, wheel_month, wheel_day），
 * 日的范围随年月变化；getTime() 为 yyyy-MM-dd
 */
public class WheelMain {

	public static int START_YEAR = 1900, END_YEAR = 2100;
	public int screenheight;
	private final NumberPicker year, month, day;

	public WheelMain(View view) {
		year = (NumberPicker) view.findViewById(R.id.wheel_year);
		month = (NumberPicker) view.findViewById(R.id.wheel_month);
		day = (NumberPicker) view.findViewById(R.id.wheel_day);
	}

	public void setSTART_YEAR(int start) {
		START_YEAR = start;
	}

	public void setEND_YEAR(int end) {
		END_YEAR = end;
	}

	/** month 从 0 开始 */
	public void initDateTimePicker(int y, int m, int d) {
		year.setMinValue(START_YEAR);
		year.setMaxValue(END_YEAR);
		year.setValue(y);
		month.setMinValue(1);
		month.setMaxValue(12);
		month.setValue(m + 1);
		NumberPicker.OnValueChangeListener l = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		year.setOnValueChangedListener(l);
		month.setOnValueChangedListener(l);
		day.setMinValue(1);
		updateDays();
		day.setValue(d);
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year.getValue(), month.getValue() - 1, 1);
		day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public String getTime() {
		return year.getValue() + "-" + two(month.getValue()) + "-" + two(day.getValue());
	}

	private static String two(int v) {
		return v < 10 ? "0" + v : String.valueOf(v);
	}
}
