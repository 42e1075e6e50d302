/*
 * Walks the doctor consultation features for the seeded user. It finds doctors by department with
 * paging and refresh, by search and through my doctors. It sends a consultation with a photo and
 * reads it back in the question detail and archives, then replies to, closes and rates a thread.
 * It also checks the unread badge on the me tab. logIn runs before each test and keeps Main's
 * controller. next waits until a screen has started something, then builds that activity by class
 * name. list lays a ListView out at a fixed size so its rows exist as children. photo answers the
 * camera intent by writing a real JPEG into the granted URI.
 */
package com.zenvania.android.ui.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.zenvania.android.R;
import com.zenvania.android.account.AccountScreens;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.ui.activity.*;
import com.zenvania.android.ui.util.UploadFile;

/** Doctor consultation of the pregnancy app, logged in as the seeded user, from the doctor and me tabs. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {
	/**
	 * Kept so a test can cycle Main through pause and resume and read the badge again afterwards.
	 */
	private ActivityController<MainActivity> mainCtl;
	private MainActivity main;

	@Before
	public void logIn() {
		Screens.server();
		LoginActivity login = AccountScreens.login("13800000001", "123456");
		// The login is only checked to lead to Main. Main itself is built anew rather than from
		// that intent.
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainCtl.get();
		Screens.settle();
	}

	/** Settles until the condition holds (the first request of a run can be slow to start). */
	static void settleUntil(java.util.function.BooleanSupplier done) {
		// At most 40 rounds. A condition that never holds ends the loop quietly, and the caller's
		// next step fails instead, e.g. next then reads a null intent.
		for (int i = 0; i < 40 && !done.getAsBoolean(); i++)
			Screens.settle();
	}

	/** Starts the activity that `from` started last, and lets its requests finish. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		// Peek leaves the intent queued, and get on the next line removes it.
		settleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent i = shadowOf(from).getNextStartedActivity();
		T a = (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
		Screens.settle();
		return a;
	}

	static void click(Activity a, String text) {
		View v = Screens.find(a.getWindow().getDecorView(), text);
		// A missing text fails with every text on the screen in the message, rather than with a
		// tap on null.
		assertTrue("no " + text + " in " + Screens.texts(a), v != null);
		Screens.tap(v);
	}

	private static String joined(Activity a) {
		return String.join("|", Screens.texts(a));
	}

	private static ListView list(Activity a, int id) {
		ListView l = (ListView) a.findViewById(id);
		// Forces a 480 by 4000 pixel measure and layout so the list creates child views for its
		// rows. Screen texts, getChildAt and item clicks all depend on those children.
		l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		l.layout(0, 0, 480, 4000);
		return l;
	}

	/** Takes a photo through PicDialog: the camera writes a picture where the dialog asked it to. */
	private static void photo(Activity a, View button) throws Exception {
		Screens.tap(button);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 0 is chosen, and the code below then expects a camera intent started for a result.
		shadowOf(d).clickOnItem(0);
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		// The camera app can only write where a granted content URI lets it.
		android.net.Uri uri = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		// Both checks run before anything is written: the URI must use the content scheme, and the
		// intent must carry the write-grant flag.
		assertEquals("content", uri.getScheme());
		assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
		// A 40×30 ARGB bitmap is written as JPEG at quality 90 through the content resolver into
		// that URI. RESULT_OK with no data intent is then returned, as from a camera that saved to
		// EXTRA_OUTPUT.
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.OutputStream out = a.getContentResolver().openOutputStream(uri)) {
			b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		Screens.settle();
	}

	/** The doctor tab's 妇产科. */
	private DepartmentActivity department() throws Exception {
		Screens.tap(main.findViewById(R.id.m_doctor));
		Screens.settle();
		Screens.tap(main.findViewById(R.id.df_women_ke));
		// The department screen is started by Main itself, so next reads Main's started intent.
		return next(main);
	}

	/** The first doctor of 妇产科 (王医生), from the doctor tab. */
	private DoctorInfoActivity doctorFromDepartment() throws Exception {
		DepartmentActivity dep = department();
		list(dep, R.id.depart_list).performItemClick(null, 0, 0);
		return next(dep);
	}

	@Test
	public void findDoctorByDepartmentSearchAndMyDoctor() throws Exception {
		DepartmentActivity dep = department();
		ListView l = list(dep, R.id.depart_list);
		// The first page holds 20 doctors.
		assertEquals(20, l.getAdapter().getCount());
		// Reporting first item 0, 20 visible out of 20 total marks the list's bottom. Going idle
		// there asks for the next page, which adds 2 doctors: 20 + 2 = 22.
		dep.onScroll(l, 0, 20, 20); // 滑到底:加载第 2 页
		dep.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Screens.settle();
		assertEquals(22, l.getAdapter().getCount());
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) dep.findViewById(R.id.swipe_container);
		// The refresh listener is read from the private mListener field by reflection and called
		// directly, as a pull would.
		java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh(); // 下拉刷新:回到第 1 页
		Screens.settle();
		// Refreshing goes back to just the first 20.
		assertEquals(20, list(dep, R.id.depart_list).getAdapter().getCount());
		l.performItemClick(null, 0, 0);
		DoctorInfoActivity info = next(dep);
		String t = joined(info);
		assertTrue(t, t.contains("王医生") && t.contains("妇产科 主任医师") && t.contains("回答很耐心") && t.contains("非常满意"));

		((EditText) main.findViewById(R.id.df_search_edit)).setText("李");
		// A one-character search from the doctor tab lists only the doctors whose names match.
		Screens.tap(main.findViewById(R.id.df_search_go));
		DoctorSearchActivity search = next(main);
		list(search, R.id.ds_list);
		assertTrue(joined(search).contains("李医生"));
		assertFalse(joined(search).contains("王医生"));
		((EditText) search.findViewById(R.id.ds_search_edit)).setText("张");
		Screens.tap(search.findViewById(R.id.ds_search_go));
		Screens.settle();
		// A search with no match shows the no-result view.
		assertEquals(View.VISIBLE, search.findViewById(R.id.ds_no_result).getVisibility());

		Screens.tap(main.findViewById(R.id.m_myself));
		Screens.settle();
		Screens.tap(main.findViewById(R.id.person_doctor));
		// Before any binding, my doctors reports that there is no doctor yet.
		assertTrue(joined(next(main)).contains("还没有我的医生"));
		// info is the doctor screen opened earlier in this test, and binding from it is what fills
		// my doctors.
		click(info, "建立VIP关系");
		Screens.settle();
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		Screens.tap(main.findViewById(R.id.person_doctor));
		MyDoctorActivity mine = next(main);
		assertTrue(joined(mine).contains("王医生"));
		Screens.tap(mine.findViewById(R.id.di_btn));
		// The button on my doctor passes the bound doctor's id, 11, in the intent.
		assertEquals(11, shadowOf(mine).getNextStartedActivity().getIntExtra("id", 0));
	}

	/** 王医生's consultation form, from the doctor tab. */
	private ConsultationActivity consultation() throws Exception {
		DoctorInfoActivity info = doctorFromDepartment();
		Screens.tap(info.findViewById(R.id.di_btn));
		return next(info);
	}

	/** Fills the form as 小雨 (30, day 150) with a photo and sends it; returns the thread that the answer opens. */
	private static DoctorAnswerActivity ask(ConsultationActivity c) throws Exception {
		((EditText) c.findViewById(R.id.ca_nickname)).setText("小雨");
		((EditText) c.findViewById(R.id.ca_age)).setText("30");
		((EditText) c.findViewById(R.id.ca_yunqi)).setText("150");
		((EditText) c.findViewById(R.id.ca_desc)).setText("最近胃口不好,经常恶心,想问问要不要紧");
		photo(c, c.findViewById(R.id.ca_select_pic));
		Screens.tap(c.findViewById(R.id.ca_btn));
		Screens.settle();
		return next(c);
	}

	@Test
	public void consultWithPhotoThenQuestionDetailAndArchives() throws Exception {
		ConsultationActivity c = consultation();
		Screens.tap(c.findViewById(R.id.ca_btn));
		// An empty form is refused at the name field first.
		assertEquals("称呼为空", ShadowToast.getTextOfLatestToast());
		((EditText) c.findViewById(R.id.ca_nickname)).setText("小雨");
		((EditText) c.findViewById(R.id.ca_age)).setText("30");
		((EditText) c.findViewById(R.id.ca_yunqi)).setText("150");
		((EditText) c.findViewById(R.id.ca_desc)).setText("   ");
		Screens.tap(c.findViewById(R.id.ca_btn));
		// A description of only spaces counts as too short, and the toast asks for at least 12
		// characters.
		assertEquals("描述最少12个字", ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(c).getNextStartedActivity();
		// A refused form starts nothing. If something was started, its intent is printed in the
		// failure message.
		assertTrue(String.valueOf(started), started == null);
		DoctorAnswerActivity thread = ask(c);
		assertTrue(joined(thread), joined(thread).contains("王医生"));
		list(thread, R.id.daa_list);
		assertTrue(joined(thread).contains("最近胃口不好,经常恶心,想问问要不要紧"));

		Screens.tap(thread.findViewById(R.id.go_question_detail));
		QuestionDetailActivity detail = next(thread);
		assertTrue(joined(detail).contains("小雨 30岁 怀孕150天"));
		// 照片已上传并存在服务器上
		assertTrue(new java.net.URL("http://203.0.113.10:8083/JuaiService2/upload/consult/1.jpg").openStream()
				.readAllBytes().length > 100);

		Screens.tap(main.findViewById(R.id.m_myself));
		Screens.settle();
		Screens.tap(main.findViewById(R.id.person_last_message));
		ArchivesActivity open = next(main);
		list(open, R.id.archives_list);
		String t = joined(open);
		// Latest messages list the new question beside the seeded one, each as name, age, days
		// pregnant and text.
		assertTrue(t, t.contains("小雨,30岁,孕期150天.最近胃口不好,经常恶心,想问问要不要紧") && t.contains("小雨妈妈,28岁,孕期150天.最近总是腿抽筋,需要补钙吗?晚上睡不好"));
		Screens.tap(main.findViewById(R.id.person_dang));
		// While the question is still open, the list under person_dang does not show it.
		assertFalse(joined(next(main)).contains("最近胃口不好"));
	}

	@Test
	public void threadReplyPhotoCloseAndRate() throws Exception {
		DoctorAnswerActivity thread = ask(consultation());
		EditText text = (EditText) thread.findViewById(R.id.daa_text);
		text.setText("谢谢医生");
		click(thread, "发送");
		Screens.settle();
		photo(thread, thread.findViewById(R.id.daa_btn));
		ListView l = list(thread, R.id.daa_list);
		// Three messages: the question, the typed reply and the photo. The third row's image view
		// must be visible.
		assertEquals(3, l.getAdapter().getCount());
		assertTrue(joined(thread).contains("谢谢医生"));
		assertEquals(View.VISIBLE, l.getChildAt(2).findViewById(R.id.answer_content_img).getVisibility());

		click(thread, "关闭");
		// Close asks for confirmation, and idling first lets that dialog show.
		ShadowLooper.idleMainLooper();
		Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
		// 300 ms of looper time pass before the rating popup is read.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View v = pop.getContentView();
		Screens.tap(v.findViewById(R.id.prise_good));
		((EditText) v.findViewById(R.id.prise_content)).setText("好");
		Screens.tap(v.findViewById(R.id.sure));
		// A one-character rating is refused.
		assertEquals("评价至少两个字", ShadowToast.getTextOfLatestToast());
		((EditText) v.findViewById(R.id.prise_content)).setText("解答很清楚");
		Screens.tap(v.findViewById(R.id.sure));
		Screens.settle();
		// A further 1.5 seconds of looper time pass before the thread is expected to be finishing.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertTrue(thread.isFinishing());

		Screens.tap(main.findViewById(R.id.m_myself));
		Screens.settle();
		Screens.tap(main.findViewById(R.id.person_dang));
		ArchivesActivity archive = next(main);
		list(archive, R.id.archives_list);
		// Once closed, the question shows under person_dang.
		assertTrue(joined(archive).contains("小雨,30岁,孕期150天.最近胃口不好,经常恶心,想问问要不要紧"));
		DoctorInfoActivity info = doctorFromDepartment();
		assertTrue(joined(info).contains("解答很清楚"));
		// The rating text and the satisfied label appear on the doctor's page.
		assertTrue(joined(info).contains("满意"));
	}

	@Test
	public void badgeFollowsUnreadDoctorMessages() throws Exception {
		Screens.tap(main.findViewById(R.id.m_myself));
		Screens.settle();
		TextView badge = (TextView) main.findViewById(R.id.person_xiaoxi_count);
		// With nothing unread, the badge is hidden.
		assertEquals(View.GONE, badge.getVisibility());
		// The seeded thread is read first, so the badge counts only what is posted next.
		readSeededThread();

		Map<String, String> p = new HashMap<>();
		p.put("questionId", "q1");
		p.put("type", "1");
		p.put("docId", "11");
		p.put("description", "注意补充维生素D");
		// Posts a new answer from doctor 11 to question q1 through UploadFile's form upload, with
		// null for both file arguments.
		UploadFile.uploadForm(p, "image", null, null, "http://203.0.113.10:8083/JuaiService2/service/rest/doctor/savaAnswer");
		mainCtl.pause().resume();
		Screens.settle();
		assertEquals(View.VISIBLE, badge.getVisibility());
		// After Main is paused and resumed, one unread answer shows as the text 1.
		assertEquals("1", badge.getText().toString());

		readSeededThread();
		mainCtl.pause().resume();
		Screens.settle();
		// Reading the thread again hides the badge after the next resume.
		assertEquals(View.GONE, badge.getVisibility());
	}

	/** Opens the seeded question from the latest messages and leaves it with the back key. */
	private void readSeededThread() throws Exception {
		Screens.tap(main.findViewById(R.id.person_last_message));
		ArchivesActivity open = next(main);
		list(open, R.id.archives_list).performItemClick(null, 0, 0);
		DoctorAnswerActivity thread = next(open);
		list(thread, R.id.daa_list);
		assertTrue(joined(thread).contains("孕中期腿抽筋多与缺钙有关,建议每天补钙并多晒太阳"));
		// Leaves the thread with a back key-down event.
		thread.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
