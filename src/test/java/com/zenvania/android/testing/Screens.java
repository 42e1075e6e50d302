package com.zenvania.android.testing;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.objsp.framework.utils.PreferencesUtils;
import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.standin.StandInServer;

/** Test helpers: the stand-in server, letting requests finish, and reading or drawing a screen. */
public final class Screens {
	private Screens() {
	}

	/**
	 * The stand-in server with fresh state; the JVM's proxy settings point the app's URLs at it. Each
	 * test has a new data folder, so FileProvider forgets the folders of the test before.
	 */
	public static StandInServer server() {
		try {
			java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
			roots.setAccessible(true);
			((java.util.Map<?, ?>) roots.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		StandInServer s = StandInServer.get();
		s.reset();
		return s;
	}

	/** The shop app's user `name` is logged in (as LoginActivity leaves the preferences). */
	public static void login(String name) {
		PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userName", name);
	}

	/** The shop app's launcher with its user tab open. */
	public static MainActivity userTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		click(main, R.id.bottom_user);
		return main;
	}

	/** Builds the activity that `from` started last, after checking that it is a `type`. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(type, i).setup().get();
		settle();
		return a;
	}

	public static void click(Activity a, int id) {
		tap(a.findViewById(id));
		settle();
	}

	/** Clicks v as a user can: only when it shows, with a width and a height on the screen. */
	public static void tap(View v) {
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("not on screen: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
		v.performClick();
	}

	/** The text of the newest message dialog (views.MyDialog) that shows, or null. */
	public static String dialogText() {
		String text = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(R.id.dialog_tv) != null)
				text = ((TextView) d.findViewById(R.id.dialog_tv)).getText().toString();
		return text;
	}

	/** Presses OK on the newest message dialog (views.MyDialog). */
	public static void confirm() {
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
		settle();
	}

	/** Runs the main looper until the stand-in has answered everything and the answers are handled. */
	public static void settle() {
		StandInServer s = StandInServer.get();
		int quiet = 0;
		for (int i = 0; i < 400 && quiet < 4; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean idle = s.idle() && shadowOf(Looper.getMainLooper()).isIdle();
			quiet = idle ? quiet + 1 : 0;
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts that the screen shows, in view order. */
	public static List<String> texts(Activity a) {
		List<String> out = new ArrayList<>();
		collect(a.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** The first TextView under v that reads this text exactly, or null. */
	public static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** Clicks the dialog's button that reads `text` (MyAlertDialog's buttons have no ids). */
	public static void clickText(Dialog d, String text) {
		ArrayList<View> found = new ArrayList<>();
		d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		tap(found.get(0));
	}

	/** Draws the window into target/screens/NAME.png (the test needs @GraphicsMode(NATIVE)). */
	public static File png(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		int w = 480, h = 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File f = new File("target/screens/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
