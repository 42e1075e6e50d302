/*
 * Tests asking the doctor while logged in: a new question from the doctor tab, then reading it
 * back in that tab, in its chat and in the my-questions list, and editing a saved family member.
 * start resets the tab index, logs in, sets intDays and builds MainActivity. doctorTab taps the
 * tab and returns DoctorFragment's view, and clickItem performs a list click and settles. Each
 * check reads the screen that the tap before it launched, opened through Screens.next.
 */
package com.zenvania.android.doctor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenvania.android.R;
import com.zenvania.android.account.AccountScreens;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.acts.mom.MomChangeActivity;
import com.zenvania.android.fragments.DoctorFragment;
import com.zenvania.android.acts.doc.MyQuestionAcitivity;
import com.zenvania.android.acts.doc.NewAskActivity;
import com.zenvania.android.acts.doc.chat.DocChatActivity;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.utils.Constants;
import com.objsp.framework.utils.PreferencesUtils;
import com.zenvania.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Asking the doctor, logged in, from the launcher: the doctor tab, my questions and the chat. */
@RunWith(RobolectricTestRunner.class)
public class AskDoctorTest {

	private static MainActivity start(String user) {
		// Static tab index, reset so MainActivity does not reopen on a tab from an earlier test.
		Constants.CURREN_FRAG = 0;
		Screens.login(user);
		// Stored before MainActivity is built, so the screens created during setup can read it.
		PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "intDays", 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.settle();
		return main;
	}

	/** The doctor tab's view, shown anew (each tap reloads it). */
	private static View doctorTab(MainActivity main) {
		AccountScreens.tap(main, R.id.bottom_doc);
		// Looks through the framework fragment manager for the attached DoctorFragment.
		for (android.app.Fragment f : main.getFragmentManager().getFragments())
			if (f instanceof DoctorFragment)
				return f.getView();
		// Returns null when no DoctorFragment is attached.
		return null;
	}

	private static void clickItem(AdapterView<?> v, int position) {
		// getChildAt counts only the visible children, so this works for a position only while the
		// list is scrolled to the top; both position and id are passed as the position.
		v.performItemClick(v.getChildAt(position), position, position);
		Screens.settle();
	}

	@Test
	public void askFindAndReply() {
		StandInServer s = Screens.server();
		MainActivity main = start("mama@example.com");
		// 问医生 → the title's add button: a new family member, an empty question refused, then saved
		View empty = doctorTab(main);
		// With no questions yet, the empty panel is shown.
		assertTrue(empty.findViewById(R.id.doc_empty).isShown()); // no questions yet: the ask panel
		Screens.tap(empty.findViewById(R.id.img_right));
		NewAskActivity ask = Screens.next(main, NewAskActivity.class);
		AccountScreens.type(ask, R.id.ask_name, "小红");
		Calendar birth = Calendar.getInstance(), due = Calendar.getInstance();
		// The birth date is 30 years back and the due date 100 days ahead; each is turned on the
		// wheel that the tap before it opens.
		birth.add(Calendar.YEAR, -30);
		due.add(Calendar.DAY_OF_MONTH, 100);
		Screens.tap(ask.findViewById(R.id.ask_age));
		AccountScreens.pickDate(birth);
		Screens.tap(ask.findViewById(R.id.ask_day));
		AccountScreens.pickDate(due);
		AccountScreens.tap(ask, R.id.bottom_btn);
		// Without content, submit sends no savaQuestion request; the log is joined into one string
		// for the search.
		assertFalse(String.join("|", s.log()).contains("savaQuestion"));
		AccountScreens.type(ask, R.id.ask_content, "孕期可以喝咖啡吗？");
		AccountScreens.tap(ask, R.id.bottom_btn);
		// A saved question opens its chat screen.
		assertEquals(DocChatActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());

		// the doctor tab lists it (week 26 of the due date); its chat takes a reply
		View tab = doctorTab(main);
		// 280 − 100 = 180 days in, which is 25 weeks and 5 days, so week 26; joining with | checks
		// the week label and the question as neighbours.
		assertTrue(String.join("|", Screens.texts(main)).contains("孕26周|孕期可以喝咖啡吗？"));
		clickItem((ListView) tab.findViewById(R.id.index_doc_lv), 0);
		DocChatActivity chat = Screens.next(main, DocChatActivity.class);
		assertTrue(Screens.texts(chat).contains("孕期可以喝咖啡吗？"));
		AccountScreens.type(chat, R.id.chat_et, "谢谢医生");
		AccountScreens.tap(chat, R.id.chat_send);
		assertTrue(Screens.texts(chat).contains("谢谢医生"));

		// my questions, from the parenting tab's mom changes
		AccountScreens.tap(main, R.id.bottom_baby);
		// The first item of the parenting grid opens the mom-changes screen.
		clickItem((AdapterView<?>) main.findViewById(R.id.yuer_gv), 0);
		MomChangeActivity mom = Screens.next(main, MomChangeActivity.class);
		ImageView myQuestions = mom.findViewById(R.id.mom_right_img);
		assertEquals(R.drawable.my_consult, shadowOf(myQuestions.getDrawable()).getCreatedFromResId()); // 咨询, not 提问
		Screens.tap(myQuestions);
		MyQuestionAcitivity mine = Screens.next(mom, MyQuestionAcitivity.class);
		assertTrue(Screens.texts(mine).contains("孕期可以喝咖啡吗？"));
		assertTrue(Screens.texts(mine).contains("小红"));
	}

	@Test
	public void theSavedQuestionDialogEditsAFamilyMember() {
		Screens.server();
		start("13800000001");
		// The my-questions screen is built directly instead of through a tap, with the login from
		// start.
		MyQuestionAcitivity mine = Robolectric.buildActivity(MyQuestionAcitivity.class).setup().get();
		Screens.settle();
		Screens.tap(((ViewGroup) mine.findViewById(R.id.doc_tabs)).getChildAt(1)); // 咨询存档
		Screens.settle();
		ListView members = mine.findViewById(R.id.save_lv);
		// The edit control of the first saved family member.
		View edit = members.getChildAt(0).findViewById(R.id.doc_edit_ll);
		Screens.tap(edit);
		assertEquals("编辑咨询档案", Screens.dialogText());
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.EditText) d.findViewById(R.id.question_name)).setText("");
		Screens.tap(d.findViewById(R.id.dialog_ok));
		// An emptied name is refused with the incomplete-information dialog.
		assertEquals("请填写完整信息", Screens.dialogText());
		((android.widget.EditText) d.findViewById(R.id.question_name)).setText("小米粒");
		Screens.tap(d.findViewById(R.id.dialog_ok));
		Screens.settle();
		assertTrue(Screens.texts(mine).toString(), Screens.texts(mine).contains("小米粒"));
		// contains compares whole list elements, so 小米粒 does not count as the old name 小米.
		assertFalse(Screens.texts(mine).contains("小米"));
	}
}
