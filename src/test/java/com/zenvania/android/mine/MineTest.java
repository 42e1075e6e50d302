/*
 * Drives MainActivity's user centre in Robolectric against the seeded data of StandInServer. It
 * covers three areas: listing and activating coupons, favouriting a sale and a goods item and then
 * removing the goods item, and the recommend-a-friend pages. Each test resets the server in fresh,
 * then calls start to log a seeded user in and open the user tab. The helpers pair every click
 * with Screens.settle, so the server's answers are handled before an assertion reads the screen.
 * The field started keeps the intent of the screen last opened through open, so a test can later
 * send a result to it or rebuild that screen.
 */
package com.zenvania.android.mine;

import static com.zenvania.android.testing.Screens.dialogText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.objsp.framework.utils.PreferencesUtils;
import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.acts.collect.CollectionListActivity;
import com.zenvania.android.acts.coupon.ActivationCouponActivity;
import com.zenvania.android.acts.coupon.CouponListActivity;
import com.zenvania.android.acts.goods.GoodsActivity;
import com.zenvania.android.acts.goods.GoodsListActivity;
import com.zenvania.android.acts.share.ShareIndexActivity;
import com.zenvania.android.acts.share.ShareListActivity;
import com.zenvania.android.acts.share.ShareTextActivity;
import com.zenvania.android.fragments.YuerFragment;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.utils.Constants;
import com.zenvania.android.views.CallDialog;
import com.zenvania.standin.StandInServer;

/** The user centre's coupons, favourites and recommend-a-friend, for users of the stand-in's seed. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
	/**
	 * Set in fresh; used to write preferences and to read string resources for comparison.
	 */
	private Application app;
	/**
	 * The launcher built by start; its user-centre buttons open the other screens, and it stays
	 * alive across a whole test.
	 */
	private MainActivity main;
	/**
	 * Overwritten by every open call, so a test copies it (as toActivation) when it needs that
	 * intent later.
	 */
	private Intent started;

	@Before
	public void fresh() {
		// Clears FileProvider's cached roots and resets the server, so each test begins from the
		// same seed.
		Screens.server();
		app = RuntimeEnvironment.getApplication();
		// A static field, set back to 0 so a value left by an earlier test does not carry into
		// this one.
		Constants.CURREN_FRAG = 0;
	}

	/** Logs the user in (the preferences the app reads) and opens the launcher's user-centre tab. */
	private void start(String user) {
		// Writes isLogin and userName to preferences, which is all the login this test needs.
		Screens.login(user);
		// Written before userTab builds the launcher, so the flag is already in preferences when
		// that screen is created.
		PreferencesUtils.putBoolean(app, "usercenterPost", true);
		main = Screens.userTab();
		// Reset again after the tab switch, so later screens start from 0 whatever opening the
		// user tab left in it.
		Constants.CURREN_FRAG = 0;
	}

	/**
	 * Screens.tap first asserts that the view is shown with a nonzero size. The settle then lets
	 * any request the click sent finish. The returned texts come in view order, and most callers
	 * ignore them.
	 */
	private static List<String> tap(Activity a, int id) {
		Screens.tap(a.findViewById(id));
		Screens.settle();
		return Screens.texts(a);
	}

	/** Clicks id on a and builds the screen that the click started. */
	private <T extends Activity> T open(Activity a, int id, Class<T> type) {
		tap(a, id);
		// getNextStartedActivity takes the intent off Robolectric's queue of started activities. A
		// click that started nothing leaves null here, and the next line then fails with a
		// NullPointerException.
		started = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return build(type, started);
	}

	private static <T extends Activity> T build(Class<T> type, Intent it) {
		// setup moves the activity through create, start and resume; the settle then lets its
		// first requests complete before the caller reads it.
		T t = Robolectric.buildActivity(type, it).setup().get();
		Screens.settle();
		return t;
	}

	/** Clicks OK on the confirmation dialog that a tap on id shows. */
	private static void confirm(Activity a, int id) {
		tap(a, id);
		// The latest dialog is the confirmation that the tap opened; its OK button is found by
		// dialog_ok.
		Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
		Screens.settle();
	}

	/** Activates the code; returns the refusal, closed with its OK as the user closes it, or null. */
	private static String activate(ActivationCouponActivity a, String code) {
		((EditText) a.findViewById(R.id.coupon_key_et)).setText(code);
		tap(a, R.id.coupon_activity_btn);
		// A null result means no message dialog is showing, which the callers read as the code
		// having been accepted.
		String refusal = dialogText();
		if (refusal != null)
			Screens.confirm();
		return refusal;
	}

	@Test
	public void anActivatedCodeShowsUnderUnusedAndWorksOnce() {
		start("13800000001");
		CouponListActivity list = open(main, R.id.btn_toCoupon, CouponListActivity.class);
		List<String> unused = Screens.texts(list);
		// For this user the unused tab lists only the 10元 coupon, and none of the 20元 or 30元 ones.
		assertTrue(unused.toString(), unused.contains("10元") && !unused.contains("20元") && !unused.contains("30元"));
		android.view.ViewGroup tabs = list.findViewById(R.id.indicator_tabs);
		// Child 1 of the indicator is the second tab, which lists used coupons.
		Screens.tap(tabs.getChildAt(1));
		Screens.settle();
		assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("20元")); // the used tab

		ActivationCouponActivity act = open(list, R.id.tv_right, ActivationCouponActivity.class);
		// Kept so the activation screen can be answered later with receiveResult and then rebuilt
		// from the same intent.
		Intent toActivation = started;
		// An empty code gets the refusal for codes under six characters, before any check of the
		// code itself.
		assertEquals("激活码至少为6位哦，请重新输入", activate(act, ""));
		assertEquals("激活码错误，请重新输入", activate(act, "NOSUCH1"));
		// WELCOME10 gets the same refusal as a code that does not exist.
		assertEquals("激活码错误，请重新输入", activate(act, "WELCOME10"));
		// An accepted code shows no dialog and finishes the activation screen.
		assertNull(activate(act, "BABY2026"));
		assertTrue(act.isFinishing());
		// The server log shows that the activation was posted to activeCoupon.do over https.
		assertTrue(StandInServer.get().log().contains("POST https://www.shop.example/couponApi/activeCoupon.do"));
		// Hands the list the result code 912 for the activation intent, as Android would when that
		// screen finishes; the list then reloads.
		shadowOf(list).receiveResult(toActivation, 912, null);
		Screens.settle();
		List<String> after = Screens.texts(list); // back on 未使用
		// After the reload the list is back on its first tab, and the new 30元 coupon appears
		// beside the earlier 10元 one.
		assertTrue(after.toString(), tabs.getChildAt(0).isSelected() && after.contains("30元") && after.contains("10元"));

		act = build(ActivationCouponActivity.class, toActivation);
		// A new activation screen refuses the same code, so each code can be activated only once.
		assertEquals("激活码错误，请重新输入", activate(act, "BABY2026"));
	}

	@Test
	public void favouritedGoodsAndSaleShowInFavouritesUntilRemoved() {
		start("13800000001");
		List<String> none = Screens.texts(open(main, R.id.btn_toMyCollection, CollectionListActivity.class));
		// Before anything is favourited, the list shows the empty-state string.
		assertTrue(none.toString(), none.contains(app.getString(R.string.collent_empty_text)));
		// 特卖 → the running sale 婴儿推车专场 → its first goods item
		tap(main, R.id.bottom_special);
		android.widget.ListView sales = main.findViewById(R.id.special_lv_ing);
		// Row 0 of the running-sales list is the one sale the seed has running.
		sales.performItemClick(sales.getChildAt(0), 0, 0);
		GoodsListActivity sale = build(GoodsListActivity.class, shadowOf(main).getNextStartedActivity());
		// title_right on the sale list favourites the sale; confirm presses OK on the dialog that
		// follows the tap.
		confirm(sale, R.id.title_right);
		assertEquals("收藏专场成功", dialogText());
		((com.zenvania.refresh.AbPullGridView) sale.findViewById(R.id.goods_list_gv)).getGridView()
				.performItemClick(null, 0, 0);
		GoodsActivity goods = build(GoodsActivity.class, shadowOf(sale).getNextStartedActivity());
		// The same button later removes the favourite, once the item has been favourited.
		confirm(goods, R.id.collect_default_btn);
		assertEquals("收藏商品成功", dialogText());

		tap(main, R.id.bottom_user);
		// Opens a new favourites list, so it loads the state after both favourites were added.
		CollectionListActivity fav = open(main, R.id.btn_toMyCollection, CollectionListActivity.class);
		assertTrue(Screens.texts(fav).toString(), Screens.texts(fav).contains("婴儿推车专场"));
		// Child 1 of the indicator is the goods tab; the price string confirms the goods item is
		// listed there.
		Screens.tap(((android.view.ViewGroup) fav.findViewById(R.id.indicator_tabs)).getChildAt(1));
		Screens.settle();
		assertTrue(Screens.texts(fav).toString(), Screens.texts(fav).contains("￥299.00"));

		// open the favourite goods item and remove it there
		android.widget.GridView grid = fav.findViewById(R.id.collect_gv_ing);
		// Makes Robolectric create the grid's row views, so getChildAt(0) exists to be clicked.
		shadowOf(grid).populateItems();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent it = shadowOf(fav).getNextStartedActivity();
		// The intent identifies the goods item by its commodityId extra, here c11.
		assertEquals("c11", it.getStringExtra("commodityId"));
		goods = build(GoodsActivity.class, it);
		confirm(goods, R.id.collect_default_btn);
		assertEquals("删除收藏成功", dialogText());
		tap(goods, R.id.juaititlebackdefault_img1); // back on the goods tab, reloaded
		// Passes back whatever result code the goods screen set, as returning to the list would,
		// so the list reloads.
		shadowOf(fav).receiveResult(it, shadowOf(goods).getResultCode(), null);
		Screens.settle();
		// After the reload the list stays on the goods tab, and that tab is now empty.
		assertTrue(((android.view.ViewGroup) fav.findViewById(R.id.indicator_tabs)).getChildAt(1).isSelected());
		assertTrue(Screens.texts(fav).contains(app.getString(R.string.collent_empty_text)));
		// a home screen started now (返回首页) opens on 孕育, not on the list's tab
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A freshly built launcher shows YuerFragment in R.id.content, whichever tab the
		// favourites list last showed.
		assertTrue(home.getFragmentManager().findFragmentById(R.id.content) instanceof YuerFragment);
	}

	@Test
	public void inviteeListRulesAndInvitationOnlyAfterAnOrder() {
		start("13800000001");
		// btn_toMyPoint opens the share index.
		ShareIndexActivity share = open(main, R.id.btn_toMyPoint, ShareIndexActivity.class);
		tap(share, R.id.share_list_rl);
		// No dialog appears for this user, because the user has orders.
		assertNull(dialogText()); // has orders: the link goes to the share panel
		// the token went over TLS, here and in the user centre's phone check
		assertTrue(StandInServer.get().log().containsAll(List.of("POST https://www.shop.example/registerApi/selectBindmobile.do",
				"POST https://www.shop.example/invitationApi/go2invitation.do")));
		ShareListActivity invitees = open(share, R.id.share_li2_rl, ShareListActivity.class);
		List<String> names = Screens.texts(invitees);
		// The invitees appear under a nickname, an email and a phone number, so each kind of name
		// is listed.
		assertTrue(names.toString(), names.containsAll(List.of("乐乐妈妈", "tiantian@example.com", "13900000003")));
		// the rules, and calling the service from them
		ShareTextActivity rules = open(share, R.id.share_li_rl, ShareTextActivity.class);
		assertTrue(Screens.texts(rules).contains(app.getString(R.string.share_rule_jiangli)));
		tap(rules, R.id.share_call);
		// The CallDialog exposes its call button through getBtnCall.
		Screens.tap(((CallDialog) ShadowDialog.getLatestDialog()).getBtnCall());
		// The call starts an intent whose data is tel: followed by the phonenum string resource.
		assertEquals("tel:" + app.getString(R.string.phonenum), shadowOf(rules).getNextStartedActivity().getDataString());

		// Logs a second seeded user in without resetting the server, and replaces main with a new
		// launcher.
		start("mama@example.com");
		share = open(main, R.id.btn_toMyPoint, ShareIndexActivity.class);
		tap(share, R.id.share_list_rl);
		// String.valueOf turns a missing dialog into "null", so the assertion fails with a message
		// rather than a NullPointerException. The message says the user cannot recommend friends
		// yet.
		assertTrue(String.valueOf(dialogText()).contains("还不能推荐好友"));
	}
}
