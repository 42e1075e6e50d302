/*
 * Shows a popup with a date wheel below an anchor view and reports the picked date only when it
 * falls inside the pregnancy window. The constructor sets the wheel to today with a one-year range
 * either side, then measures the content to size the popup. show displays the popup and runs an
 * animator that slides the content down into place. The confirm button checks the wheel's date
 * against the due date from the constructor or setPregnancyDate and passes accepted dates to the
 * listener.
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
import com.zenvania.wheelview.ScreenInfo;
import com.zenvania.wheelview.WheelMain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PreDatePop extends PopupWindow {

	private WheelMain wheelMain;

	private LinearLayout timePicker1;
	private Button sure;
	private LinearLayout pop_container;
	private ViewGroup.MarginLayoutParams lp;
	private int pickerHeight;
	private ValueAnimator animator;
	/** 日期选择监听 */
	private SelectDateListener selectDate;

	private int day;
	private int month;
	private int year;
	private String pregnancyDate;
	private Context context;

	public PreDatePop(Activity context, String date) {
		super(context);
		this.context = context;
		pregnancyDate = date;

		View view = LayoutInflater.from(context).inflate(
				R.layout.frame_layout_pop, null);

		ScreenInfo screenInfo = new ScreenInfo(context);
		wheelMain = new WheelMain(view, 0);

		wheelMain.screenheight = screenInfo.getHeight();

		Calendar calendar = Calendar.getInstance();

		year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so this runs 0 to 11.
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);

		// The wheels offer only the previous, current and next year.
		wheelMain.setSTART_YEAR(year - 1);
		wheelMain.setEND_YEAR(year + 1);

		wheelMain.initDateTimePicker(year, month, day);

		setContentView(view);
		// initView must run before setHeight because it measures pickerHeight; otherwise the popup
		// height would be 0.
		initView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(pickerHeight);
		setFocusable(true);// 是否获取焦点
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setOutsideTouchable(false);
		// No window animation; the slide comes from the animator started in show.
		setAnimationStyle(0);
	}

	private void initView(View view) {
		sure = (Button) view.findViewById(R.id.sure);
		pop_container = (LinearLayout) view.findViewById(R.id.pop_container);
		// measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's natural
		// height.
		pop_container.measure(0, 0);
		pickerHeight = pop_container.getMeasuredHeight();
		animator = ValueAnimator.ofFloat(0f, 1.0f).setDuration(500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				// The margin moves from -pickerHeight to 0; with pickerHeight 600 and value 0.5 it
				// is -300, so the content starts hidden above and slides down over 500 ms.
				int margin = (int) (pickerHeight * (value - 1f));
				lp = (ViewGroup.MarginLayoutParams) pop_container.getLayoutParams();
				lp.topMargin = margin;
				pop_container.requestLayout();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Valid dates go to the listener and close the popup; a missing listener throws,
				// and an out-of-range date only shows a toast and leaves the popup open.
				if (judgeScope(wheelMain.getTime())) { // 表示合法
					if (selectDate != null) {
						selectDate.selectedDate(wheelMain.getTime());
						dismiss();
					} else {
						throw new RuntimeException("选择日期监听为空");
					}
				} else {
					Toast.makeText(context, "该日期不在孕期范围内", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 判断用户选择的日期是否在孕期范围内；
	 * 
	 * @return false: 不在孕期内；true:在孕期内
	 */
	public boolean judgeScope(String date) {
		boolean flag = true;
		// Both the picked date and the due date are parsed as yyyy-MM-dd with no time, so
		// comparisons are by whole day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);

		// 预产日期
		d = null;
		try {
			// The due date is the one given to the constructor or setPregnancyDate.
			d = sdf.parse(pregnancyDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar yu = Calendar.getInstance();
		yu.setTime(d);
		// 孕期起始日期
		Calendar jiu = (Calendar) yu.clone();
		// The window starts 279 days before the due date, which makes 280 days, or 40 weeks,
		// counting both ends.
		jiu.add(Calendar.DATE, -(40 * 7 - 1));

		// Dates after the due date or before the start are rejected; both bounds themselves pass.
		if (cal.compareTo(yu) == 1 || cal.compareTo(jiu) == -1) {
			return false;
		}
		return flag;
	}

	/**
	 * 设置预产日期
	 */
	public void setPregnancyDate(String date) {
		pregnancyDate = date;
	}

	/** 在指定视图下方显示 */
	public void show(View view) {
		showAsDropDown(view);
		// Starts the slide-in each time the popup is shown.
		animator.start();
	}

	public interface SelectDateListener {
		/**
		 * 选中日期
		 */
		void selectedDate(String date);
	}

	public void setSelectDateListener(SelectDateListener selectDate) {
		this.selectDate = selectDate;
	}
}
