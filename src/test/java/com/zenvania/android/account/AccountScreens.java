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
import com.zenvania.android.views.LoadingDialog;
import com.zenvania.standin.StandInServer;

/** Driving the account screens: open, type, tap, read the message dialog and the stand-in's SMS log. */
public final class AccountScreens {
	private AccountScreens() {
	}

	static <T extends Activity> T open(Class<T> c) {
		T a = Robolectric.buildActivity(c).setup().get();
		settle();
		return a;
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

	/** The text of the last message dialog shown, or null. */
	public static String dialogText() {
		return Screens.dialogText();
	}

	/** The code that the stand-in "sent" to this phone, read from its log. */
	public static String sms(String phone) {
		String code = null;
		for (String l : StandInServer.get().log())
			if (l.startsWith("SMS to " + phone + ": code "))
				code = l.substring(l.lastIndexOf(' ') + 1);
		return code;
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
