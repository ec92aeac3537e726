package com.torvavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** Walks the app screen by screen: each screen is built from the intent the one before it started. */
final class Screens {

	private Screens() {
	}

	/** The intro, as the launcher starts it. */
	static ActivityController<IntroActivity> intro() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.torvavex");
		return Robolectric.buildActivity(IntroActivity.class, launch).setup();
	}

	/** The home screen, as the launcher's intro opens it. */
	static ActivityController<HomeScreenActivity> home() throws Exception {
		return next(intro().get());
	}

	/** Waits for the intent that the screen starts, resolves it through the manifest and opens it. */
	static <T extends Activity> ActivityController<T> next(Activity from) throws Exception {
		return Screens.<T>build(from).setup();
	}

	/** As next, but leaves the screen to the caller before it is created. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> build(Activity from) throws Exception {
		Intent next = started(from);
		String name = from.getPackageManager().resolveActivity(next, 0).activityInfo.name;
		return Robolectric.buildActivity((Class<T>) Class.forName(name), next);
	}

	/** The next intent that the screen starts, from the main thread or its own threads. */
	static Intent started(Activity from) throws InterruptedException {
		for (int i = 0; i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no screen started");
	}

	/** The options menu as the window builds it when the menu key opens it. */
	static Menu menu(Activity activity) {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Every text that the view and its children show, one a line. */
	static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder texts = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}
}
