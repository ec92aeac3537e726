package com.torvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.animation.AlphaAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	/** The launcher intro opens the home screen after its wait and closes itself. */
	@Test
	public void introStartsHomeScreenAndFinishes() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.torvavex");
		Intent resolved = new Intent().setComponent(
				RuntimeEnvironment.getApplication().getPackageManager()
						.resolveActivity(launch, 0).activityInfo.getComponentName());
		ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class, resolved).create();
		IntroActivity intro = controller.get();

		assertTrue(intro.findViewById(R.id.introImageView).getAnimation() instanceof AlphaAnimation);
		controller.start().postCreate(null).resume().visible();

		Intent next = Screens.started(intro);
		assertEquals("com.torvavex.HOMESCREEN", next.getAction());
		assertEquals(HomeScreenActivity.class.getName(),
				intro.getPackageManager().resolveActivity(next, 0).activityInfo.name);
		// The intro's thread calls finish() just after it starts the home screen.
		for (int i = 0; i < 50 && !intro.isFinishing(); i++) {
			Thread.sleep(100);
		}
		assertTrue(intro.isFinishing());
	}

	/** Back on the intro closes the app; the home screen does not open once the wait is over. */
	@Test
	public void backOnIntroOpensNoHomeScreen() throws Exception {
		ActivityController<IntroActivity> controller = Screens.intro();

		Screens.pressBack(controller.get());
		controller.pause().stop().destroy();
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}
}
