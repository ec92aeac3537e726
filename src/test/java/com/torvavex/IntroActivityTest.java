package com.torvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
		assertTrue(intro.isFinishing());
	}
}
