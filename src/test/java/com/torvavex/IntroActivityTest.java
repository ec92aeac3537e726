package com.torvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.animation.AlphaAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	/** The launcher intro opens the home screen after its wait and closes itself. */
	@Test
	public void introStartsHomeScreenAndFinishes() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.torvavex");
		Intent resolved = new Intent().setComponent(
				org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
						.resolveActivity(launch, 0).activityInfo.getComponentName());
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, resolved).setup().get();

		assertTrue(intro.findViewById(R.id.introImageView).getAnimation() instanceof AlphaAnimation);

		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(intro).getNextStartedActivity();
		}
		assertEquals("com.torvavex.HOMESCREEN", next.getAction());
		assertEquals(HomeScreenActivity.class.getName(),
				intro.getPackageManager().resolveActivity(next, 0).activityInfo.name);
		assertTrue(intro.isFinishing());
	}
}
