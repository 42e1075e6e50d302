package com.zenvania.android.account;

import java.util.Calendar;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.zenvania.android.R;
import com.zenvania.android.datapicker.wheelview.WheelView;
import com.zenvania.wheelview.WheelMain;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.ui.activity.LoginActivity;
import com.zenvania.android.views.LoadingDialog;
import com.zenvania.standin.StandInServer;

/** Driving the account screens: type, tap, pick a date, read the stand-in's SMS log; log in to the pregnancy app. */
public final class AccountScreens {
	private AccountScreens() {
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void tap(Activity a, int id) {
		Screens.tap(a.findViewById(id));
		settle();
	}

	/** Settles until no loading dialog shows: the first https call may not have reached the stand-in yet. */
	static void settle() {
		Screens.settle();
		for (int i = 0; i < 100 && ShadowDialog.getShownDialogs().stream()
				.anyMatch(d -> d instanceof LoadingDialog && d.isShowing()); i++)
			Screens.settle();
	}

	/** The code that the stand-in "sent" to this phone, read from its log. */
	public static String sms(String phone) {
		String code = null;
		for (String l : StandInServer.get().log())
			if (l.startsWith("SMS to " + phone + ": code "))
				code = l.substring(l.lastIndexOf(' ') + 1);
		return code;
	}

	/** Logs in on the pregnancy app's login screen; settles until it answers (the first answer of a run can be slow). */
	public static LoginActivity login(String phone, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_phone, phone);
		type(login, R.id.login_password, pwd);
		Screens.tap(login.findViewById(R.id.login_btn));
		for (int i = 0; i < 40 && (i == 0 || login.loadingDialog.isShowing()); i++)
			Screens.settle();
		return login;
	}

	/** Turns the open date wheel to this day and saves. */
	public static void pickDate(Calendar c) {
		Dialog wheel = ShadowDialog.getLatestDialog();
		((WheelView) wheel.findViewById(R.id.year)).setCurrentItem(c.get(Calendar.YEAR) - WheelMain.START_YEAR);
		((WheelView) wheel.findViewById(R.id.month)).setCurrentItem(c.get(Calendar.MONTH));
		((WheelView) wheel.findViewById(R.id.day)).setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
		Screens.clickText(wheel, "保存");
		settle();
	}
}
