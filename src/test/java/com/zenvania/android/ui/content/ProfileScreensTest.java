/*
 * Exercises the me tab of Main for the seeded user: editing the profile's name, city and avatar,
 * then finding them again after the application is recreated. It also covers the settings, about
 * and recommend screens. meTab logs in through ContentScreensTest.main and switches to the me tab.
 * Screens started for a result are built from the intent the caller started, and their result is
 * passed back with handBack or a direct onActivityResult call. The avatar flow writes a real PNG
 * into the cache directory for the crop screen to read and upload.
 */
package com.zenvania.android.ui.content;

import static com.zenvania.android.ui.content.ContentScreensTest.open;
import static com.zenvania.android.ui.content.ContentScreensTest.text;
import static com.zenvania.android.ui.content.ContentScreensTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.testing.Screens;
import com.zenvania.android.ui.activity.CityListActivity;
import com.zenvania.android.ui.activity.CutPicActivity;
import com.zenvania.android.ui.activity.LoginActivity;
import com.zenvania.android.ui.activity.MainActivity;
import com.zenvania.android.ui.activity.RecommendFriendActivity;
import com.zenvania.android.ui.db.CityManager;

/** The me tab: profile (name, city, avatar, kept after a restart), settings, about, the recommend-a-friend screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

	private static MainActivity meTab() {
		MainActivity main = ContentScreensTest.main();
		Screens.tap(main.findViewById(R.id.m_myself));
		Screens.settle();
		return main;
	}

	/** The result that a screen started for a result hands back to it. */
	private static void handBack(Activity to, Activity from) {
		// Takes the request from to's started-intent queue and removes it, so that intent must
		// still be queued. The result code and intent are copied from the screen that finished.
		shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivity(), shadowOf(from).getResultCode(),
				shadowOf(from).getResultIntent());
		Screens.settle();
	}

	@Test
	public void nameCityAndAvatarKeptAfterRestart() throws Exception {
		// the app's data folder that CityManager copies the city database into, as on a device
		new File(CityManager.DB_PATH).mkdirs();
		// The file is removed so every run starts without a copied city database.
		new File(CityManager.DB_PATH, CityManager.DB_NAME).delete();
		MainActivity main = meTab();
		Activity info = open(main, main.findViewById(R.id.person_info));
		Screens.tap(info.findViewById(R.id.pia_username));
		EditText name = info.findViewById(R.id.pia_edit);
		name.setText("小雨");
		// The typed name is committed through the IME done action, the path taken by the
		// keyboard's done key.
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);

		Screens.tap(info.findViewById(R.id.go_city));
		// Peek rather than get: the intent must stay queued so handBack can later pass it back as
		// the request.
		Intent toCity = shadowOf(info).peekNextStartedActivity();
		Activity city = Robolectric.buildActivity(CityListActivity.class, toCity).setup().get();
		((EditText) city.findViewById(R.id.city_edit)).setText("hang");
		ListView found = city.findViewById(R.id.city_result_list);
		// The text filter must narrow the result list to exactly one city, which is then picked at
		// position 0.
		assertEquals(1, found.getAdapter().getCount());
		found.performItemClick(null, 0, 0);
		handBack(info, city);
		assertEquals("杭州", text(info, R.id.pi_city));

		File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The crop screen is built directly with the picture's path in the pic_path extra,
		// skipping the gallery pick.
		Activity cut = Robolectric.buildActivity(CutPicActivity.class,
				new Intent(info, CutPicActivity.class).putExtra("pic_path", pic.getPath())).setup().get();
		Screens.tap(withText(cut, "裁剪并上传"));
		Screens.settle();
		String icon = shadowOf(cut).getResultIntent().getStringExtra("image_url");
		((com.zenvania.android.ui.activity.PersonInfoActivity) info).onActivityResult(2, Activity.RESULT_OK, shadowOf(cut).getResultIntent());
		// The uploaded avatar URL must contain the avatar path for user 1. The failure message
		// shows the actual URL.
		assertTrue(icon, icon.contains("/avatar/1-"));

		Screens.tap(withText(info, "修改"));
		Screens.settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// restart: the app starts again from what it saved, and the profile reads the stand-in's copy
		((App) RuntimeEnvironment.getApplication()).onCreate();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.settle();
		Screens.tap(main.findViewById(R.id.m_myself));
		Screens.settle();
		assertEquals("小雨", text(main, R.id.person_name));
		// Clearing the city in memory means the city shown next must have been read back, not
		// taken from the value App.user already held.
		App.user.setCity(null);
		info = open(main, main.findViewById(R.id.person_info));
		assertEquals("杭州", text(info, R.id.pi_city));
		assertEquals("小雨", text(info, R.id.pi_name));
		assertEquals(icon, App.user.getIcon());
		// The avatar's height is checked before the tap below opens the picker.
		assertTrue(main.findViewById(R.id.person_user_icon).getHeight() > 1); // the round avatar keeps its size
		Screens.tap(main.findViewById(R.id.person_user_icon));
		// Tapping the avatar asks for a picture with ACTION_GET_CONTENT.
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void settingsClearCacheVersionAndLogOut() {
		MainActivity main = meTab();
		Activity set = open(main, main.findViewById(R.id.person_setting));
		assertTrue(Screens.texts(set).contains("检查更新"));
		Screens.tap(set.findViewById(R.id.set_clear_storage));
		// Clearing storage immediately shows 0KB.
		assertEquals("0KB", text(set, R.id.clear_storage));
		Screens.tap(set.findViewById(R.id.set_check_layout));
		Screens.settle();
		assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast());
		Screens.tap(set.findViewById(R.id.cancle_btn));
		Screens.settle();
		// Logging out starts the login screen and finishes Main, leaving the openId preference as
		// an empty string.
		assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertEquals("", ((App) RuntimeEnvironment.getApplication()).getSharedPreferences("openId"));
	}

	@Test
	public void aboutAndRecommendAFriend() {
		MainActivity main = meTab();
		Activity about = open(main, main.findViewById(R.id.person_about));
		// The version text ends with a space followed by 1.0.
		assertTrue(text(about, R.id.about_version).endsWith(" 1.0"));
		assertEquals(RecommendFriendActivity.class, open(main, main.findViewById(R.id.person_recommend)).getClass());
	}
}
