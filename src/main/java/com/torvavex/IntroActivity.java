/*
 * Shows a splash screen: the logo fades in while a background thread waits about three seconds,
 * then starts the activity registered for the home screen intent action and closes this one. The
 * finally block finishes the activity on both the normal path and the interrupted path.
 */
package com.torvavex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class IntroActivity extends Activity {
	private ImageView introLogo;
	private int numberOfMiliseconds = 3000;
	private Thread intro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro_main);

		introLogo = (ImageView) findViewById(R.id.introImageView);
		Animation fadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.fadein);
		fadeInAnimation.reset();
		introLogo.clearAnimation();
		introLogo.startAnimation(fadeInAnimation);

		intro = new Thread() {
			public void run() {
				try {
					int logoTimer = 0;
					// With 3000 ms and 100 ms steps the loop sleeps 30 times; an interrupt during
					// any sleep skips startActivity but still reaches finish.
					while (logoTimer < numberOfMiliseconds) {
						sleep(100);
						logoTimer = logoTimer + 100;
					}
					startActivity(new Intent(
							"com.torvavex.HOMESCREEN"));
				} catch (InterruptedException e) {
				} finally {
					finish();
				}
			}
		};
		intro.start();
	}

	@Override
	protected void onDestroy() {
		// Leaving the intro before the wait ends stops the thread, so the home screen does not open.
		intro.interrupt();
		super.onDestroy();
	}
}
