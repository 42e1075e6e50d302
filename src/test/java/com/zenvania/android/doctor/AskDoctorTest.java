package com.zenvania.android.doctor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.zenvania.android.R;
import com.zenvania.android.acts.doc.MyQuestionAcitivity;
import com.zenvania.android.acts.doc.NewAskActivity;
import com.zenvania.android.acts.doc.chat.DocChatActivity;
import com.zenvania.android.testing.Screens;
import com.objsp.framework.utils.PreferencesUtils;
import com.zenvania.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** A logged-in user asks about a new family member, finds the question and replies in its chat. */
@RunWith(RobolectricTestRunner.class)
public class AskDoctorTest {

	private static void pick(Activity a, int viewId, Calendar c) {
		a.findViewById(viewId).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((NumberPicker) d.findViewById(R.id.wheel_year)).setValue(c.get(Calendar.YEAR));
		((NumberPicker) d.findViewById(R.id.wheel_month)).setValue(c.get(Calendar.MONTH) + 1);
		((NumberPicker) d.findViewById(R.id.wheel_day)).setValue(c.get(Calendar.DAY_OF_MONTH));
		d.findViewById(R.id.alert_pos).performClick();
	}

	@Test
	public void askFindAndReply() {
		StandInServer s = Screens.server();
		PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userName", "13800000001");
		NewAskActivity ask = Robolectric.buildActivity(NewAskActivity.class).setup().get();
		Screens.settle();
		((EditText) ask.findViewById(R.id.ask_name)).setText("小红");
		Calendar birth = Calendar.getInstance(), due = Calendar.getInstance();
		birth.add(Calendar.YEAR, -30);
		due.add(Calendar.DAY_OF_MONTH, 100);
		pick(ask, R.id.ask_age, birth);
		pick(ask, R.id.ask_day, due);
		ask.findViewById(R.id.bottom_btn).performClick();
		Screens.settle();
		assertFalse(String.join("|", s.log()).contains("savaQuestion")); // an empty question is refused
		((EditText) ask.findViewById(R.id.ask_content)).setText("孕期可以喝咖啡吗？");
		ask.findViewById(R.id.bottom_btn).performClick();
		Screens.settle();
		Intent chat = shadowOf(ask).getNextStartedActivity();
		DocChatActivity c = Robolectric.buildActivity(DocChatActivity.class, chat).setup().get();
		Screens.settle();
		assertTrue(Screens.texts(c).contains("孕期可以喝咖啡吗？"));
		((EditText) c.findViewById(R.id.chat_et)).setText("谢谢医生");
		c.findViewById(R.id.chat_send).performClick();
		Screens.settle();
		assertTrue(Screens.texts(c).contains("谢谢医生"));
		MyQuestionAcitivity mine = Robolectric.buildActivity(MyQuestionAcitivity.class).setup().get();
		Screens.settle();
		assertTrue(Screens.texts(mine).contains("孕期可以喝咖啡吗？"));
		assertTrue(Screens.texts(mine).contains("小红"));
	}
}
