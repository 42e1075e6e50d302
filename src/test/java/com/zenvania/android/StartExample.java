package com.zenvania.android;

import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.zenvania.android.testing.Screens;

/**
 * The host's part of starting a program (not a test of its own; surefire leaves it out unless named):
 * starts the stand-in server, launches the launcher activity that -Dprogram picks (shop or pregnancy),
 * lets the first requests finish, prints the texts on the screen and writes target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
	@Test
	public void start() throws Exception {
		String program = System.getProperty("program", "shop");
		Class<? extends Activity> launcher = "pregnancy".equals(program)
				? launcher("com.zenvania.android.ui.activity.SplashActivity")
				: launcher("com.zenvania.android.acts.MainActivity");
		Screens.server();
		Activity a = Robolectric.buildActivity(launcher).setup().get();
		Screens.settle();
		if ("pregnancy".equals(program)) {
			// the splash forwards after 1.5 s: show the screen that it starts
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			Intent next = Shadows.shadowOf(a).getNextStartedActivity();
			if (next != null) {
				a = Robolectric.buildActivity(launcher(next.getComponent().getClassName()), next).setup().get();
				Screens.settle();
			}
		}
		System.out.println("== " + program + ": " + a.getClass().getName());
		for (String t : Screens.texts(a))
			System.out.println(t);
		System.out.println("== screen: " + Screens.png(a, program).getAbsolutePath());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> launcher(String name) throws ClassNotFoundException {
		return (Class<? extends Activity>) Class.forName(name);
	}
}
